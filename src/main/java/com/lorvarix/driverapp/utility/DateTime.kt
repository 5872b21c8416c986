/*
 * Converts between date-time strings, epoch milliseconds, java.util.Date and java.time values, and
 * builds localized "last updated" and date or time labels. Most string inputs are read as UTC,
 * either by SimpleDateFormat with an explicit UTC zone or by LocalDateTime pinned to
 * ZoneOffset.UTC, and are then shown in the device's default zone. The getMCF* functions are where
 * rendering ends up: the parse helpers and getNewUpdatedAgoString hand them Dates or strings, and
 * they turn a style skeleton into a locale-specific pattern. Every formatter is created inside the
 * call that uses it, so none is shared between calls.
 */
package com.lorvarix.driverapp.utility

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import com.lorvarix.driverapp.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * The 'T' is a quoted literal and the pattern has no zone field, so the zone comes from whatever
 * formatter setting or offset the caller applies.
 */
const val DEFAULT_DATE_TIME_PATTERN =  "yyyy-MM-dd'T'HH:mm:ss.SSS"
const val DEFAULT_DATE_TIME_PATTERN_NO_MILLIS =  "yyyy-MM-dd'T'HH:mm:ss"
const val DATE_MONTH_YEAR = "d MMMM yyyy"
const val DATE = "yyyy.MM.dd"
const val DATE_LONG_MONTH_YEAR = "d MMMM yyyy"
/**
 * The trailing 'Z' is a quoted literal matched as a plain character, not read as an offset, so
 * callers must set the zone themselves.
 */
const val DATE_TIME_ZONE_NO_SECS = "yyyy-MM-dd'T'HH:mm'Z'"

/**
 * Formats epoch milliseconds in UTC with milliseconds; for example 1500 gives a string ending
 * "00:00:01.500".
 */
fun getDateFromEpochTime(epochTime: Long): String {
    val todaysDate = Date(epochTime)
    val locale = Locale.getDefault()
    val formatter: SimpleDateFormat = SimpleDateFormat(DEFAULT_DATE_TIME_PATTERN, locale)
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(todaysDate)
}

