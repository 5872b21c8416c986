/*
 * Converts AddressSearchRequestDto to and from a JSON object with Moshi. fromJson matches each key
 * to an index in options and decodes it with a shared nullable String or Int adapter. It clears
 * one bit of a mask for each key it reads. The mask then decides whether the values go to the
 * plain constructor or to a constructor found by reflection that applies defaults, which is cached
 * in constructorRef. toJson writes the five names in a fixed order.
 */
package com.lorvarix.driverapp.ontime.task.workflow.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AddressSearchRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddressSearchRequestDto>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("inputString",
        "sessionToken", "offset", "language", "countryCode")

    /**
     * All four String fields share this adapter; a JSON null decodes to null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "inputString")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "offset")

    /**
     * Volatile makes a constructor cached by one thread visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AddressSearchRequestDto>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AddressSearchRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AddressSearchRequestDto {
        var inputString: String? = null
        var sessionToken: String? = null
        var offset: Int? = null
        var language: String? = null
        var countryCode: String? = null
        // All bits start set, and reading key i clears bit i; reading only "offset" gives
        // 0xfffffffb.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    inputString = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    sessionToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next key, so
                    // unknown keys are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five low bits are cleared only when every key appeared, even if its value was null;
        // a repeated key keeps its last value.
        if (mask0 == 0xffffffe0.toInt()) {
            return AddressSearchRequestDto(
                inputString = inputString,
                sessionToken = sessionToken,
                offset = offset,
                language = language,
                countryCode = countryCode
            )
        }
        // The extra Int and marker parameters select the Kotlin constructor that takes defaults;
        // bits still set in the mask make their parameters use the declared default, which is null
        // for every field.
        val localConstructor: Constructor<AddressSearchRequestDto> =
                this.constructorRef ?: AddressSearchRequestDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(inputString, sessionToken, offset, language, countryCode,
                mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: AddressSearchRequestDto?) {
        // A null top-level value is rejected here instead of being written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inputString")
        nullableStringAdapter.toJson(writer, value_.inputString)
        writer.name("sessionToken")
        nullableStringAdapter.toJson(writer, value_.sessionToken)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }
}
