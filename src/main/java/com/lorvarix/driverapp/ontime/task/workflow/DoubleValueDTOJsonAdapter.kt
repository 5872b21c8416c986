/*
 * Reads and writes DoubleValueDTO as a JSON object with "min" and "max" keys, using one shared
 * Double adapter for both fields. fromJson records which keys were seen in a bit mask. It then
 * builds the object either through the normal constructor, when both keys were present, or through
 * the synthetic defaults constructor found by reflection, so absent keys take the data class
 * defaults. toJson writes both fields every time.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DoubleValueDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DoubleValueDTO>() {
    /**
     * The index of each name here is the branch number selectName returns below: 0 for "min", 1
     * for "max", and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("min", "max")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "min")

    /**
     * Filled on the first fromJson call that lacks a key, then reused so the reflective lookup is
     * not repeated on later calls.
     */
    @Volatile
    private var constructorRef: Constructor<DoubleValueDTO>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DoubleValueDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): DoubleValueDTO? {
        var result0: Double? = 0.0
        var result1: Double? = 0.0
        // All bits start set; bit 0 is cleared once "min" is read and bit 1 once "max" is read, so
        // a repeated key only overwrites the value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // min
                0 -> {
                    val result0_ = doubleAdapter.fromJson(reader)
                            ?:
                            throw Util.unexpectedNull("min", "min", reader)
                    // An explicit JSON null for either key throws rather than falling back to the
                    // default.
                    mask0 = mask0 and 0x00000001.inv()
                    result0 = result0_
                }
                // max
                1 -> {
                    val result1_ = doubleAdapter.fromJson(reader)
                            ?:
                            throw Util.unexpectedNull("max", "max", reader)
                    mask0 = mask0 and 0x00000002.inv()
                    result1 = result1_
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both low bits cleared gives 0xfffffffc; for input with only "min", the mask stays
        // 0xfffffffe and control goes to the reflective branch.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constuctor directly
            return DoubleValueDTO(
                      min = result0!!,
                      max = result1!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DoubleValueDTO> = this.constructorRef ?:
                DoubleValueDTO::class.java.getDeclaredConstructor(
                        Double::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The placeholder 0.0 for an absent key is ignored because its mask bit is still set,
            // so the constructor substitutes the declared default.
            return localConstructor.newInstance(
                result0,
                result1,
                mask0,
                null
            )
        }
    }

    /**
     * Null is rejected, so callers that need to write null must wrap this adapter.
     */
    override fun toJson(writer: JsonWriter, value: DoubleValueDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min")
        doubleAdapter.toJson(writer, value.min)
        writer.name("max")
        doubleAdapter.toJson(writer, value.max)
        writer.endObject()
    }
}
