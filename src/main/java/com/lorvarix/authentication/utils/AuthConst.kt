/*
 * Holds shared string constants for the authentication code. These are error messages, the log
 * tag, SharedPreferences keys for token data, the preference file name, HTTP header names and
 * token type prefixes.
 */
package com.lorvarix.authentication.utils

object AuthConst {
    const val SOCKET_TIMEOUT_ERROR = "Socket_timeout_error"
    const val SERVER_ERROR = "Server Error"
    const val NETWORK_ERROR = "Network Error Please check your Wifi Settings"
    const val UNKNOWN_HOST_ERROR = "Unknown_host_error"
    const val TOKEN_ERROR = "Refresh token error"
    const val NO_AUTHENTICATION = "No-Authentication"
    const val APP_NAME_TAG = "AuthLib"

    // Token,
    const val TOKEN: String = "token"
    /**
     * getAuthToken writes the keys from TOKEN through USER_SESSION together. TOKEN_EXPIRES_IN
     * stores a duration in seconds. CACHE_TIME and USER_SESSION store epoch milliseconds: the
     * response time and the computed session expiry.
     */
    const val REFRESH_TOKEN: String = "refreshToken"
    const val TOKEN_TYPE: String = "tokenType"
    const val TOKEN_EXPIRES_IN: String = "expires_in"
    const val CACHE_TIME: String = "cache_time"
    const val USER_SESSION: String = "User_session"

    // Device Config
    const val DEVICE_BACKGROUND_PROCESS_KILL: String = "active_background_process_kill"
    const val AUTHORIZATION: String = "Authorization"

    const val AUTH_SHARED_PREFERENCE: String = "Encrypted_prefs"

    const val DEFAULT_TOKEN_TYPE = "Bearer"
    const val ON_TIME_TOKEN_TYPE = "Token"
    const val AUTHORIZATION_ON_TIME: String = "x-connect-token"

    // Headers
    const val ACCEPT = "Accept"
    const val CONTENT_LENGTH = "Content-Length"
    const val CONTENT_ENCODING = "Content-Encoding"
    const val ACCEPT_ENCODING: String = "Accept-Encoding"

    const val PREFS_AWS_OPEN_ID_TOKEN = "prefs_openid_token"
    const val PREFS_AWS_MESSAGE = "prefs_openid_message"
    const val PREFS_AWS_IDENTITY_ID = "prefs_openid_identity_id"
}