// parses an UTC date string to a local string
fun parseDateTime(time: String, expectedPattern: String, inputPattern : String = DEFAULT_DATE_TIME_PATTERN): String {
        // The input is read as UTC, while the output formatter keeps the device's default zone. On
        // a ParseException the function retries once with the no-millis pattern. The check on the
        // next branch stops the recursion, so a string that fails both patterns rethrows. For
        // example, a string ending "T10:15:30" fails the millis pattern and then succeeds.
        return try {
            val sdf = SimpleDateFormat(inputPattern, Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val reqFormat = SimpleDateFormat(expectedPattern, Locale.getDefault())
            val date = sdf.parse(time)
            reqFormat.format(date!!)
        } catch (ex: ParseException) {
            if (inputPattern == DEFAULT_DATE_TIME_PATTERN_NO_MILLIS) throw ex
            parseDateTime(time, expectedPattern,  DEFAULT_DATE_TIME_PATTERN_NO_MILLIS)
        }
}
 /**
  * Only the millis pattern is tried. The result falls back to failoverDate and then to the current
  * time, whether parsing returns null or throws ParseException.
  */
 fun parseUTCDateTime(utcDateTime : String, failoverDate : Date?) : Date {
    return try {
        parseStringToDate(utcDateTime, DEFAULT_DATE_TIME_PATTERN) ?: failoverDate ?: Date()
    } catch (ex: ParseException) {
        return  failoverDate ?: Date()
    }
}

/**
 * Formats in UTC. formatDateToLocalString formats the same instant in the device zone, so the two
 * results differ by the local offset.
 */
fun Date.formatDateToString(pattern: String): String {
    val locale = Locale.getDefault()
    return SimpleDateFormat(pattern, locale)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(this)
}
fun Date.formatDateToLocalString(pattern: String): String {
    val locale = Locale.getDefault()
    return SimpleDateFormat(pattern, locale)
        .apply { timeZone = TimeZone.getDefault() }
        .format(this)
}
/**
 * The input is read as UTC. A string whose start does not match the pattern makes
 * SimpleDateFormat.parse throw ParseException, and callers either catch it or let it propagate.
 */
fun parseStringToDate(time: String, pattern : String) : Date? {
    val locale = Locale.getDefault()
    val sdf = SimpleDateFormat(pattern, locale)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.parse(time)
}

/**
 * OffsetDateTime.parse needs an explicit offset such as "Z" or "+01:00" and throws
 * DateTimeParseException without one.
 */
fun parseStringToDateTime(time: String) : OffsetDateTime{
    return OffsetDateTime.parse(time)
}
// parses a date string in local time and formats it in UTC
fun parseLocalStringDateToUTCDate(
    date: String,
    datePattern: String = DATE_TIME_ZONE_NO_SECS,
    requiredPattern: String = "HH:mm"
): String { // Optional pattern returned, default is HH:mm
    // we have a string date that we want to parse
    val sdf = SimpleDateFormat(datePattern, Locale.getDefault())
    // Reading the input in the default zone and writing it in UTC shifts the clock, because the
    // default pattern's 'Z' is only a literal. For example, with a +02:00 device zone, "…T14:30Z"
    // becomes "12:30".
    sdf.timeZone = TimeZone.getDefault()
    val reqFormat = SimpleDateFormat(requiredPattern, Locale.getDefault())
    reqFormat.timeZone = TimeZone.getTimeZone("UTC")
    val date = sdf.parse(date)
    return reqFormat.format(date!!)
}

// parses a string of a DATE_TIME_ZONE_NO_SECS format to a localized time
fun parseStringToTime(context: Context, date: String, datePattern: String = DATE_TIME_ZONE_NO_SECS): String {
    val sdf = SimpleDateFormat(datePattern, Locale.getDefault())
    // Reads the string as UTC, then lets getMCFTimeString show it in the device zone with the
    // user's 12- or 24-hour setting.
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    val date = sdf.parse(date) ?: Date()
    return getMCFTimeString(context, date, Locale.getDefault())
}

fun parseStringToTimeIgnoringSeconds(
    context: Context,
    date: String,
    datePattern: String = DATE_TIME_ZONE_NO_SECS
): String {
    // Cuts off the seconds so that a string like "…T14:30:45Z" matches the default no-seconds
    // pattern.
    val dateNoSeconds = stripSecondsFromStringDate(date)
    return parseStringToTime(context, dateNoSeconds, datePattern)
}

fun parseStringToDateUI(
    date: String,
    datePattern: String = DATE_TIME_ZONE_NO_SECS,
    formatStyle: MCFDateFormat = MCFDateFormat.MEDIUM
): String {
    val sdf = SimpleDateFormat(datePattern, Locale.getDefault())
    // Parses as UTC, like parseStringToTime, but renders a date in the chosen style, which is
    // MEDIUM by default.
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    val date = sdf.parse(date) ?: Date()
    return getMCFDateString(date, formatStyle,  Locale.getDefault())
}

// checks if a date is more than the given number of days old
fun isMoreThanDaysAgo(checkDate: String, days: Int): Boolean {
    // Only the millis pattern is accepted, and a null parse result gives false. TimeUnit.toDays
    // truncates, so an age of 7 days 23 hours counts as 7, and isMoreThanDaysAgo(x, 7) is false.
    val posDate: Date? = parseStringToDate(checkDate, DEFAULT_DATE_TIME_PATTERN)
    val date = Date()
    return posDate?.let {
        val diff: Long = date.getTime() - posDate.getTime()
        val elapsedTimeInDays: Long = TimeUnit.MILLISECONDS.toDays(diff)
        return elapsedTimeInDays > days
    } ?: run {
        return false
    }
}

// checks if more than threshold milliseconds have passed since the cached time
fun isMoreThanLastCachedTime(cachedTime: Long, threshold : Long): Boolean {
    val posDate: Date = Date()
    posDate.time = cachedTime
    val date = Date()
    // Compares raw epoch milliseconds. A cachedTime in the future gives a negative difference and
    // so returns false.
    val diff: Long = date.getTime() - posDate.getTime()
   return diff > threshold
}


fun isWithinTimeFrameInMinutes(checkDate: String, timeFrame: Long): Boolean {
    // Returns true when the UTC time falls in [now − timeFrame minutes, now). The lower bound is
    // inclusive and the upper exclusive, so a future time gives false. LocalDateTime.parse accepts
    // ISO local text with or without fractional seconds but rejects a trailing zone, and any
    // failure becomes an IllegalStateException with no message.
    return try {
        val parsedTime =
            LocalDateTime.parse(checkDate).toInstant(ZoneOffset.UTC)
        !parsedTime.isBefore(Instant.now().minus(Duration.ofMinutes(timeFrame))) && parsedTime.isBefore(
            Instant.now()
        )
    } catch (e: Exception) {
        throw IllegalStateException()
    }
}

fun isElapsedByHoursAgo(checkDate: String): Long {
    // Partial hours are rounded up: 2 h 10 min gives 3, while 2 h 0 min stays 2. A parse failure
    // returns 0, and any other input returns at least 1.
    val parsedTime: Instant = try {
        LocalDateTime.parse(checkDate).toInstant(ZoneOffset.UTC)
    } catch (e: Exception) {
        return 0
    }
    val currentTime = Instant.now()
    val duration = Duration.between(parsedTime, currentTime)
    // round up
    val adjustedDuration = if (duration.toMinutePart() >= 1) {
        duration.plusHours(1)
    } else {
        duration
    }

    val hoursBetween = abs(adjustedDuration.toHours())
    // Anything under an hour with no whole minute, such as 30 seconds, would give 0 and is raised
    // to 1.
    return if (hoursBetween > 0) hoursBetween else 1 // never less than 1
}


fun isElapsedByMinutesAgo(checkDate: String): Long {
    // toMinutes truncates toward zero, so 59 min 59 s gives 59. A future time gives a negative
    // count, and a parse failure gives 1.
    val parsedTime: Instant = try {
        LocalDateTime.parse(checkDate).toInstant(ZoneOffset.UTC)
    } catch (e: Exception) {
        return 1
    }
   val currentTime = Instant.now()
    val duration = Duration.between(parsedTime, currentTime)

    val minutesBetween = duration.toMinutes()
    return  minutesBetween
}

fun isSameDay(checkDate: String): Boolean {
    // Compares calendar dates in UTC, not in the device zone. Text that cannot be parsed counts as
    // the same day.
    val parsedTime: Instant = try {
        LocalDateTime.parse(checkDate).toInstant(ZoneOffset.UTC)
    } catch (e: Exception) {
        return true
    }
    return Instant.now().atOffset(ZoneOffset.UTC).toLocalDate() == parsedTime.atOffset(ZoneOffset.UTC).toLocalDate()
}

fun getNewUpdatedAgoString(
    context: Context,
    assetDate: String,
    discardOnlineText: Boolean = false,
    forceRecomposition: Long = 0
): String {
    // All three values parse the same string independently. A parse failure yields hours 0,
    // minutes 1 and same-day true, which leads to the minutes label with "1".
    val hoursCount = isElapsedByHoursAgo(assetDate).toInt()
    val minutesCount = isElapsedByMinutesAgo(assetDate)
    val sameDay = isSameDay(assetDate)
    // Under 60 minutes the minutes label is used, and counts of zero or less, including future
    // times, show as "1". Because hours round up, exactly 60 minutes gives hoursCount 1 and the
    // hour label. At 61 minutes the count rounds to 2, and the time label (same UTC day) or
    // date-plus-time label is used instead. discardOnlineText only empties the minutes branch.
    val lastUpdatedString = if (minutesCount < 60) {
        // Minutes ago: --------------------------------------------------
        Log.d("Driver App", "last updated ${minutesCount} minutes ago")
        if (discardOnlineText) "" else "${context.getString(R.string.last_updated_prefix)} ${
            context.getString(
                R.string.last_updated_postfix_min,
                if (minutesCount > 0) minutesCount.toString() else "1"
            )
        }"
    } else if (hoursCount < 2) {
        // Hours ago: --------------------------------------------------
        Log.d("Driver App", "last updated ${hoursCount.toString()} hours ago")
        context.getString(R.string.last_updated_prefix) + " " + context.getString(
            R.string.last_updated_postfix_hour,
            hoursCount.toString()
        )
    } else {
        // Dates: ---------------------------------------------------------------
        if (sameDay)
            "${context.getString(R.string.last_updated_prefix)} ${
                getMCFTimeString(
                    context,
                    assetDate,
                    Locale.getDefault()
                )
            }"
        else
            "${context.getString(R.string.last_updated_prefix)} ${
                getMCFDateString(
                    assetDate,
                    MCFDateFormat.SHORT,
                    Locale.getDefault()
                )
            } ${getMCFTimeString(context, assetDate, Locale.getDefault())}"
    }
    // The ";" plus the counter is always appended, so identical labels built with different
    // forceRecomposition values still produce different strings.
    return "$lastUpdatedString;$forceRecomposition"
}

