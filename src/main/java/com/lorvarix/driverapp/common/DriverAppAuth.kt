package com.lorvarix.driverapp.common

object DriverAppAuth {

    /**
     * The client Id.
     * This is application ID
     */
    const val CLIENT_ID = "YOUR_CLIENT_ID"

    /**
     * The CALL_BACK_SCHEME.
     * This is redirect URI - Main URI for application, without path part
     */
    const val CALL_BACK_SCHEME = "com.lorvarix.driverapp"

    /**
     * The REDIRECT_URL.
     * This is redirect URI - Main URI for application, path part
     */
    const val REDIRECT_URL = ":/oauth2redirect"
}
