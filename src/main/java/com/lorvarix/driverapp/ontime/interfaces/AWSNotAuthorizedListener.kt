package com.lorvarix.driverapp.ontime.interfaces

/**
 * Callback for code that reacts to a not-authorized exception.
 */
interface AWSNotAuthorizedListener {

    fun onNotAuthorizedException()
}