fun timeDifference(offset1: OffsetDateTime, offset2: OffsetDateTime): String {
    // Both values are cut to whole minutes before subtracting, so seconds never matter. The result
    // is the absolute difference as "HH:mm", with hours not wrapped at 24. For example, 10:59:50
    // to 12:01:10 becomes 10:59 to 12:01, giving "01:02", and 26 hours gives "26:00".
    val dateTime1 =  offset1.truncatedTo(ChronoUnit.MILLIS).withSecond(0).withNano(0)
    val dateTime2 =  offset2.truncatedTo(ChronoUnit.MILLIS).withSecond(0).withNano(0)
    val duration = Duration.between(dateTime1, dateTime2)
    val hours = duration.toHours().absoluteValue
    val remainingMinutes = duration.toMinutePart().absoluteValue
    return "${String.format("%02d", hours)}:${String.format("%02d", remainingMinutes)}"
}

fun previousTimeStamp(days: Long): String {
    val formatter = DateTimeFormatter.ofPattern(DEFAULT_DATE_TIME_PATTERN)
    // Gives the last moment of the local day that lies days + 1 before today. LocalTime.MAX
    // formats as "23:59:59.999", so days = 0 yields the end of yesterday.
    val minimumDateTime: LocalDateTime = LocalDate.now()
        .minusDays(days + 1) //exclusive
        .atTime(LocalTime.MAX)
    return minimumDateTime.format(formatter)
}

