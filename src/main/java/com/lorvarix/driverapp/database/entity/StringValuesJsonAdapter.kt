/*
 * Converts between JSON objects with "other" and "values" fields and StringValues instances, using
 * Moshi's Boolean and String-list adapters for the field values. fromJson records in a bit mask
 * which fields it read, then calls either the plain constructor or a cached reflective one that
 * takes that mask. toJson always writes both fields in a fixed order.
 */
package com.lorvarix.driverapp.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * StringValues是一个包含其他布尔值和值列表的自定义类。此转换器用于将带有“其他”和“值”字段的JSON对象转换为StringValues类的实例，反之亦然。
 */
class StringValuesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StringValues>() {

    // 选项表示JSON对象中“其他”和“值”字段的名称列表。
    private val options: JsonReader.Options =
        JsonReader.Options.of("other", "values")

    // booleanAdapter和listOfStringAdapter分别是Moshi提供的用于布尔值和字符串列表的适配器。
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "other")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "values"
        )

    // constructorRef缓存通过反射获取的构造函数，避免每次调用fromJson时重复查找。
    @Volatile
    private var constructorRef: Constructor<StringValues>? = null

    /**
     * Each bit of mask0 starts set and is cleared when its field is read: bit 0 for "other", bit 1
     * for "values". A JSON null in either field throws instead of being stored.
     */
    override fun fromJson(reader: JsonReader): StringValues? {
        var other: Boolean? = false
        var values: List<String>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is consumed together with its value, so unknown fields are
                    // skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    other = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("other", "other", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    values = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values", reader)
                    mask0 = mask0 and 2.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Reading both fields gives -1 & ~1 & ~2 = 0xFFFFFFFC, so both variables are non-null and
        // the assertions below hold.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            StringValues(other!!, values!!)
        } else {
            // Example: with only "other" present, mask0 = 0xFFFFFFFE. The set bit 1 tells Kotlin's
            // synthetic default-argument constructor to use the default for the missing parameter,
            // and the trailing null fills the marker slot. The constructor is looked up once and
            // reused on later calls.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: StringValues::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(other, values, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StringValues?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("other")
        booleanAdapter.toJson(writer, value_.other)
        writer.name("values")
        listOfStringAdapter.toJson(writer, value_.values)
        writer.endObject()
    }

    /**
     * Capacity 34 is exactly the length of "GeneratedJsonAdapter(StringValues)".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter")
        append('(')
        append("StringValues")
        append(')')
    }
}
