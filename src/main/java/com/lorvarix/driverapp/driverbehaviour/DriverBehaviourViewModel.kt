package com.lorvarix.driverapp.driverbehaviour

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.businessmileage.adapter.JourneyClassificationAdapter
import com.lorvarix.driverapp.database.entity.PersonMetrics
import com.lorvarix.driverapp.database.entity.PersonRankings
import com.lorvarix.driverapp.driverbehaviour.repository.DriverBehaviourRepository
import com.lorvarix.driverapp.utility.capitalize
import com.lorvarix.driverapp.utility.convertStringToLocalDate
import com.lorvarix.driverapp.utility.getDate
import com.lorvarix.driverapp.utility.getlastNumberOfDays
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.utility.toBigDecimalValue
import com.lorvarix.usersettings.di.SettingsLibs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

@OptIn(KoinInternalApi::class)
class DriverBehaviourViewModel(private val driverBehaviourRepository: DriverBehaviourRepository) :
    BaseViewModel() {

    /**
     * With replay 0, a list emitted while nothing collects is dropped, and a later collector gets
     * only newer emissions.
     */
    private val _personMetrics = MutableSharedFlow<List<PersonMetrics>>(replay = 0)
    val personMetrics: SharedFlow<List<PersonMetrics>> = _personMetrics.asSharedFlow()
    /**
     * Replay 1 keeps the latest weekly list, so a collector that subscribes later still receives
     * it at once.
     */
    private val _weeklyMetrics = MutableSharedFlow<List<PersonMetrics>>(replay = 1)
    val weeklyMetrics: SharedFlow<List<PersonMetrics>> = _weeklyMetrics.asSharedFlow()
    private val _rankings = MutableSharedFlow<List<PersonRankings>>(replay = 0)
    val rankings: SharedFlow<List<PersonRankings>> = _rankings.asSharedFlow()


    /**
     * This function fetches the person's metrics summary, emits it and stores the time of the update
     * in shared preferences.
     */
    fun getPersonMetricsAndReturnSummary(context: Context) {
        viewModelScope.launch(exceptionHandler) {
            val data =
                driverBehaviourRepository.getPersonalMetricsSummary(
                    isOnline(context),
                    SettingsLibs.settings().getTimeZone()
                )
            _personMetrics.emit(data)
            // The timestamp is written only after the fetch and emit succeed. If the repository
            // throws, the exceptionHandler takes it and the stored time stays as it was.
            return@launch getKoin().scopeRegistry.rootScope.get<SharedPreferences>()
                .edit().putString("driver_behaviour_last_update_time", getDate()).apply()
        }
    }

    /**
     * This function retrieves cached driver behaviour metrics and emits them using the _personMetrics object.
     */
    fun getCachedPersonMetricsAndReturnSummary() {
        viewModelScope.launch(exceptionHandler) {
            val data =
                driverBehaviourRepository.getCachedPersonalMetricsSummary()
            _personMetrics.emit(data)
        }
    }

    /**
     * This function returns the last updated time of driver behavior from shared preferences.
     */
    fun getLastUpdatedTime(): String? {
        // Returns an empty string when no update has ever been stored.
        return getKoin().scopeRegistry.rootScope.get<SharedPreferences>()
            .getString("driver_behaviour_last_update_time", "")
    }

    /**
     * This function retrieves personal metrics from a driver behaviour repository and emits them using a coroutine.
     */
    fun getWeeklyMetrics() {
        viewModelScope.launch {
            val data = driverBehaviourRepository.getPersonalMetrics()
            _weeklyMetrics.emit(data)
        }
    }

    /**
     * This function filters person metrics by behaviour and returns a map of day names and
     * corresponding metric values.
     */
    fun filterMetricsByBehaviour(
        key: String,
        metrics: List<PersonMetrics>
    ): Map<String, Double?> {
        // Builds one entry for each of the last 7 days, in the reversed order of
        // getlastNumberOfDays. Seven consecutive days have seven distinct day names, so no map key
        // is overwritten. A day with no matching metric maps to null. Values are rounded to whole
        // numbers.
        return metrics.filter { it.key == key }.let { metricsList ->
            getlastNumberOfDays(7).asReversed().map { date ->
                date.dayOfWeek.getDisplayName(
                    TextStyle.FULL,
                    Locale.getDefault()
                ).capitalize() to getMetricByDate(date, metricsList)?.value?.toBigDecimalValue(
                    0,
                    JourneyClassificationAdapter.ROUNDING_MODE
                )?.toDouble()
            }.toMap()
        }
    }

    /**
     * This function returns a PersonMetrics object for a given date from a list of metrics.
     */
    private fun getMetricByDate(dateToMatch: LocalDate, metrics: List<PersonMetrics>) =
        metrics.find {
            // Matches only entries whose start and end are both this date, which means single-day
            // metrics.
            convertStringToLocalDate(it.startDate) == dateToMatch && convertStringToLocalDate(it.endDate) == dateToMatch
        }


    /**
     * This function formats a given value to a string representation with a percentage sign.
     */
    fun formatValue(value: Double?): String {
        // Null shows as "-". Otherwise the value is rounded to a whole number, so 72.0 becomes
        // "72%".
        return if (value == null) "-" else {
            "${
                value.toString().toBigDecimal().setScale(0, JourneyClassificationAdapter.ROUNDING_MODE)
            }%"
        }
    }

    /**
     * This function retrieves rankings from the driver behaviour repository and emits them using a coroutine.
     */
    fun getRankings(context: Context) {
        viewModelScope.launch(exceptionHandler) {
            val data = driverBehaviourRepository.getPersonRankings(
                isOnline(context),
                SettingsLibs.settings().getTimeZone()
            )
            _rankings.emit(data)
        }
    }


    /**
     * This function clears all driver behaviour data by launching a coroutine in the view model scope.
     */
    fun clearDriverBehaviourData() {
        viewModelScope.launch {
            driverBehaviourRepository.clearAllDriverBehaviourData()
        }
    }
}
