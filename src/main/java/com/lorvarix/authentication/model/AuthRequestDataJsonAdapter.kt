/*
 * A Moshi adapter that maps the six snake_case JSON keys to and from AuthRequestData. fromJson
 * matches each key by its index in options and clears one mask bit per key it finds. The mask then
 * decides how the object is built: directly when all keys were seen, otherwise through the Kotlin
 * default-argument constructor, which is looked up by reflection once and cached in
 * constructorRef. toJson writes the six names in a fixed order.
 */
package com.lorvarix.authentication.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for [AuthRequestData]
 */
class AuthRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<AuthRequestData>() {
    /**
     * The order here fixes the indexes that fromJson's when branches use, so keys and branches
     * must be kept in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "client_id",
        "grant_type",
        "redirect_uri",
        "code_verifier",
        "code",
        "refresh_token",
    )

    /**
     * One nullable String adapter serves all six properties, so JSON nulls are accepted for every
     * field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "clientId",
    )

    /**
     * Volatile so a constructor cached by one thread is seen by others; the lookup is not locked,
     * so two threads may each perform it.
     */
    @Volatile
    private var constructorRef: Constructor<AuthRequestData>? = null

    override fun fromJson(reader: JsonReader): AuthRequestData {
        var mask: Int
        reader.beginObject()
        // All bits start set; bit n is cleared when the key at options index n is read, and a set
        // bit means that argument takes its default.
        mask = -1
        var clientId: String? = null
        var accessType: String? = null
        var redirectURI: String? = null
        var codeVerifier: String? = null
        var accessCode: String? = null
        var refreshToken: String? = null
        while (reader.hasNext()) {
            // selectName gives the matching options index, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    clientId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    accessType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    redirectURI = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    codeVerifier = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    accessCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {
                }
            }
        }
        reader.endObject()

        // All six properties were present, so no defaults are needed
        if (mask == -64) {
            return AuthRequestData(
                clientId = clientId,
                accessType = accessType,
                redirectURI = redirectURI,
                codeVerifier = codeVerifier,
                accessCode = accessCode,
                refreshToken = refreshToken,
            )
        } else {
            // The parameters are the six Strings, then the Int mask, then the
            // DefaultConstructorMarker type, as Kotlin lays out its default-argument constructor.
            val localConstructor: Constructor<AuthRequestData> = this.constructorRef ?: AuthRequestData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                this.constructorRef = it
            }
            // The final null fills the marker parameter.
            return localConstructor.newInstance(
                clientId,
                accessType,
                redirectURI,
                codeVerifier,
                accessCode,
                refreshToken,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        nullableStringAdapter.toJson(writer, value_.clientId)
        writer.name("grant_type")
        nullableStringAdapter.toJson(writer, value_.accessType)
        writer.name("redirect_uri")
        nullableStringAdapter.toJson(writer, value_.redirectURI)
        writer.name("code_verifier")
        nullableStringAdapter.toJson(writer, value_.codeVerifier)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.accessCode)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("AuthRequestData")
            append(')')
        }
    }
}
