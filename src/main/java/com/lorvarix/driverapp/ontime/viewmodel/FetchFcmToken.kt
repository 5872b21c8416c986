/*
 * Creates a fresh FCMTokenService and asks it to fetch a token.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.lorvarix.driverapp.ontime.firebase.FCMTokenService

internal fun OnTimeViewModel.restartClientInner() {
    FCMTokenService().fetchToken()
}
