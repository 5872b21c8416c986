/*
 * Converts CwsService to and from a JSON object with the string keys comment and url. fromJson
 * accepts the keys in any order, skips unknown ones, rejects explicit nulls, and records which
 * keys appeared in a bitmask. When both keys appear it calls the constructor directly. Otherwise
 * it passes the mask to the reflected defaults constructor so that absent properties get their
 * defaults. toJson always writes both keys.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CwsServiceJsonAdapter(moshi: Moshi) : JsonAdapter<CwsService>() {
    private val options: JsonReader.Options = JsonReader.Options.of("comment", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "comment")

    /**
     * Reflected defaults constructor, looked up the first time it is needed and reused afterwards;
     * volatile so other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<CwsService>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CwsService").append(')')
    }

    override fun fromJson(reader: JsonReader): CwsService {
        var comment: String? = null
        var url: String? = null
        // Each bit still set marks a property that was absent and must take its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)

            when (index) {
                -1 -> {

                    // Unknown keys are consumed together with their values so parsing can
                    // continue.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {

                    comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment", "comment", reader)

                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {

                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)

                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if only url is present, bit 1 is cleared and mask is 0xfffffffd, so bit 0 stays
        // set and comment takes its default.
        if (mask == 0xfffffffc.toInt()) {

            return CwsService(
                comment = comment!!,
                url = url!!
            )
        } else {
            val localConstructor = this.constructorRef ?:
            CwsService::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that tells this constructor apart from
            // the primary one.
            return localConstructor.newInstance(
                comment,
                url,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CwsService?) {
        if (value_ == null) {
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
