/*
 * On a refresh-token failure, records an analytics event, logs out with the current connectivity
 * state, then sends the user to the login screen.
 */
package com.lorvarix.driverapp.home.viewmodel

import android.app.Activity
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.authentication.publicapi.AuthenticationImpl
import com.lorvarix.driverapp.utility.isOnline

internal suspend fun HomeViewModel.onRefreshTokenErrorHandling(auth: AuthenticationImpl, activity: Activity) {
    Analytics.trackEvent(context, Analytics.EVENT_REFRESH_TOKEN_FAILURE)
    val isOnline = isOnline(context)
    auth.logout(isOnline)
    this.navigateToLogin(activity)
}
