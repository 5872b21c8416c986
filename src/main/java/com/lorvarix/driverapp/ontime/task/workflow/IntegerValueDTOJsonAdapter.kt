/*
 * Reads and writes IntegerValueDTO as a JSON object keyed "min" and "max", sharing one Int adapter
 * for both. While reading, a bit mask records which keys appeared. With both present, the regular
 * constructor runs. Otherwise the synthetic defaults constructor, found once by reflection and
 * cached, fills the absent fields from the data class defaults. Writing always emits both keys.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IntegerValueDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IntegerValueDTO>() {
    /**
     * selectName returns 0 for "min", 1 for "max" and -1 for any other key, which selects the
     * branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("min", "max")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "min")

    /**
     * Stays null until a read lacks a key, then holds the reflected defaults constructor for
     * reuse.
     */
    @Volatile
    private var constructorRef: Constructor<IntegerValueDTO>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("IntegerValueDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): IntegerValueDTO? {
        var result0: Int? = 0
        var result1: Int? = 0
        // Starts with every bit set; reading "min" clears bit 0 and reading "max" clears bit 1,
        // and a duplicate key just replaces the stored value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // min
                0 -> {
                    val result0_ = intAdapter.fromJson(reader)
                            ?:
                            throw Util.unexpectedNull("min", "min", reader)
                    mask0 = mask0 and 0x00000001.inv()
                    result0 = result0_
                }
                // max
                1 -> {
                    val result1_ = intAdapter.fromJson(reader)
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
        // Only when both low bits are cleared does the mask equal 0xfffffffc; for example, input
        // with only "max" leaves 0xfffffffd and takes the reflective path.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constuctor directly
            return IntegerValueDTO(
                      min = result0!!,
                      max = result1!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<IntegerValueDTO> = this.constructorRef ?:
                IntegerValueDTO::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The 0 placeholders passed for absent keys are replaced by defaults, because their
            // mask bits remain set.
            return localConstructor.newInstance(
                result0,
                result1,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws, so nullable output needs a wrapped adapter.
     */
    override fun toJson(writer: JsonWriter, value: IntegerValueDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min")
        intAdapter.toJson(writer, value.min)
        writer.name("max")
        intAdapter.toJson(writer, value.max)
        writer.endObject()
    }
}