fun getNow(includeMilliseconds: Boolean = true): String {
    // Format the string, so matches java standard
    val formatter = DateTimeFormatter.ofPattern(if (!includeMilliseconds) DEFAULT_DATE_TIME_PATTERN_NO_MILLIS else DEFAULT_DATE_TIME_PATTERN)
    // Uses local wall-clock time with no zone marker, unlike the UTC strings that the parsing
    // helpers expect.
    val maximumDateTime: LocalDateTime = LocalDateTime.now()
    return maximumDateTime.format(formatter)
}

fun getDaysAgoInMillis(by: Long): Long {
    // Instant arithmetic treats a day as exactly 24 hours, whatever the local daylight-saving
    // changes.
    return Instant.now()
        .minus(by, ChronoUnit.DAYS)
        .toEpochMilli()
}

fun getDaysAfterInMillis(by: Long): Long {
    return Instant.now()
        .plus(by, ChronoUnit.DAYS)
        .toEpochMilli()
}

/**
 * Uses the device zone, whereas getDateFromEpochUTC uses UTC, so near midnight the two can return
 * neighbouring dates for the same millis.
 */
fun getDateFromEpoch(millis: Long): LocalDate {
    return Instant.ofEpochMilli(millis)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()
}

fun getDateFromEpochUTC(millisUTC: Long): LocalDate {
    return Instant.ofEpochMilli(millisUTC)
        .atOffset(ZoneOffset.UTC) // Convert to UTC first
        .toLocalDate()
}

fun LocalDate.toStringFormat(datePattern: String): String {
    val formatter = DateTimeFormatter.ofPattern(datePattern)
    return formatter.format(this)
}

fun convertStringToLocalDateTime(date: String, pattern: String = DEFAULT_DATE_TIME_PATTERN ): LocalDateTime {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    return LocalDateTime.parse(date, formatter)
}
/**
 * With the default date-time pattern, the full string must still match, and only the date fields
 * are kept.
 */
fun convertStringToLocalDate(date: String, pattern: String = DEFAULT_DATE_TIME_PATTERN ): LocalDate {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    return LocalDate.parse(date, formatter)
}

// trim seconds off a date string
fun stripSecondsFromStringDate(date: String): String {
    // "yyyy-MM-dd'T'HH:mm" is 16 characters, so longer input keeps those 16 and gets a literal Z:
    // "…T14:30:45.123Z" becomes "…T14:30Z". Input of 17 characters or fewer, such as an already
    // stripped value, passes through unchanged.
    val modifiedDate = if (date.length > 17) {
        "${date.substring(0, 16)}Z"
    } else {
        date
    }
    return modifiedDate
}

// checks string contains a date within the current day
fun isToday(date: String, pattern: String = DATE_TIME_ZONE_NO_SECS ): Boolean {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    val dateNoSeconds = stripSecondsFromStringDate(date)
    // The time is read as UTC, then converted to the device zone's date before comparing with
    // local today, so a UTC time near midnight can land on the neighbouring local day.
    val duration =  LocalDateTime.parse(dateNoSeconds, formatter).toInstant(ZoneOffset.UTC)
    return duration.atZone(ZoneId.systemDefault()).toLocalDate().isEqual(LocalDate.now())
}

