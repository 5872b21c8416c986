/*
 * Holds a job being drafted in the UI as a mutable, parcelable and serializable record, and builds
 * a CreateJobRequestDto from it for submission. The start moment lives in startDateUTC as epoch
 * milliseconds. The date and time setters rewrite it by calendar arithmetic, and the getters
 * format it for display or as a UTC string for the request. Order-number edits swap in a fresh
 * list instead of mutating the current one. Change detection, equality, hashing and toString each
 * cover a slightly different set of fields.
 */
package com.lorvarix.driverapp.ontime.ui

import android.content.Context
import android.os.Parcelable
import com.lorvarix.driverapp.ontime.task.workflow.request.CreateJobRequestDto
import com.lorvarix.driverapp.utility.MCFDateFormat
import com.lorvarix.driverapp.utility.getMCFDateString
import com.lorvarix.driverapp.utility.getMCFTimeString
import com.lorvarix.usersettings.di.SettingsLibs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Get current time, represented as UTC (Zulu) time
 */
private fun getUTCDateTimeLong(): Long {
    // Epoch milliseconds do not depend on the calendar's zone, so this equals the current system
    // time; the UTC zone only affects field reads.
    return Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
}

/**
 * Every constructor parameter is a var that Parcelize writes to the parcel. Defaults are evaluated
 * per new instance, so a fresh draft starts at the moment it is built, with a duration string of
 * 01:00 and an empty order list.
 */
