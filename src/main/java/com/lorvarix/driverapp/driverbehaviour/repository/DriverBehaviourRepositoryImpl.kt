/*
 * Supplies driver behaviour metrics and rankings, choosing between the remote API and the local
 * database by an isOnline flag. On the online path it builds a seven-day request window in the
 * given timezone, sends it through executeServices, and on Success replaces the cached table with
 * the response. Any other result returns an empty list and leaves the cache untouched. The offline
 * path and the cached accessors read only the database, so they return whatever the last
 * successful fetch stored. Metrics summaries are also filtered to periods longer than five days.
 */
package com.lorvarix.driverapp.driverbehaviour.repository

import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.PersonMetrics
import com.lorvarix.driverapp.database.entity.PersonRankings
import com.lorvarix.driverapp.driverbehaviour.model.PersonMetricsRequestDto
import com.lorvarix.driverapp.driverbehaviour.model.PersonMetricsResultDto
import com.lorvarix.driverapp.driverbehaviour.model.PersonRankingsRequestDto
import com.lorvarix.driverapp.driverbehaviour.model.PersonRankingsResponseDto
import com.lorvarix.driverapp.driverbehaviour.network.DriverBehaviourAPI
import com.lorvarix.driverapp.utility.convertStringToLocalDate
import com.lorvarix.driverapp.utility.isWithinAWeek

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal class DriverBehaviourRepositoryImpl(
    private val driverBehaviourAPI: DriverBehaviourAPI,
    private val appDatabase: AppDatabase,
) : AuthServices(), DriverBehaviourRepository {
    /**
     * Offline, it returns all cached metrics; online, it fetches, replaces the cache and uses the
     * fresh rows; both paths then pass through the span filter below.
     */
    override suspend fun getPersonalMetricsSummary(
        isOnline: Boolean,
        timezone: String?,
    ): List<PersonMetrics> {
        val scoreCardList: List<PersonMetrics>
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")

        if (!isOnline) {
            scoreCardList = appDatabase.personMetrics().getAllMetrics()
        } else {
            // A non-Success response or null data returns early with an empty list, so the cache
            // is not wiped when a fetch fails.
            val data =
                when (
                    val response =
                        executeServices {
                            driverBehaviourAPI.getPersonalMetrics(
                                getDataForFullWeekGraphRequest(timezone),
                            )
                        }
                ) {
                    is Success<*> -> {
                        (response.data as List<PersonMetricsResultDto>?)
                    }
                    else -> null
                } ?: return emptyList()

            var personMetrics = data.map { it.toPersonMetricsDB() }

            // Deleting before inserting keeps the table equal to the latest response rather than
            // accumulating older rows.
            appDatabase.personMetrics().nukeMetrics()
            appDatabase.personMetrics().insertAll(personMetrics)

            scoreCardList = personMetrics
        }
        // Keep only entries spanning more than five days
        return scoreCardList.filter {
            // Period.days is only the day component; for example, a start on the 1st and an end on
            // the 7th gives 6 and is kept, while the 1st to the 6th gives 5 and is dropped. Both
            // strings are parsed with the millisecond pattern above.
            Period
                .between(
                    LocalDate.parse(it.startDate, formatter),
                    LocalDate.parse(it.endDate, formatter),
                ).days > 5
        }
    }

    /**
     * Applies the same span filter as the summary call but never touches the network.
     */
    override suspend fun getCachedPersonalMetricsSummary(): List<PersonMetrics> {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val scoreCardList = appDatabase.personMetrics().getAllMetrics()
        return scoreCardList.filter {
            Period
                .between(
                    LocalDate.parse(it.startDate, formatter),
                    LocalDate.parse(it.endDate, formatter),
                ).days > 5
        }
    }

    /**
     * If today is the 12th in the chosen zone, this returns the 6th at 00:00:00, so together with
     * getEndDate the window spans seven whole days. A null timezone falls back to the device
     * default.
     */
    private fun getStartDate(timezone: String? = null): String {
        val plainDateFormat = "yyyy-MM-dd'T'HH:mm:ss"
        val sdf = SimpleDateFormat(plainDateFormat, Locale.getDefault())
        // The formatter and the calendar use the same zone so the printed wall-clock time matches
        // the computed day boundaries.
        sdf.timeZone = timezone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
        val calendar = Calendar.getInstance(timezone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault())
        calendar.add(Calendar.DATE, (-6))
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return sdf.format(calendar.time)
    }

    /**
     * Returns today at 23:59:59 in the same zone; adding 0 days leaves the date unchanged.
     */
    private fun getEndDate(timezone: String? = null): String {
        val plainDateFormat = "yyyy-MM-dd'T'HH:mm:ss"
        val sdf = SimpleDateFormat(plainDateFormat, Locale.getDefault())
        sdf.timeZone = timezone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
        val calendar = Calendar.getInstance(timezone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault())
        calendar.add(Calendar.DATE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        return sdf.format(calendar.time)
    }

    fun getDataForFullWeekGraphRequest(timezone: String? = null): PersonMetricsRequestDto =
        PersonMetricsRequestDto(
            startDate = getStartDate(timezone),
            endDate = getEndDate(timezone),
            timezone = timezone,
        )

    /**
     * Uses the same window as the metrics request, so rankings and metrics cover identical days.
     */
    fun getRequestDataForRankings(timezone: String?): PersonRankingsRequestDto =
        PersonRankingsRequestDto(
            startDate = getStartDate(timezone),
            endDate = getEndDate(timezone),
            timezone = timezone,
        )

    override suspend fun getPersonRankings(
        isOnline: Boolean,
        timezone: String?,
    ): List<PersonRankings> {
        if (!isOnline) {
            return appDatabase.personRankings().getAllRankings()
        } else {
            val response = executeServices { driverBehaviourAPI.getPersonalRankings (getRequestDataForRankings(timezone)) }
            var data =
                when (response) {
                    is Success<*> -> {
                        (response.data as List<PersonRankingsResponseDto>?)
                    }
                    else -> null
                }?: return emptyList()

            val personRankings = data.map { it.toPersonRankingsDB() }

            // As with metrics, the cache is replaced only after a Success response has been
            // mapped.
            appDatabase.personRankings().nukeRankings()
            appDatabase.personRankings().insertAll(personRankings)

            return personRankings
        }
    }

    /**
     * Reads only cached metrics and keeps rows whose endDate, once converted, isWithinAWeek
     * accepts; the five-day span filter is not applied here.
     */
    override suspend fun getPersonalMetrics(): List<PersonMetrics> =
        appDatabase.personMetrics().getAllMetrics().filter {
            isWithinAWeek(convertStringToLocalDate(it.endDate))
        }

    /**
     * Empties both cached tables, so later offline calls return empty lists until the next
     * successful fetch.
     */
    override suspend fun clearAllDriverBehaviourData() {
        appDatabase.personMetrics().nukeMetrics()
        appDatabase.personRankings().nukeRankings()
    }
}
