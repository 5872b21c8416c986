package com.lorvarix.driverapp.ontime.ui

import android.content.Context
import android.icu.text.DecimalFormat
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.utility.MCFDatePicker
import com.lorvarix.driverapp.utility.MCFTimeInput
import com.lorvarix.driverapp.utility.MCFTimePicker
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import java.util.Calendar
import java.util.TimeZone

/**
 * Turns an "HH:MM" duration into display text, e.g. "01:30" gives "1 <hr>, 30 <min>" using the
 * string resources. Hours are left out when zero, and "00:00" or "" gives "". Non-numeric parts
 * throw NumberFormatException.
 */
private fun getDurationDisplayString(context: Context, jobDuration: String = "00:00"): String {
    // If there is no ":", both parts fall back to "0", so an empty duration shows as "".
    val durationHours = (jobDuration.substringBefore(":", "0")).toInt()
    val durationMinutes = (jobDuration.substringAfter(":", "0")).toInt()

    if (durationHours == 0 && durationMinutes == 0)
        return ""

    val builder = StringBuilder()
    if (durationHours > 0) {
        builder.append(durationHours)
        builder.append(" ")
        // Trailing whitespace in the hour resource is trimmed so that ", " follows it directly.
        builder.append(context.getString(R.string.hr).trimEnd())
        builder.append(", ")
    }
    builder.append(durationMinutes)
    builder.append(" ")
    builder.append(context.getString(R.string.min))
    return builder.toString()
}


@Composable
fun JobCreationStartDate(
    cardModifier: Modifier,
    textFieldColors: TextFieldColors,
    job: OnTimeJobDraftDTO,
    onChange: (OnTimeJobDraftDTO) -> Unit
) {

    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        JobCreationLabel(stringResource(id = R.string.create_job_start_date_label))

        // Kept in remember so an open picker stays open across recompositions. Confirm and dismiss
        // both set it back to false.
        val showDatePicker = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val ripple = rememberRipple(bounded = true)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .clip(RoundedCornerShape(8.0.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple
                ) {
                    showDatePicker.value = true
                }
                .border(
                    1.dp,
                    colorResource(id = R.color.newOnSurface3),
                    RoundedCornerShape(8.0.dp)
                )
                .padding(horizontal = 14.dp, vertical = 17.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            Icon(
                painter = painterResource(id = R.drawable.ic_calendar_v2),
                contentDescription = "",
                modifier = Modifier
                    .height(20.dp)
                    .aspectRatio(1f),
                tint = colorResource(R.color.newOnSurface2)
            )

            Text(
                text = job.startDateString,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                color = colorResource(id = R.color.newTextPrimary),
                style = newBody1
            )
        }

        if (showDatePicker.value) {
            // Shift by the current local time zone offset, including DST
            val tz = TimeZone.getDefault()
            // The offset is taken at the current instant, not at the job's date, so it includes
            // whatever DST applies now.
            val offsetWithDstInMillis = tz.getOffset(System.currentTimeMillis()).toLong()
            // The picker receives the stored UTC stamp shifted by that local offset.
            val offsetAwareDateStamp: Long = job.startDateUTC + offsetWithDstInMillis

            MCFDatePicker(offsetAwareDateStamp, { newDate ->
                job.startDate = newDate + offsetWithDstInMillis
                showDatePicker.value = false
                onChange(job)
            }, {
                showDatePicker.value = false
            })
        }

        JobCreationLabel(stringResource(id = R.string.create_job_start_time_label))

        val showTimePicker = remember { mutableStateOf(false) }
        val interactionSourceTime = remember { MutableInteractionSource() }
        val rippleTime = rememberRipple(bounded = true)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .clip(RoundedCornerShape(8.0.dp))
                .clickable(
                    interactionSource = interactionSourceTime,
                    indication = rippleTime
                ) {
                    showTimePicker.value = true
                }
                .border(
                    1.dp,
                    colorResource(id = R.color.newOnSurface3),
                    RoundedCornerShape(8.0.dp)
                )
                .padding(horizontal = 12.dp, vertical = 17.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_expenses_time),
                contentDescription = "",
                modifier = Modifier
                    .height(24.dp)
                    .aspectRatio(1f),
                tint = colorResource(R.color.newOnSurface2)
            )
            Text(
                text = job.getStartTimeString(LocalContext.current),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                color = colorResource(id = R.color.newTextPrimary),
                style = newBody1
            )
        }

        if (showTimePicker.value) {
            // Hour and minute come from startDateUTC read in the default zone, so the picker opens
            // at the local wall-clock time.
            val currentTime = Calendar.getInstance(TimeZone.getDefault())
            currentTime.timeInMillis = job.startDateUTC
            val currentHour = currentTime.get(Calendar.HOUR_OF_DAY)
            val currentMinute = currentTime.get(Calendar.MINUTE)

            // The picked time is written to startTime only. startDate is left unchanged.
            MCFTimePicker(currentHour, currentMinute, { newTime ->
                job.startTime = newTime
                showTimePicker.value = false
                onChange(job)
            }, {
                showTimePicker.value = false
            })
        }

        JobCreationLabel(
            stringResource(id = R.string.create_job_duration_label),
            true,
        )

        val showDurationPicker = remember { mutableStateOf(false) }
        val interactionSourceDuration = remember { MutableInteractionSource() }
        val rippleDuration = rememberRipple(bounded = true)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .clip(RoundedCornerShape(8.0.dp))
                .clickable(
                    interactionSource = interactionSourceDuration,
                    indication = rippleDuration
                ) {
                    showDurationPicker.value = true
                }
                .border(
                    1.dp,
                    colorResource(id = R.color.newOnSurface3),
                    RoundedCornerShape(8.0.dp)
                )
                .padding(horizontal = 12.dp, vertical = 17.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            val context = LocalContext.current

            Text(
                text = getDurationDisplayString(
                    context,
                    job.duration ?: ""
                ),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                color = colorResource(id = R.color.newTextPrimary),
                style = newBody1
            )
        }

        if (showDurationPicker.value) {
            // A null duration, or one with no ":", opens the input at 0 hours and 0 minutes.
            val durationHours = (job.duration?.substringBefore(":", "0") ?: "0").toInt()
            val durationMinutes = (job.duration?.substringAfter(":", "0") ?: "0").toInt()

            MCFTimeInput(durationHours, durationMinutes, { newDurationMinutes ->
                showDurationPicker.value = false
                val durationString = getDurationString(newDurationMinutes)
                job.duration = durationString
                onChange(job)
            }, {
                showDurationPicker.value = false
            })
        }
    }
}

/**
 * Formats total minutes as zero-padded "HH:MM", e.g. 95 gives "01:35". Hours are not capped at 24,
 * so 1500 gives "25:00" and 6000 gives "100:00". Zero or negative input gives "", which clears the
 * duration.
 */
private fun getDurationString(totalMinutes: Int): String {
    if (totalMinutes <= 0)
        return ""

    val decimalFormat = DecimalFormat("00")
    val hours = (totalMinutes / 60)
    val minutes = totalMinutes - (hours * 60)

    return "${decimalFormat.format(hours)}:${decimalFormat.format(minutes)}"
}
