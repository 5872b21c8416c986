/*
 * Maps SmartTireService to and from a JSON object that holds "comment" and "url" strings. During
 * fromJson, recognized keys fill locals and clear their bit in mask0, while other keys are
 * skipped. The direct constructor is used when both keys were seen. Otherwise a reflective
 * constructor that takes the mask, kept in constructorRef, is used, and it leaves an absent field
 * at its empty-string default. toJson always emits both keys, comment first.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SmartTireServiceJsonAdapter(moshi: Moshi) : JsonAdapter<SmartTireService>() {
    private val options: JsonReader.Options = JsonReader.Options.of("comment", "url")

    @Volatile
    private var constructorRef: Constructor<SmartTireService>? = null

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "comment")

    /**
     * 38 is the exact length: 21 prefix characters, 16 for the name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("SmartTireService").append(')')
        }

    override fun fromJson(reader: JsonReader): SmartTireService {
        var comment: String? = null
        var url: String? = null
        // All bits start set; comment clears bit 0 and url clears bit 1, and a repeated key just
        // replaces the value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    comment = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("comment", "comment", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With only url read, mask0 is 0xfffffffd, so comment ends up as an empty string through
        // the reflective path.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SmartTireService(
                comment = comment as String,
                url = url as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SmartTireService> = this.constructorRef ?:
                SmartTireService::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                comment,
                url,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SmartTireService?) {
        if (value_ == null) {
            // Null is refused here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
