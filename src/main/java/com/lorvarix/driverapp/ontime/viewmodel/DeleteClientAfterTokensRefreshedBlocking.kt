/*
 * Creates a new FCMTokenService and calls its fetchToken, nothing more.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.lorvarix.driverapp.ontime.firebase.FCMTokenService

fun deleteClientAfterTokensRefreshedBlockingInner() {
    FCMTokenService().fetchToken()
}
