/*
 * Declares the suspend operations behind user settings: fetching journey and driver behaviour
 * reports for a date range, refreshing and updating the person's settings, and reading a driver's
 * assignment. Every result comes wrapped in AuthResultState, so callers handle success and failure
 * through that one type.
 */
package com.lorvarix.usersettings.repository

import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.usersettings.model.DriverAssignmentDTO
import com.lorvarix.usersettings.model.PersonSettingsDTO
import com.lorvarix.usersettings.model.PersonSettingsRequestBody
import com.lorvarix.usersettings.model.ReportDateRangeDTO

@Suppress("TooManyFunctions")
interface SettingsRepository {

    suspend fun getJourneyReport(
        customerId: String,
        body: ReportDateRangeDTO,
    ): AuthResultState<String>

    suspend fun getDriverBehaviourReport(
        customerId: String,
        body: ReportDateRangeDTO,
    ): AuthResultState<String>

    /**
     * Unlike the other operations, the refresh takes no customer id.
     */
    suspend fun refreshUserSettings(): AuthResultState<PersonSettingsDTO>

    suspend fun updateUserSettings(
        customerId: String,
        body: PersonSettingsRequestBody,
    ): AuthResultState<PersonSettingsDTO>

    suspend fun getDriverAssignmentInfo(
        customerId: String,
        driverId: String,
    ): AuthResultState<DriverAssignmentDTO>
}
