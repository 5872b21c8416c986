/*
 * Reads and writes TaskValueDTO as a JSON object with the keys stringValues, integerValue and
 * doubleValue, passing each part to a nullable adapter taken from the Moshi instance. fromJson
 * records in a bitmask which keys appeared. When all three did, it calls the constructor directly.
 * Otherwise it reflectively calls the constructor Kotlin provides for default arguments, cached in
 * constructorRef, so missing parts get their declared empty defaults. toJson writes all three keys
 * in the same order.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskValueDTOJsonAdapter (
    moshi: Moshi
) : JsonAdapter<TaskValueDTO>() {
    /**
     * Indices 0 to 2 returned by selectName correspond to the when branches and to bits 1, 2 and 4
     * of mask0.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "stringValues",
            "integerValue",
            "doubleValue"
        )

    private val nullableStringValuesDTOAdapter: JsonAdapter<StringValuesDTO?> =
        moshi.adapter(StringValuesDTO::class.java, emptySet(), "stringValuesDTO")

    private val nullableIntegerValueDTOAdapter: JsonAdapter<IntegerValueDTO?> =
        moshi.adapter(IntegerValueDTO::class.java, emptySet(), "integerValueDTO")

    private val nullableDoubleValueDTOAdapter: JsonAdapter<DoubleValueDTO?> =
        moshi.adapter(DoubleValueDTO::class.java, emptySet(), "doubleValueDTO")

    /**
     * Looked up lazily the first time a key is missing; a race between threads only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TaskValueDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TaskValueDTO)"

    override fun fromJson(reader: JsonReader): TaskValueDTO? {
        reader.beginObject()
        var stringValue: StringValuesDTO? = null
        var integerValue: IntegerValueDTO? = null
        var doubleValue: DoubleValueDTO? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null yields null here without error, unlike an absent key, which
                    // leaves the bit set so the default applies.
                    stringValue = nullableStringValuesDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    integerValue = nullableIntegerValueDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    doubleValue = nullableDoubleValueDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its three low bits cleared. For input holding only integerValue, mask0 is
        // -3, so the reflective path builds the object with the given integer part and new empty
        // StringValuesDTO and DoubleValueDTO defaults.
        return if (mask0 == -8) {
            TaskValueDTO(
                stringValue,
                integerValue,
                doubleValue
            )
        } else {
            // Parameter types follow the three parts in order, then the Int bitmask and the marker
            // type; newInstance receives mask0 and null for the marker.
            val localConstructor: Constructor<TaskValueDTO> =
                constructorRef
                    ?: TaskValueDTO::class.java.getDeclaredConstructor(
                        StringValuesDTO::class.java,
                        IntegerValueDTO::class.java,
                        DoubleValueDTO::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            localConstructor.newInstance(
                stringValue,
                integerValue,
                doubleValue,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TaskValueDTO?
    ) {
        // Null values are rejected; callers wanting null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stringValues")
        nullableStringValuesDTOAdapter.toJson(writer, value_.stringValuesDTO)
        writer.name("integerValue")
        nullableIntegerValueDTOAdapter.toJson(writer, value_.integerValueDTO)
        writer.name("doubleValue")
        nullableDoubleValueDTOAdapter.toJson(writer, value_.doubleValueDTO)
        writer.endObject()
    }
}
