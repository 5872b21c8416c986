/*
 * Declares suspending report requests for a date range, each answering true or false.
 */
package com.lorvarix.usersettings.publicapi

import com.lorvarix.usersettings.model.ReportDateRangeDTO

interface DataRequestReport {
    suspend fun getJourneyReport(body: ReportDateRangeDTO): Boolean
    suspend fun getDriverBehaviourReport(body: ReportDateRangeDTO): Boolean
}