// checks string contains a date within the next day
fun isTomorrow(date: String, pattern: String = DATE_TIME_ZONE_NO_SECS): Boolean {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    val dateNoSeconds = stripSecondsFromStringDate(date)
    val duration =  LocalDateTime.parse(dateNoSeconds, formatter).toInstant(ZoneOffset.UTC)
    return duration.atZone(ZoneId.systemDefault()).toLocalDate().isEqual(LocalDate.now().plusDays(1))
}

fun isWithinXDaysAhead(date: String, daysAhead: Long = 1,pattern: String = DATE_TIME_ZONE_NO_SECS): Boolean {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    // Unlike isToday, the seconds are not stripped, so the input must match the pattern exactly.
    // Any local date before today + daysAhead counts, including past dates; with the default of 1,
    // that means today or earlier.
    val startDate =  LocalDateTime.parse(date, formatter).toInstant(ZoneOffset.UTC)
    val localStartDate = startDate.atZone(ZoneId.systemDefault()).toLocalDate()
    val localEndDate = LocalDate.now()
        .plusDays(daysAhead)
    return localStartDate.isBefore(localEndDate)
}

fun displayMonthByCurrentDate(by: Long, pattern: String = "MMMM yyyy"): String {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    val formatDate = LocalDate.now().minusMonths(by)
    return formatter.format(formatDate)
}

fun getToday(pattern : String = DEFAULT_DATE_TIME_PATTERN_NO_MILLIS): String {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    return LocalDateTime.now().format(formatter)
}

fun getMonthAgoFromToday(by: Long, pattern : String = DEFAULT_DATE_TIME_PATTERN_NO_MILLIS): String {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    return LocalDateTime.now().minusMonths(by).format(formatter)
}

/**
 * Takes local midnight `by` days ago, then moves it forward by the current zone offset, so the
 * instant's UTC clock reads 00:00 of that local date. For example, in UTC+2, local midnight is
 * 22:00 UTC the day before, and adding 2 hours gives 00:00 UTC.
 */
fun getStartOfDaysAgo(by : Int = 0): Date {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_YEAR, -by) //subtract from the current date
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    calendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(
        System.currentTimeMillis()
    ))
     return calendar.time
}

fun LocalDate.isLaterOrSameDay(cachedDate : LocalDate) : Boolean {
    return this.isEqual(cachedDate) || this.isAfter(cachedDate)
}

fun isLaterThan(dateTime : String, cachedDateTime : String, pattern : String = DEFAULT_DATE_TIME_PATTERN) : Boolean {
    // Compares wall-clock fields only, since neither string carries a zone.
    val current = convertStringToLocalDateTime(dateTime, pattern)
    return current.isAfter((convertStringToLocalDateTime(cachedDateTime, pattern)))
}

fun isLaterOrSameDate(dateTime : String, cachedDateTime : String, pattern : String = DEFAULT_DATE_TIME_PATTERN ) : Boolean {
    val current = convertStringToLocalDate(dateTime, pattern)
    val  cachedDate = convertStringToLocalDate(cachedDateTime, pattern)
    return current.isEqual(cachedDate) || current.isAfter(cachedDate)
}

fun isWithinAWeek(date: LocalDate) : Boolean {
    LocalDate.now()
    // Exactly 7 days ago is included, and any later date, including a future one, also returns
    // true.
    val weekAgo =  LocalDate.now().minusDays(7)
        return date.isEqual(weekAgo) || date.isAfter(weekAgo)
}

fun LocalDateTime.isEarlierThanHrs(elapsedTime: Long): Boolean {
    // True only when strictly before now minus elapsedTime hours, in device-local wall-clock time.
    return this.isBefore(LocalDateTime.now().minusHours(elapsedTime))
}

