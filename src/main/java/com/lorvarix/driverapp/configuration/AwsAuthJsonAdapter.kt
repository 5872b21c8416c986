/*
 * Reads and writes AwsAuth as a JSON object with the keys comment, identityPool, openIdToken and
 * region. fromJson parses each known key with one shared String adapter, clears that key's bit in
 * a mask and skips unknown keys. A full set of keys goes to the plain constructor. A partial set
 * goes, with the mask, to a defaults constructor that is looked up once by reflection and cached.
 * toJson always emits all four keys.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AwsAuthJsonAdapter(moshi: Moshi) : JsonAdapter<AwsAuth>() {
    /**
     * The index order here, 0 to 3, is the order the when branches and mask bits use.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comment",
            "identityPool", "openIdToken", "region")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "comment")

    @Volatile
    private var constructorRef: Constructor<AwsAuth>? = null

    /**
     * The capacity of 29 is the exact text length: 21 characters, then 7 for the class name, then
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("AwsAuth").append(')')
    }

    override fun fromJson(reader: JsonReader): AwsAuth {
        var comment: String? = null
        var identityPool: String? = null
        var openIdToken: String? = null
        var region: String? = null
        // All bits start set; reading key n clears bit n, so set bits mark absent keys.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws, so null never becomes the default; if a key
                    // repeats, the last value wins.
                    comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
                            "comment", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    identityPool = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identityPool",
                            "identityPool", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    openIdToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openIdToken",
                            "openIdToken", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region",
                            "region", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If only region was read, mask0 is -1 with bit 3 cleared, which is -9, so comment,
        // identityPool and openIdToken take defaults; -16 means none of bits 0 to 3 remain set.
        reader.endObject()
        // We're deferring the assignment of comment, identityPool, openIdToken, region to the call
        // to constructor
        return if (mask0 == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            AwsAuth(
                    comment = comment as String,
                    identityPool = identityPool as String,
                    openIdToken = openIdToken as String,
                    region = region as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AwsAuth> = this.constructorRef ?:
            AwsAuth::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The final null fills the marker parameter; null arguments whose mask bit is set are
            // replaced by defaults.
            localConstructor.newInstance(
                    comment,
                    identityPool,
                    openIdToken,
                    region,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AwsAuth?) {
        // Writing a null AwsAuth throws instead of emitting JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("identityPool")
        stringAdapter.toJson(writer, value_.identityPool)
        writer.name("openIdToken")
        stringAdapter.toJson(writer, value_.openIdToken)
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.endObject()
    }
}
