/*
 * Reads and writes DoubleValue as a JSON object with "min" and "max" keys. fromJson walks the
 * object's names and records in a bit mask which of the two it saw, while toJson always writes
 * both. Once the object closes, the mask chooses how to build the result. If both keys were
 * present, the plain constructor is used. Otherwise the cached reflective defaults constructor
 * fills in the declared defaults for the missing ones.
 */
package com.lorvarix.driverapp.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DoubleValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DoubleValue>() {
    /**
     * The order of names here sets the indices selectName returns: 0 for min, 1 for max, and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("min",
                    "max")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "min")

    @Volatile
    private var constructorRef:
            Constructor<DoubleValue>? = null

    override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("DoubleValue").append(')') }

    override fun fromJson(reader: JsonReader): DoubleValue {
        var min: Double? = 0.0
        var max: Double? = 0.0
        // Starting with every bit set marks every parameter as still needing its default; bit 0
        // stands for min and bit 1 for max.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for this key throws rather than falling back to the 0.0 default.
                    min = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("min", "min"

                            , reader)
                    // Clears bit 0 to mark min as supplied; a repeated key overwrites min and
                    // clears the same bit again.
                    mask =
                            mask and 0xfffffffe.toInt()
                }
                1 -> {
                    max = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("max", "max"
                            , reader)
                    mask =
                            mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when both bit 0 and bit 1 are cleared is the primary constructor used. For example,
        // {"max": 2.5} leaves mask at 0xfffffffe with bit 0 still set, so the other branch fills
        // min with 0.0.
        return if (mask == 0xfffffffc.toInt()) {
            DoubleValue(
                    min = min!!,
                    max = max!!
            )
        } else {
            // Missing fields: let the synthetic defaults constructor fill them in
            val localConstructor: Constructor<DoubleValue>? = this.constructorRef
            // The constructor is looked up once and stored in the volatile field; two threads
            // racing here only repeat the same lookup.
            val switchConstructor =  if (localConstructor == null) {
                    DoubleValue::class.java
                        .getDeclaredConstructor(Double::class.javaPrimitiveType,
                                Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                       .also { this.constructorRef = it
                }
            } else {
                localConstructor
            }
            // The trailing mask tells the constructor which arguments to replace with their
            // defaults, whatever values were passed for them.
            switchConstructor.newInstance( min
                    , max, mask, null
            )
        }
    }

    /**
     * Both keys are written every time, even when a field equals its default.
     */
    override fun toJson(writer: JsonWriter, value: DoubleValue?) {
        if (null == value) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min")
        this.doubleAdapter.toJson(writer, value.min)
        writer.name("max")
        this.doubleAdapter.toJson(writer, value.max)
        writer.endObject()
    }
}