@Suppress("TooManyFunctions")
@Parcelize
@Serializable
data class OnTimeJobDraftDTO(
    var jobName: String? = null,
    var jobAssignee: String? = null,
    var jobAddress: String? = "",
    var jobType: Pair<String?, String> = Pair(null, ""),
    var customerName: String? = null,
    var customerAccountNumber: String? = null,
    var contactName: String? = null,
    var contactPhone: String? = null,
    var contactEmail: String? = null,
    var startDateUTC: Long = getUTCDateTimeLong(),
    var duration: String? = "01:00",
    var orderNumbers: ArrayList<String> = arrayListOf(),
    var orderNotes: String? = null,
    var orderNumberTest: String = "",
    var groupName: String? = null,
) : Parcelable {

    /**
     * Rebuilt from startDateUTC on each read and not a constructor property, so it is neither
     * parcelled nor part of the generated data-class members.
     */
    private val startDate: Date
        get() = Date(startDateUTC)

    /**
     * Recomputed on every read, so it always reflects the latest startDateUTC.
     */
    val startDateString: String
        get() = getMCFDateString(startDate, MCFDateFormat.LONG)

    fun getStartTimeString(context: Context): String = getMCFTimeString(context, startDate)

    val scheduledStartDateTime: String
        get() {
            // The pattern has minute precision, so seconds and milliseconds are dropped. The
            // quoted Z is a literal that is only true because the zone is forced to UTC two lines
            // down.
            val pattern = "yyyy-MM-dd'T'HH:mm'Z'"
            // A new formatter per read avoids sharing a SimpleDateFormat, which is not
            // thread-safe.
            val df = SimpleDateFormat(pattern, Locale.US)
            df.timeZone = TimeZone.getTimeZone("UTC")
            // DateFormat.format accepts a Number and treats it as epoch milliseconds.
            return df.format(startDateUTC)
        }

    /**
     * Moves only the calendar date of startDateUTC and keeps its time of day in the device zone.
     * newTime is shifted back by the device offset and read as a UTC date. The existing value then
     * steps by the year and day-of-year differences. Example: at UTC+2 the offset is 7,200,000 ms.
     * If the existing start is day 100 and the shifted newTime reads as day 103 of the same year,
     * the start moves forward 3 days and keeps its hour and minute.
     */
    fun setStartDate(newTime: Long) {
        val timeZone = TimeZone.getTimeZone("UTC")
        // Fields here are read in the device zone, while calNew's fields are read in UTC.
        val calExisting = Calendar.getInstance().apply { timeInMillis = startDateUTC }
        // This is the offset in effect now, not at newTime, so it may differ from the offset on
        // the chosen date across a daylight-saving change.
        val offset = TimeZone.getDefault().getOffset(System.currentTimeMillis())
        val calNew = Calendar.getInstance(timeZone).apply {
            @Suppress("MagicNumber")
            timeInMillis = newTime - offset //modify the timezone bias

            // Day-of-year difference is taken after the year is adjusted, so a date in another
            // year becomes a year step plus a day step.
            calExisting.add(Calendar.YEAR, get(Calendar.YEAR) - calExisting[Calendar.YEAR])
            // Example: existing day 360 of one year, new day 5 of the next. The year step lands on
            // day 360 of the new year, and the day difference of -355 moves it back to day 5.
            val dayDiff = get(Calendar.DAY_OF_YEAR) - calExisting[Calendar.DAY_OF_YEAR]
            calExisting.add(Calendar.DAY_OF_YEAR, dayDiff)
        }
        // Only calExisting is written back, so hour, minute and seconds stay as they were in the
        // device zone.
        startDateUTC = calExisting.timeInMillis
    }

    /**
     * newTime counts minutes since midnight. The current local hour and minute are read in the
     * device zone, and the differences are added to a UTC calendar, where each add is a plain
     * shift with no daylight-saving jumps. Example: existing 14:45 local and newTime 570 give 9 h
     * 30 min. That adds -5 hours and -15 minutes, giving 09:30 local on the same date, with
     * seconds unchanged.
     */
    fun setStartTime(newTime: Int) {
        val timeZone = TimeZone.getTimeZone("UTC")
        val calExisting = Calendar.getInstance(TimeZone.getDefault()).apply { timeInMillis = startDateUTC }
        val existingHours = calExisting[Calendar.HOUR_OF_DAY]
        val existingMins = calExisting[Calendar.MINUTE]
        val newHours = newTime / 60
        // mod returns 0 to 59 for a positive divisor, unlike % on negative input.
        val newMins = newTime.mod(60)
        val calNew = Calendar.getInstance(timeZone).apply { timeInMillis = startDateUTC }
        calNew.add(Calendar.HOUR_OF_DAY, newHours - existingHours)
        calNew.add(Calendar.MINUTE, newMins - existingMins)
        startDateUTC = calNew.timeInMillis
    }

    /**
     * copy() is shallow, so a snapshot taken with it shares this ArrayList. Building a new list
     * leaves that snapshot untouched for didChange. index must lie in 0 until size, or an
     * IndexOutOfBoundsException is thrown.
     */
    fun setOrderNumber(index: Int, orderNumber: String) {
        val newList = ArrayList<String>()
        newList.addAll(orderNumbers)
        newList[index] = orderNumber
        orderNumbers = newList
    }

    /**
     * Replaces the list for the same reason as setOrderNumber. Later entries shift down one index.
     */
    fun removeOrderNumber(index: Int) {
        val newList = ArrayList<String>()
        newList.addAll(orderNumbers)
        newList.removeAt(index)
        orderNumbers = newList
    }

    /**
     * Drops empty entries, so ["A", "", "B"] becomes ["A", "B"]. Whitespace-only entries have
     * length above zero and are kept.
     */
    fun orderNumbersCleanup() {
        val newList = ArrayList<String>()
        for (i in orderNumbers.indices) {
            if (orderNumbers[i].length > 0) {
                newList.add(orderNumbers[i])
            }
        }
        orderNumbers = newList
    }

    override fun toString(): String {
        // Leaves out orderNumberTest and groupName. Null values print as 'null' inside the quotes.
        return "OnTimeJobDraftDTO(jobName='$jobName', jobAssignee='$jobAssignee', jobAddress='$jobAddress', jobType='$jobType', customerName='$customerName', customerAccountNumber='$customerAccountNumber', contactName='$contactName', contactPhone='$contactPhone', contactEmail='$contactEmail', startDateUTC=$startDateUTC, duration='$duration', orderNumbers=$orderNumbers, orderNotes='$orderNotes')"
    }

    /**
     * Compares every field except groupName. Order numbers are checked by mutual containsAll, so
     * order and duplicates are ignored: ["A", "B"] against ["B", "A", "A"] counts as unchanged.
     */
    fun didChange(old: OnTimeJobDraftDTO): Boolean {
        if (old.jobName != jobName ||
            old.jobAssignee != jobAssignee ||
            old.jobAddress != jobAddress ||
            old.jobType != jobType ||
            old.customerName != customerName ||
            old.customerAccountNumber != customerAccountNumber ||
            old.contactName != contactName ||
            old.contactPhone != contactPhone ||
            old.contactEmail != contactEmail ||
            old.startDateUTC != startDateUTC ||
            old.duration != duration ||
            old.orderNotes != orderNotes ||
            old.orderNumberTest != orderNumberTest ||
            !old.orderNumbers.containsAll(orderNumbers) ||
            !orderNumbers.containsAll(old.orderNumbers)
        ) {
            return true
        }
        return false
    }

    fun copy(): OnTimeJobDraftDTO {
        // This zero-argument overload calls the generated copy with groupName cleared. All other
        // fields are carried over by reference, including the orderNumbers list.
        return this.copy(groupName = null)
    }

    fun createNewJobRequest(): CreateJobRequestDto {
        // The settings may be null here, so personId can end up null. The assignee falls back to
        // the settings name only when jobAssignee is null.
        val userSettings = SettingsLibs.settings().getUserSettings()
        return CreateJobRequestDto(
            jobTitle = jobName ?: "",
            clientName = customerName ?: "",
            address = jobAddress ?: "",
            scheduledStartDateTime = scheduledStartDateTime,
            personId = userSettings?.personId,
            personName = jobAssignee ?: (userSettings?.name),
            groupName = groupName,
            accountNumber = customerAccountNumber,
            contactName = contactName,
            contactEmail = contactEmail,
            contactPhone = contactPhone,
            notes = orderNotes,
            jobDuration = duration,
            jobTypeId = jobType.first,
            orderNumbers = orderNumbers,
        )
    }

    /**
     * Unlike didChange, this includes groupName and compares orderNumbers as ordered lists, so
     * ["A", "B"] and ["B", "A"] are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnTimeJobDraftDTO) return false
        if (jobName != other.jobName) {
            return false
        } else if (jobAssignee != other.jobAssignee) {
            return false
        } else if (jobAddress != other.jobAddress) {
            return false
        } else if (jobType != other.jobType) {
            return false
        } else if (customerName != other.customerName) {
            return false
        } else if (customerAccountNumber != other.customerAccountNumber) {
            return false
        } else if (contactName != other.contactName) {
            return false
        } else if (contactPhone != other.contactPhone) {
            return false
        } else if (contactEmail != other.contactEmail) {
            return false
        } else if (startDateUTC != other.startDateUTC) {
            return false
        } else if (duration != other.duration) {
            return false
        } else if (orderNumbers != other.orderNumbers) {
            return false
        } else if (orderNotes != other.orderNotes) {
            return false
        } else if (orderNumberTest != other.orderNumberTest) {
            return false
        } else if (groupName != other.groupName) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // Kotlin's hashCode on a null receiver returns 0, so nullable fields are safe here. The
        // fields match those in equals, which keeps the two consistent. Overflow from the
        // multiplications simply wraps.
        var result = jobName.hashCode()
        result = 31 * result + jobAssignee.hashCode()
        result = 31 * result + jobAddress.hashCode()
        result = 31 * result + jobType.hashCode()
        result = 31 * result + customerName.hashCode()
        result = 31 * result + customerAccountNumber.hashCode()
        result = 31 * result + contactName.hashCode()
        result = 31 * result + contactPhone.hashCode()
        result = 31 * result + contactEmail.hashCode()
        result = 31 * result + startDateUTC.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + orderNumbers.hashCode()
        result = 31 * result + orderNotes.hashCode()
        result = 31 * result + orderNumberTest.hashCode()
        result = 31 * result + groupName.hashCode()
        return result
    }
}