fun displayMonthYearFormat(date: String, pattern: String = DEFAULT_DATE_TIME_PATTERN_NO_MILLIS, requiredPattern: String = "yyyy-MM"): String {

    val formatter = DateTimeFormatter.ofPattern(pattern)
    val reqFormat = DateTimeFormatter.ofPattern(requiredPattern)
    // atOffset(UTC) attaches an offset without shifting the fields, so the output simply reformats
    // the parsed fields.
    return LocalDateTime.parse(date, formatter)
        .atOffset(ZoneOffset.UTC)
        .format(reqFormat)
}
fun displayDay(date: String, pattern: String = DEFAULT_DATE_TIME_PATTERN): String {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    // Returns the enum constant name in upper-case English, for example "MONDAY", whatever the
    // locale.
    return LocalDate.parse(date, formatter)
        .dayOfWeek.name
}

fun getlastNumberOfDays(days: Int, timezone: String? = null): List<LocalDate> {
    // The list is newest first and includes today: days = 3 gives today and the two days before
    // it, while days ≤ 0 gives an empty list. ZoneId.of throws for an id it does not recognise.
    val endDate = timezone?.let {
        LocalDate.now(ZoneId.of(it))
    } ?: LocalDate.now()
    return mutableListOf<LocalDate>().apply {
        (0..<days).forEach {
            add(endDate.minusDays(it.toLong()))
        }
    }.toList()
}

fun Duration.toMinutePart(): Long {
    // The name differs from Java's toMinutesPart, so this extension is the one called in this
    // file. The remainder keeps its sign: 125 minutes gives 5 and −125 gives −5.
    return toMinutes() % 60
}

