/*
 * Reacts to a failed token refresh in three ordered steps: record the refresh-token-failure
 * analytics event, log the user out through AuthenticationImpl, then send the given activity to
 * the login screen.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import android.app.Activity
import android.content.Context
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.authentication.publicapi.AuthenticationImpl
import com.lorvarix.driverapp.utility.isOnline

internal suspend fun checkValidAuthForOnTimeOnRefreshTokenErrorCoroutine(
    context: Context,
    mAuth: AuthenticationImpl,
    model: OnTimeViewModel,
    activity: Activity
) {
    Analytics.trackEvent(context, Analytics.EVENT_REFRESH_TOKEN_FAILURE)
    // Logout receives the connectivity state as read at this moment.
    mAuth.logout(isOnline(context))
    model.navigateToLogin(activity)
}
