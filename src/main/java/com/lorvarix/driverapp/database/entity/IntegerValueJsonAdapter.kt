/*
 * Converts IntegerValue to and from a JSON object keyed "min" and "max". Parsing loops over the
 * object's names and clears one mask bit per recognised key, skipping any unknown ones. The final
 * mask decides between two paths. If both keys were present, the plain constructor is used.
 * Otherwise a reflectively found defaults constructor, cached after first use, substitutes 0 for
 * whichever field was absent.
 */
package com.lorvarix.driverapp.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class IntegerValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IntegerValue>() {
    /**
     * selectName maps "min" to 0 and "max" to 1 by their position in this list; every other name
     * gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("min",
                    "max")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "min")

    @Volatile
    private var constructorRef:
            Constructor<IntegerValue>? = null

    override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("IntegerValue").append(')') }

    override fun fromJson(reader: JsonReader): IntegerValue {
        var min: Int? = 0
        var max: Int? = 0
        // All bits set at first, meaning no field has been read yet.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for min throws instead of using 0.
                    min = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("min", "min"

                            , reader)
                    mask =
                            mask and 0xfffffffe.toInt()
                }
                1 -> {
                    max = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("max", "max"
                            , reader)
                    // Clears bit 1 to record that max was read.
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
        // For example, {"min": 3, "extra": true} skips "extra" and leaves mask at 0xfffffffe. That
        // is not 0xfffffffc, so max is defaulted to 0 through the reflective path.
        return if (mask == 0xfffffffc.toInt()) {
            IntegerValue(
                    min = min!!,
                    max = max!!
            )
        } else {
            // Missing fields: let the synthetic defaults constructor fill them in
            val localConstructor: Constructor<IntegerValue>? = this.constructorRef
            // A concurrent miss just performs the same lookup twice and stores an equal result.
            val switchConstructor =  if (localConstructor == null) {
                    IntegerValue::class.java
                        .getDeclaredConstructor(Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                       .also { this.constructorRef = it
                }
            } else {
                localConstructor
            }
            // Set bits in mask make the constructor ignore the matching passed value and use the
            // default instead.
            switchConstructor.newInstance( min
                    , max, mask, null
            )
        }
    }

    /**
     * Always emits both keys, defaults included.
     */
    override fun toJson(writer: JsonWriter, value: IntegerValue?) {
        if (null == value) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min")
        this.intAdapter.toJson(writer, value.min)
        writer.name("max")
        this.intAdapter.toJson(writer, value.max)
        writer.endObject()
    }
}