fun calculateStartDateFromMonthIndex(
    monthsIntoPast: Int,
    maxDaysAgo: Int = Int.MAX_VALUE
): String {
    // Finds local midnight on the first day of the month that lies monthsIntoPast months back.
    val calendar = Calendar.getInstance()
    calendar.apply {
        add(Calendar.MONTH, -monthsIntoPast)
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    // Int.MAX_VALUE turns off the clamp. Otherwise the start is never earlier than local midnight
    // maxDaysAgo days back; for example, on the 25th with monthsIntoPast 0 and maxDaysAgo 10, the
    // start moves from the 1st to the 15th.
    if (maxDaysAgo < Int.MAX_VALUE) {
        val maxDateCal = Calendar.getInstance()
        maxDateCal.apply {
            add(Calendar.DAY_OF_YEAR, -maxDaysAgo)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        if (calendar.before(maxDateCal)) {
            calendar.time = maxDateCal.time
        }
    }
    // Locale.ENGLISH keeps the digits ASCII on every device. The UTC zone means the string shows
    // the local midnight converted to UTC.
    val sdf = SimpleDateFormat(DEFAULT_DATE_TIME_PATTERN, Locale.ENGLISH)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(calendar.time)
}

fun calculateEndDateFromMonthIndex(
    monthsIntoPast: Int,
): String {
    val calendar = Calendar.getInstance()
    calendar.apply {
        // Goes to the first day of the following month and then subtracts one second, which gives
        // local 23:59:59.000 on the last day of the month that lies monthsIntoPast months back.
        add(Calendar.MONTH, -monthsIntoPast + 1)
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.SECOND, -1)
    }
    val sdf = SimpleDateFormat(DEFAULT_DATE_TIME_PATTERN, Locale.ENGLISH)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(calendar.time)
}

// returns the current date in the given timezone, UTC by default
fun getDate(timezone: String? = null): String {
    val dateFormatter =  SimpleDateFormat(DEFAULT_DATE_TIME_PATTERN_NO_MILLIS, Locale.getDefault())
    // TimeZone.getTimeZone falls back to GMT for an unknown id. The Calendar only supplies the
    // current instant, so the zone affects just the formatted fields.
    val timeZone = timezone?.let {  TimeZone.getTimeZone(timezone) } ?: kotlin.run { TimeZone.getTimeZone("UTC") }
    dateFormatter.timeZone= timeZone
    val calendar = Calendar.getInstance(timeZone);
    return dateFormatter.format(calendar.time)
}

fun convertLongToDate(time: Long): String {
    val date = Date(time)
    // Uses the device default zone, unlike most helpers here, which format in UTC.
    val format = SimpleDateFormat(DATE, Locale.getDefault())
    return format.format(date)
}

fun getMCFDateString(calendar: Calendar, formatStyle: MCFDateFormat, locale: Locale = Locale.getDefault()): String {
    return getMCFDateString(calendar.time, formatStyle, locale)
}

fun getMCFDateString(dateString: String, formatStyle: MCFDateFormat, locale: Locale = Locale.getDefault(), dateStringPattern : String = DEFAULT_DATE_TIME_PATTERN_NO_MILLIS): String {
    // Parse the date string, falling back to now
    val date : Date = parseStringToDate(dateString, dateStringPattern) ?: Date()
    return getMCFDateString(date, formatStyle, locale)
}

fun getMCFDateString(date: Date, formatStyle: MCFDateFormat, locale: Locale = Locale.getDefault()): String {
    // getBestDateTimePattern turns the style skeleton into a pattern ordered for the locale. For
    // Locale.US only, leading zeros are dropped: "dd" becomes "d", and a numeric "MM" becomes "M"
    // unless the month is textual. For example, "MM/dd/yyyy" becomes "M/d/yyyy".
    val pattern = DateFormat.getBestDateTimePattern(locale, formatStyle.pattern)
    val adjustedPattern = if (locale == Locale.US) {
        pattern.replace("dd", "d").let {
            if (!it.contains("MMM")) {
                it.replace("MM", "M")
            } else {
                it
            }
        }
    } else {
        pattern
    }

    val sdf = SimpleDateFormat(adjustedPattern, locale)
    sdf.timeZone = TimeZone.getDefault()
    return  sdf.format(date)
}

fun getMCFMonthAgoFromToday(by: Int = 0): String {
    // Goes back by months in local time, keeping the same day and time where the month allows, and
    // then converts to a Date for MONTH_YEAR formatting.
    val date = Date.from(
        LocalDateTime.now().minusMonths(by.toLong())
            .atZone(ZoneId.systemDefault())
            .toInstant()
    )
    return getMCFDateString(date, MCFDateFormat.MONTH_YEAR)
}

fun getMCFTimeString(context: Context, dateString: String, locale: Locale = Locale.getDefault(), dateStringPattern : String = DEFAULT_DATE_TIME_PATTERN_NO_MILLIS): String {
    // Parse the date string, falling back to now
    val date : Date = parseStringToDate(dateString, dateStringPattern) ?: Date()
    return getMCFTimeString(context, date, locale)
}

fun getMCFTimeString(context: Context, date: Date, locale: Locale = Locale.getDefault()): String {
    // is24HourFormat follows the user's system clock setting. Each skeleton is localized, so field
    // order and AM/PM placement follow the locale.
    val pattern = if (android.text.format.DateFormat.is24HourFormat(context)) {
        DateFormat.getBestDateTimePattern(locale, "HH:mm")
    } else {
        DateFormat.getBestDateTimePattern(locale, "h:mm a")
    }

    val sdf = SimpleDateFormat(pattern, locale)
    sdf.timeZone = TimeZone.getDefault()
    return  sdf.format(date)
}

fun doMCFDateTest(context: Context) {

    // Logs the time and every style listed below for ten fixed locales, under an empty tag. It
    // writes to Logcat only and returns nothing.
    val locales = arrayListOf(
        Locale.US,          //en-US
        Locale.UK,          //en-GB
        Locale.FRANCE,      //fr-FR
        Locale.GERMANY,     //de-DE
        Locale.ITALY,       //it-IT
        Locale("es","ES"),  //es-ES
        Locale("sk","SK"),  //sk-SK
        Locale("el","GR"),  //el-GR
        Locale("pl","PL"),  //pl-PL
        Locale("cs","CZ")   //cs-CZ
    )
    for ( locale in locales) {
    Log.d("", "doMCFDateTest() -------------- ${locale.displayCountry.uppercase()}")
        val date = Date()
        Log.d("", "doMCFDateTest() TIME           ${getMCFTimeString(context, date, locale)}")
        Log.d("", "doMCFDateTest() FULL           ${getMCFDateString(Date(), MCFDateFormat.FULL, locale)}")
        Log.d("", "doMCFDateTest() FULL_LESS_YEAR ${getMCFDateString(Date(), MCFDateFormat.FULL_LESS_YEAR, locale)}")
        Log.d("", "doMCFDateTest() LONG           ${getMCFDateString(Date(), MCFDateFormat.LONG, locale)}")
        Log.d("", "doMCFDateTest() MONTH_YEAR     ${getMCFDateString(Date(), MCFDateFormat.MONTH_YEAR, locale)}")
        Log.d("", "doMCFDateTest() MEDIUM         ${getMCFDateString(Date(), MCFDateFormat.MEDIUM, locale)}")
        Log.d("", "doMCFDateTest() SHORT          ${getMCFDateString(Date(), MCFDateFormat.SHORT, locale)}")
    }
}
