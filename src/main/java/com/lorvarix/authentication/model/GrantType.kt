package com.lorvarix.authentication.model

/**
 * OAuth2 grant types sent as grant_type; toString gives the wire value.
 */
enum class GrantType(private val value: String) {
    AUTHORIZATION_CODE("authorization_code"),
    REFRESH_TOKEN("refresh_token");

    override fun toString(): String = value
}
