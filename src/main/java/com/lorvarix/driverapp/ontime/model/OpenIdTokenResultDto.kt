/*
 * Holds an OpenID token, an identity id and a message; toString prints all three.
 */
package com.lorvarix.driverapp.ontime.model

data class OpenIdTokenResultDto(
    val openIdToken: String,
    val identityId: String,
    val message: String
) {
    override fun toString(): String {
        return "OpenIdTokenResultDto(openIdToken='$openIdToken', identityId='$identityId', message='$message')"
    }
}
