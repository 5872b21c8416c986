/*
 * Backs a vehicle check summary screen: it loads the latest completed check for an asset,
 * publishes it on a shared flow, and derives pass, fail and not-checked counts from its issues.
 * The distance unit comes from shared preferences, falling back to the user's distance setting and
 * then to km.
 */
package com.lorvarix.driverapp.vehiclechecks.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.usersettings.model.PersonSettingsDTO
import com.lorvarix.vehiclechecks.database.entity.CompletedVehicleCheck
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import com.lorvarix.vehiclechecks.model.toCompletedVehicleChecks
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class SummaryViewModel(private val prefs: SharedPreferences) : BaseViewModel() {

    private val vehicleCheckListManager = VehicleChecksLib.vehicleCheckList()

    private val settings: PersonSettingsDTO? = settingsManager.userSettings

    private val _completedCheck = MutableSharedFlow<CompletedVehicleCheck?>()
    val completedCheck: SharedFlow<CompletedVehicleCheck?> = _completedCheck.asSharedFlow()

    fun getLastCachedUnit(): String {
        val unit = getUnitsForVehicleCheck()
        return unit
    }

    /**
     * The default asset id is read from preferences each time the method is called. When none is
     * stored, the library's overall latest check is loaded instead.
     */
    fun retrieveLastVehicleCheck(assetId: String? = prefs.getString("assetId", null)) {
        viewModelScope.launch(exceptionHandler) {
            val lastCheck = if (assetId == null) {
                vehicleCheckListManager.getLatestVehicleCheck()
            } else {
                vehicleCheckListManager.getLatestVehicleCheck(assetId)
            }
            val completedCheck = lastCheck?.toCompletedVehicleChecks("", "")
            _completedCheck.emit(completedCheck)
        }
    }

    /**
     * Counts are taken over every issue of every check, matching results without regard to case.
     * For example, issues FAIL, critical_fail and PASS give (2, 3), with failed first and total
     * second.
     */
    fun getDefectsSummary(completedVehicleCheck: CompletedVehicleCheck?): Pair<Int, Int> {
        val totalDefectsCount = completedVehicleCheck?.checks?.let { checks ->
            checks.flatMap { it?.issues!! }.size
        }
        val failedDefectsCount = completedVehicleCheck?.checks?.flatMap { it?.issues!! }?.count {
            it.checkResult.equals("FAIL", ignoreCase = true) ||
                it.checkResult.equals("CRITICAL_FAIL", ignoreCase = true)
        }

        return Pair(failedDefectsCount!!, totalDefectsCount!!)
    }

    fun getIssueSummaryCount(completedVehicleCheck: CompletedVehicleCheck?): Triple<Int, Int, Int> {
        val issues = completedVehicleCheck?.checks?.flatMap { it?.issues!! }
        val failCount = issues?.count { it.checkResult.equals("FAIL", true) || it.checkResult.equals("CRITICAL_FAIL", true) }!!
        val passCount = issues?.count { it.checkResult.equals("PASS", true) }!!
        val notChecked = issues?.count { it.checkResult.equals("N_A", true) }!!
        // The order is fail, not-checked (N_A), pass. Results outside these values count toward
        // none of them.
        return Triple(failCount, notChecked, passCount)
    }

    fun getUnitsForVehicleCheck(): String {
        val userSettingUnit = settings?.unitSettings?.distance ?: "km"
        // A stored ChecksUnit wins; otherwise the settings distance is used, or km when the
        // settings give none.
        val unit = prefs.getString("ChecksUnit", userSettingUnit)
        return unit ?: ""
    }

    /**
     * Stored under the same ChecksUnit key that getUnitsForVehicleCheck reads, so later calls
     * return this value.
     */
    fun storeUnitPreference(metricUnit: String) {
        val prefEditor = prefs.edit()
        prefEditor.putString("ChecksUnit", metricUnit).commit()
        prefEditor.apply()
    }
}
