/*
 * Obtains an OpenID token result by posting the current access token and the push device token. It
 * then persists the result's token, identity id and message under three preference keys.
 * getStoredOpenIdToken rebuilds the result from those keys, clearStoredOpenIdToken removes them,
 * and setExpiredOpenIdToken writes caller values into them. The preferences are the only state
 * these methods share, so whichever writes last wins.
 */
package com.lorvarix.driverapp.ontime.repository

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.driverapp.ontime.firebase.FCMTokenService
import com.lorvarix.driverapp.ontime.model.OpenIdTokenRequestDto
import com.lorvarix.driverapp.ontime.model.OpenIdTokenResultDto
import com.lorvarix.driverapp.ontime.network.OpenIdTokenAuthApi

class OnTimeRepositoryImpl(
    private val apiService: OpenIdTokenAuthApi,
    private val fcmService: FCMTokenService
) : AuthServices(), OnTimeRepository {

    override suspend fun fetchLiveOpenIdToken(): OpenIdTokenResultDto? {
        Logger.d("AWS_tag", "fetchLiveOpenIdToken()")

        // Without an active session no request is made, and the caller gets the same null as for a
        // failed fetch.
        if (AuthKoinContext.auth.isSessionActive().not()) {
            // no active session, so bail early //
            return null
        }

        val accessToken = getCwsAuthToken()
        val deviceToken = fcmService.token

        // The request body needs both tokens. A missing access token or an empty device token
        // returns null and leaves stored values unchanged.
        if (accessToken.isNullOrEmpty() || deviceToken.isEmpty()) {
            Logger.d(
                "AWS_tag",
                "fetchLiveOpenIdToken: accessToken is null or empty (${accessToken.isNullOrEmpty()}) " +
                    "or deviceToken is empty ${deviceToken.isEmpty()}"
            )
            return null
        }

        val authPayload = OpenIdTokenRequestDto(
            accessToken = accessToken,
            deviceToken = deviceToken
        )

        Logger.sensitive(
            "AWS_tag",
            "fetchLiveOpenIdToken: making request with accessToken = ",
            "'$accessToken', deviceToken = '$deviceToken'"
        )

        try {
            val result = executeServices { apiService.getOpenIdToken(authPayload) }
            if (result is Success) {
                val openIdTokenResultDTO = result.data

                // Each field is written in its own edit. A null DTO or null field leaves that key
                // without a usable value, so getStoredOpenIdToken then returns null.
                getPrefs().edit()
                    .putString(
                        "prefs_openid_token", openIdTokenResultDTO?.openIdToken
                    )
                    .apply()
                getPrefs().edit()
                    .putString(
                        "prefs_openid_identity_id",
                        openIdTokenResultDTO?.identityId
                    ).apply()
                getPrefs().edit()
                    .putString(
                        "prefs_openid_message",
                        openIdTokenResultDTO?.message
                    ).apply()

                // This can still be null when the Success carries no data.
                return result.data
            } else {
                Logger.d(
                    "AWS_tag",
                    "fetchLiveOpenIdToken: unable to fetch openIdToken failed: '$result'"
                )

                return null
            }
        } catch (e: java.lang.Exception) {
            Logger.e(
                "AWS_tag",
                "fetchLiveOpenIdToken: Got an exception during openIdToken fetch $e"
            )
        }

        // Reached only after a caught and logged exception. Any preference writes made before the
        // exception stay in place.
        return null
    }

    override fun getStoredOpenIdToken(): OpenIdTokenResultDto? {
        val token =
            getPrefs().getString("prefs_openid_token", "")
        val identity =
            getPrefs().getString(
                "prefs_openid_identity_id",
                ""
            )
        val message =
            getPrefs().getString(
                "prefs_openid_message",
                ""
            )
        // All three keys must be non-empty. For example, a stored token and identity with an empty
        // message still yield null.
        return if (token.isNullOrEmpty() || identity.isNullOrEmpty() || message.isNullOrEmpty()) {
            null
        } else {
            // The keys are read a second time. The !! assertions rest on the emptiness check just
            // made.
            val openIdTokenResultDTO = OpenIdTokenResultDto(
                openIdToken = getPrefs().getString(
                    "prefs_openid_token",
                    ""
                )!!,
                identityId = getPrefs().getString(
                    "prefs_openid_identity_id",
                    ""
                )!!,
                message = getPrefs().getString(
                    "prefs_openid_message",
                    ""
                )!!
            )

            openIdTokenResultDTO
        }
    }

    override fun clearStoredOpenIdToken() {
        Logger.i("AWS_tag", "clearStoredOpenIdToken()")

        // These are three separate edits, so a reader between them can see a partial set, which
        // getStoredOpenIdToken reports as null.
        getPrefs().edit().remove("prefs_openid_token").apply()
        getPrefs().edit().remove("prefs_openid_identity_id").apply()
        getPrefs().edit().remove("prefs_openid_message").apply()
    }

    /**
     * This method sets expired open_id_token
     */
    override fun setExpiredOpenIdToken(token: String, identity: String, message: String) {
        Logger.i("AWS_tag", "setExpiredOpenIdToken()")
        // These overwrite the keys a live fetch uses. getStoredOpenIdToken returns these values
        // until the next fetch or clear, as long as none of them is empty.
        getPrefs().edit().putString("prefs_openid_token", token).apply()
        getPrefs().edit().putString("prefs_openid_identity_id", identity).apply()
        getPrefs().edit().putString("prefs_openid_message", message).apply()
    }
}
