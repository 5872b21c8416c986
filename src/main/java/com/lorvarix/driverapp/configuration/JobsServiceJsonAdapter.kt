/*
 * Reads and writes JobsService as a JSON object with five string keys. fromJson walks the object
 * once, matches names by their index in options, saves each value in a local and clears the
 * matching bit of mask0; unknown keys are skipped along with their values. When all five keys
 * appeared it calls the primary constructor. Otherwise it calls a constructor found by reflection,
 * cached in constructorRef, which takes the mask and fills missing fields with their empty-string
 * defaults. toJson emits all five keys in declaration order.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class JobsServiceJsonAdapter(moshi: Moshi) : JsonAdapter<JobsService>() {
    /**
     * Indices 0 to 4 follow this order and select the when branches, so a reordering must change
     * the branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("comment", "imageBucket", "region", "signatureBucket", "url")

    @Volatile
    private var constructorRef: Constructor<JobsService>? = null

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "comment")

    /**
     * 33 matches the final length: 21 prefix characters, 11 for the name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("JobsService").append(')')
        }

    override fun fromJson(reader: JsonReader): JobsService {
        var comment: String? = null
        var imageBucket: String? = null
        var region: String? = null
        var signatureBucket: String? = null
        var url: String? = null
        // Bits 0 to 4 stand for comment, imageBucket, region, signatureBucket and url; each read
        // clears its bit, so a repeated key changes only the value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here instead of falling back to the default.
                    comment = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("comment", "comment", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    imageBucket = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("imageBucket", "imageBucket", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    region = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("region", "region", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    signatureBucket = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("signatureBucket", "signatureBucket", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all five bits leaves 0xffffffe0; if only region is absent, mask0 is 0xffffffe4
        // and the else branch runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return JobsService(
                comment = comment as String,
                imageBucket = imageBucket as String,
                region = region as String,
                signatureBucket = signatureBucket as String,
                url = url as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<JobsService> = this.constructorRef ?:
                JobsService::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // In that case bit 2 is still set, which tells the constructor to use region's
            // empty-string default; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                comment,
                imageBucket,
                region,
                signatureBucket,
                url,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: JobsService?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("imageBucket")
        stringAdapter.toJson(writer, value_.imageBucket)
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.name("signatureBucket")
        stringAdapter.toJson(writer, value_.signatureBucket)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
