/*
 * Reads and writes JobsAddOnService as a JSON object with the string keys "comment" and "url".
 * fromJson stores each known key's value in a local, clears that key's bit in mask0 and skips
 * unknown keys. It then calls the constructor directly when both keys appeared, and otherwise
 * calls a constructor found by reflection that takes the mask and is cached in constructorRef.
 * toJson writes both keys in a fixed order.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JobsAddOnServiceJsonAdapter(moshi: Moshi) : JsonAdapter<JobsAddOnService>() {
    private val options: JsonReader.Options = JsonReader.Options.of("comment", "url")

    @Volatile
    private var constructorRef: Constructor<JobsAddOnService>? = null

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "comment")

    /**
     * 38 is the exact length of the result: 21 prefix characters, 16 for the name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("JobsAddOnService").append(')')
        }

    override fun fromJson(reader: JsonReader): JobsAddOnService {
        var comment: String? = null
        var url: String? = null
        // Starts with every bit set; comment clears bit 0 and url clears bit 1, and a repeated key
        // only overwrites the value.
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
        // Reading both keys gives 0xfffffffc; reading only comment leaves 0xfffffffe and takes the
        // reflective path.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return JobsAddOnService(
                comment = comment as String,
                url = url as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<JobsAddOnService> = this.constructorRef ?:
                JobsAddOnService::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bits still set mark the arguments the constructor replaces with its default values;
            // the trailing null fills the marker slot.
            return localConstructor.newInstance(
                comment,
                url,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: JobsAddOnService?) {
        if (value_ == null) {
            // A null value throws here instead of being written as JSON null.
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
