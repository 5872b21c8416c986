/*
 * Reads and writes AuthService as a JSON object with four string keys. fromJson reads known keys
 * through one shared String adapter, tracks which keys appeared in a bit mask, and skips all
 * others. If all four appeared, it calls the constructor directly; otherwise a defaults
 * constructor, found once by reflection and cached, fills absent keys with empty strings. toJson
 * writes all four keys.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AuthServiceJsonAdapter(moshi: Moshi) : JsonAdapter<AuthService>() {
    /**
     * selectName returns the key's index in this list, 0 to 3, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clientId",
            "comment",
            "loginUrl",
            "oauthUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "clientId")

    /**
     * Cached after the first reflective lookup, which runs only while this is null.
     */
    @Volatile
    private var constructorRef: Constructor<AuthService>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("AuthService").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthService {
        var clientId: String? = null
        var comment: String? = null
        var loginUrl: String? = null
        var oauthUrl: String? = null
        // Bit n stays set while key n is absent; bits 0 to 3 map to clientId, comment, loginUrl
        // and oauthUrl.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; a
                    // repeated key overwrites the earlier value.
                    clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                            "clientId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
                            "comment", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    loginUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginUrl",
                            "loginUrl", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    oauthUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oauthUrl",
                            "oauthUrl", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // mask0 is -16 only when all four keys were read, since clearing bits 0 to 3 of -1 leaves
        // -16; reading just clientId and loginUrl leaves -6, with bits 1 and 3 set, so comment and
        // oauthUrl default to empty.
        reader.endObject()
        // We're deferring the assignment of clientId, comment, loginUrl, oauthUrl to the call to
        // constructor
        return if (mask0 == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            AuthService(
                    clientId = clientId as String,
                    comment = comment as String,
                    loginUrl = loginUrl as String,
                    oauthUrl = oauthUrl as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AuthService> = this.constructorRef ?:
            AuthService::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Parameters whose mask bit is set get their defaults and their null arguments are
            // ignored; the final null fills the marker parameter.
            localConstructor.newInstance(
                    clientId,
                    comment,
                    loginUrl,
                    oauthUrl,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthService?) {
        // A null value throws rather than writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clientId")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("loginUrl")
        stringAdapter.toJson(writer, value_.loginUrl)
        writer.name("oauthUrl")
        stringAdapter.toJson(writer, value_.oauthUrl)
        writer.endObject()
    }
}
