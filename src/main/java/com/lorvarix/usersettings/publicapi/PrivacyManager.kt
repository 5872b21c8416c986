/*
 * Declares suspending privacy delete and update calls. Updates default to Duration.NEXT, and both
 * return an AuthResultState.
 */
package com.lorvarix.usersettings.publicapi

import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.usersettings.vehicleassignment.model.Duration

interface PrivacyManager {
    suspend fun deletePrivacy(): AuthResultState<String>
    suspend fun updatePrivacy(duration: Duration = Duration.NEXT): AuthResultState<String>
}
