/*
 * Requests journey and driver-behaviour reports covering the last given number of days, and
 * publishes each outcome in its own nullable state flow. requestReports picks which requests to
 * start. Each request runs in its own viewModelScope coroutine, builds a UTC range with
 * getDateRange and stores the manager's true or false in its flow. A null value means no result
 * yet, and resetApiResultSuccessful sets both flows back to null.
 */
package com.lorvarix.driverapp.home.viewmodel.settings

import android.util.Log

import androidx.lifecycle.viewModelScope

import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.ReportDateRangeDTO
import com.lorvarix.usersettings.publicapi.DataRequestReportImpl
import com.lorvarix.usersettings.publicapi.SettingsImpl

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DataRequestViewModel : BaseViewModel() {

    // Manager and services
    override val settingsManager: SettingsImpl = SettingsLibs.settings()
    private val dataRequestManager: DataRequestReportImpl = SettingsLibs.dataRequest()

    // Journey Report Attributes
    private val _isJourneyReportSuccessful = MutableStateFlow<Boolean?>(null)
    var isJourneyReportSuccessful: StateFlow<Boolean?> = _isJourneyReportSuccessful

    // Driver Behaviour Reports Attributes
    private val _isDriverBehaviourReportSuccessful = MutableStateFlow<Boolean?>(null)
    var isDriverBehaviourReportSuccessful: StateFlow<Boolean?> = _isDriverBehaviourReportSuccessful

    /**
     * The runBlocking block only launches coroutines in viewModelScope, which is not its child
     * scope, so it returns without waiting for the reports. Passing false for both flags starts
     * nothing and leaves both flows unchanged.
     */
    fun requestReports(days: Long, journeyReport: Boolean, driverBehaviourReport: Boolean) {
        runBlocking {
            if (journeyReport) {
                requestJourneyReport(days)
            }
            if (driverBehaviourReport) {
                requestDriverBehaviourReport(days)
            }
        }
    }

    private fun requestJourneyReport(days: Long) {
        viewModelScope.launch {
            // Each request computes its own range, so the two ranges can end at slightly different
            // instants.
            val dateRange = getDateRange(days)
            val journeyReport = dataRequestManager.getJourneyReport(dateRange)

            if (journeyReport) {
                _isJourneyReportSuccessful.value = true
                Log.d("Journey Data Request Success", "DataRequestViewModel - requestJourneyReport - Success")
            } else {
                _isJourneyReportSuccessful.value = false
                Log.d("Journey Data Request Error", "DataRequestViewModel - requestJourneyReport - Error")
            }
        }
    }

    private fun requestDriverBehaviourReport(days: Long) {
        viewModelScope.launch {
            val dateRange = getDateRange(days)
            val driverBehaviourReportResult = dataRequestManager.getDriverBehaviourReport(dateRange)

            if (driverBehaviourReportResult) {
                _isDriverBehaviourReportSuccessful.value = true
                Log.d("Driver Behaviour Data Request Success", "DataRequestViewModel - requestDriverBehaviourReport - Success")
            } else {
                _isDriverBehaviourReportSuccessful.value = false
                Log.d("Driver Behaviour Data Request Error", "DataRequestViewModel - requestDriverBehaviourReport - Error")
            }
        }
    }

    private fun getDateRange(days: Long): ReportDateRangeDTO {
        val currentDateTime = LocalDateTime.now(ZoneOffset.UTC)
        // This local days hides the parameter and holds the range start: with days = 7 it is
        // exactly 168 hours before the current UTC time.
        val days = currentDateTime.minusDays(days)

        // A LocalDateTime formatted with ISO_DATE_TIME carries no offset, so the strings do not
        // show that they are in UTC.
        val formatter = DateTimeFormatter.ISO_DATE_TIME
        val formattedDays = days.format(formatter)
        val formattedCurrentDateTime = currentDateTime.format(formatter)

        return ReportDateRangeDTO(formattedDays, formattedCurrentDateTime)
    }

    /**
     * StateFlow does not emit a value equal to its current one, so clearing to null lets a
     * repeated true or false arrive as a new emission.
     */
    fun resetApiResultSuccessful() {
        _isJourneyReportSuccessful.value = null
        _isDriverBehaviourReportSuccessful.value = null
    }
}
