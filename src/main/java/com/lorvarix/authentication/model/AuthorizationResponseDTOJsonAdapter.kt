/*
 * Converts AuthorizationResponseDTO to and from a JSON object with five snake_case keys using
 * Moshi. fromJson finds each key's index in options, reads its value with the shared String, Int
 * or Boolean adapter, rejects explicit nulls, and clears one bit of mask0 for each field it reads.
 * Once the object closes, the mask picks a constructor: the plain one when all five fields
 * arrived, or a defaults constructor found by reflection and cached in constructorRef. toJson
 * writes the same five keys in a fixed order.
 */
package com.lorvarix.authentication.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AuthorizationResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<AuthorizationResponseDTO>() {

    /**
     * Filled by the first fromJson call that lacks a field; volatile so other threads see the
     * cached lookup, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AuthorizationResponseDTO>? = null

    /**
     * Order matters: selectName returns the index in this list, and the when branches in fromJson
     * match on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "access_token",
        "expires_in",
        "refresh_token",
        "success",
        "token_type"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "expiresIn")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")

    override fun toString() =("GeneratedJsonAdapter(AuthorizationResponseDTO)").toString()

    override fun fromJson(reader: JsonReader): AuthorizationResponseDTO = reader.run {
        // All 32 bits start set; bits 0 to 4 stand for access_token, expires_in, refresh_token,
        // success and token_type in that order, and a bit that is still set means the field was
        // not read.
        var mask0 = -1
        var accessToken: String? = null
        // Starts at 0, and success starts at false, so an absent primitive field still passes a
        // non-null value to the defaults constructor, whose int and boolean parameters cannot take
        // null.
        var expiresIn: Int? = 0
        var refreshToken: String? = null
        var success: Boolean? = false
        var tokenType: String? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    accessToken = stringAdapter.fromJson(reader)
                    if (accessToken == null) {
                        throw Util.unexpectedNull(
                            "accessToken",
                            "access_token",
                            reader
                        )
                    }
                    // Clears bit 0 only after the null check, so a value read as null never counts
                    // as present.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    expiresIn = intAdapter.fromJson(reader)
                    if (expiresIn == null) {
                        throw Util.unexpectedNull(
                            "expiresIn",
                            "expires_in",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull(
                            "refreshToken",
                            "refresh_token",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    success = booleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw Util.unexpectedNull(
                            "success",
                            "success",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    tokenType = stringAdapter.fromJson(reader)
                    if (tokenType == null) {
                        throw Util.unexpectedNull(
                            "tokenType",
                            "token_type",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    skipName()
                    // Discards both the key and its value, so unknown fields are ignored rather
                    // than rejected.
                    skipValue()
                }
            }
        }
        endObject()
        // Example: if every key but token_type arrives, bits 0 to 3 are cleared and the mask is
        // 0xfffffff0, so the defaults path runs and bit 4 selects the class's default token type.
        // With all five keys present the mask is 0xffffffe0.
        when (mask0) {
            0xffffffe0.toInt() -> {
                // All parameters, use the primary constructor
                AuthorizationResponseDTO(
                    accessToken =accessToken!!,
                    expiresIn = expiresIn!!,
                    refreshToken = refreshToken!!,
                    success = success!!,
                    tokenType = tokenType!!
                )
            }
            else -> {
                // Reflectively invoke the synthetic defaults constructor
                @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
                val localConstructor = this@AuthorizationResponseDTOJsonAdapter.constructorRef
                    ?: AuthorizationResponseDTO::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    .also {
                        this@AuthorizationResponseDTOJsonAdapter.constructorRef = it
                    }
                // Arguments follow the parameter list looked up above: the five values, then the
                // mask, then a null marker. Fields whose bit is still set get the class's default
                // values instead of what is passed.
                localConstructor.newInstance(
                    accessToken,
                    expiresIn,
                    refreshToken,
                    success,
                    tokenType,
                    mask0,
                    /* DefaultConstructorMarker */ null
                )
            }
        }
    }

    /**
     * Writes every field each time, so the output always has all five keys, in the same order as
     * options.
     */
    override fun toJson(writer: JsonWriter, value_: AuthorizationResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.run {
            beginObject()
            name("access_token")
            stringAdapter.toJson(this, value_.accessToken)
            name("expires_in")
            intAdapter.toJson(this, value_.expiresIn)
            name("refresh_token")
            stringAdapter.toJson(this, value_.refreshToken)
            name("success")
            booleanAdapter.toJson(this, value_.success)
            name("token_type")
            stringAdapter.toJson(this, value_.tokenType)
            endObject()
        }
    }
}
