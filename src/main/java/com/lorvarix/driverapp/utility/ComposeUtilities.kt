/*
 * Shared Compose pieces for the driver app: preset OK and Cancel button labels, a click modifier
 * that sends each click through a throttle, and three dialogs for picking a date or a time. The
 * label lambdas take a RowScope receiver, so they can be passed straight to TextButton as content,
 * and the dialogs use them for their buttons. Each dialog keeps the selection in remembered
 * Material3 picker state and reports it through onConfirm only when OK is pressed. Cancel and
 * dismissal from outside both call onDismiss. Dates come back as epoch milliseconds and times as
 * minutes since midnight.
 */
package com.lorvarix.driverapp.utility

import android.text.format.DateFormat
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton
import java.util.Calendar

/**
 * An OK label in the highlight colour with the newButton style, used as the confirm content of
 * every dialog below.
 */
val confirmActionTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.button_ok),
        color = colorResource(R.color.newTextHighlight),
        style = newButton
    )
}

/**
 * A Cancel label paired with the one above, used as the dismiss content of every dialog below.
 */
val dismissActionTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.cancel),
        color = colorResource(R.color.newTextHighlight),
        style = newButton
    )
}

/**
 * An OK label in the primary text colour for buttons that should not use the highlight colour.
 */
val confirmActionWhiteColorTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.button_ok),
        color = colorResource(R.color.newTextPrimary),
        style = newButton
    )
}

val dismissActionWhiteColorTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.cancel),
        color = colorResource(R.color.newTextPrimary),
        style = newButton
    )
}

/**
 * This label renders exactly like confirmActionWhiteColorTextComposable, with the same string,
 * colour and style.
 */
val confirmActionWhiteColorMediumTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.button_ok),
        color = colorResource(R.color.newTextPrimary),
        style = newButton
    )
}

val dismissActionWhiteColorMediumTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.cancel),
        color = colorResource(R.color.newTextPrimary),
        style = newButton
    )
}

// To avoid multiple clicks being registered on clickable elements in Compose
fun SingleEventThrottle.Companion.get(): SingleEventThrottle = SingleEventThrottleImpl()

/**
 * Works like Modifier.clickable, except that whether onClick runs is decided by the throttle's
 * processEvent rather than by each tap.
 */
@Composable
fun Modifier.clickableSingle(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier {
    // Kept with remember so one throttle instance handles every click on this element across
    // recompositions.
    val singleEventThrottle = remember { SingleEventThrottle.get() }
    // The ambient indication and a remembered interaction source are passed together, so the
    // element shows the same press feedback as a plain clickable.
    val indication = LocalIndication.current
    val interactionSource = remember { MutableInteractionSource() }

    // Using then appends the click handling to the caller's modifier chain instead of replacing
    // it.
    return this.then(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = {
                singleEventThrottle.processEvent {
                    // Called only from inside processEvent, so every click is filtered by the
                    // throttle.
                    onClick()
                }
            },
        ),
    )
}

/**
 * Shows a date dialog that starts on initialDate (epoch millis) and returns the chosen day's
 * millis through onConfirm.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MCFDatePicker(initialDate: Long, onConfirm: (Long) -> Unit, onDismiss: () -> Unit) {
    // Read once per composition from the device clock. The picker can only move within this year
    // and the next, so if the current year is Y the range is Y..Y+1.
    val thisYear = Calendar.getInstance().get(Calendar.YEAR)
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = initialDate,
        yearRange = thisYear..thisYear + 1,
    )
    // One colour set is shared by the dialog shell and the picker inside it, so both draw on the
    // same surface colour.
    val dateColors = DatePickerDefaults.colors(
        containerColor = colorResource(id = R.color.newSurface),
        titleContentColor = colorResource(id = R.color.newTextPrimary),
        headlineContentColor = colorResource(id = R.color.newTextHighlight),
        weekdayContentColor = colorResource(id = R.color.newTextPrimary),
        subheadContentColor = colorResource(id = R.color.newTextSecondary),
        navigationContentColor = colorResource(id = R.color.newTextSecondary),
        selectedYearContainerColor = colorResource(id = R.color.newTextHighlight),
        dayContentColor = colorResource(id = R.color.newTextPrimary),
        todayContentColor = colorResource(id = R.color.newTextHighlight),
        todayDateBorderColor = colorResource(id = R.color.newTextHighlight),
        currentYearContentColor = colorResource(id = R.color.newTextPrimary),
        selectedYearContentColor = colorResource(id = R.color.newTextOnColour),
        selectedDayContainerColor = colorResource(id = R.color.newTextPrimary),

    )

    // OK is enabled only while a day is selected. The elvis fallback to initialDate just satisfies
    // the nullable type.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(datePickerState.selectedDateMillis ?: initialDate) },
                enabled = datePickerState.selectedDateMillis != null,
                content = confirmActionTextComposable,
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = dismissActionTextComposable)
        },
        colors = dateColors,
        content = {
            DatePicker(
                state = datePickerState,
                modifier = Modifier.background(colorResource(id = R.color.newSurface)),
                colors = dateColors,
            )
        },
    )
}

/**
 * Shows a clock-dial time dialog. Its 12- or 24-hour display follows the device's own setting,
 * read from the current context.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MCFTimePicker(initialHour: Int, initialMin: Int, onConfirm: (mins: Int) -> Unit, onDismiss: () -> Unit) {
    // Needed only for DateFormat.is24HourFormat, which reads the user's system time-format
    // preference.
    val context = LocalContext.current

    val timeInputState = rememberTimePickerState(
        initialHour = initialHour,
        initialMinute = initialMin,
        is24Hour = DateFormat.is24HourFormat(context),
    )
    // Built with the TimePickerColors constructor directly. The selector uses the highlight colour
    // here, while MCFTimeInput uses the surface colour.
    val timeColors = TimePickerColors(
        containerColor = colorResource(id = R.color.newSurface),
        clockDialColor = colorResource(id = R.color.newBackground),
        selectorColor = colorResource(id = R.color.newTextHighlight),
        periodSelectorBorderColor = colorResource(id = R.color.newTextHighlight),
        clockDialSelectedContentColor = colorResource(id = R.color.newTextOnColour),
        clockDialUnselectedContentColor = colorResource(id = R.color.newTextHighlight),
        periodSelectorSelectedContainerColor = colorResource(id = R.color.newTextHighlight),
        periodSelectorUnselectedContainerColor = colorResource(id = R.color.newSurface),
        periodSelectorSelectedContentColor = colorResource(id = R.color.newTextOnColour),
        periodSelectorUnselectedContentColor = colorResource(id = R.color.newTextPrimary),
        timeSelectorSelectedContainerColor = colorResource(id = R.color.newSurface),
        timeSelectorUnselectedContainerColor = colorResource(id = R.color.newSurface),
        timeSelectorSelectedContentColor = colorResource(id = R.color.newTextHighlight),
        timeSelectorUnselectedContentColor = colorResource(id = R.color.newTextSecondary),

    )
    // OK returns hour * 60 + minute. For example, 14:30 gives 870. Unlike the date dialog, OK is
    // never disabled.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(timeInputState.hour * 60 + timeInputState.minute) },
                content = confirmActionTextComposable,
            )
        },
        dismissButton = {
            TextButton(
                onClick = { onDismiss() },
                content = dismissActionTextComposable,
            )
        },
        text = {
            TimePicker(
                state = timeInputState,
                modifier = Modifier.background(colorResource(id = R.color.newSurface)),
                colors = timeColors,
            )
        },
        containerColor = colorResource(id = R.color.newSurface),
        iconContentColor = colorResource(id = R.color.newTextPrimary),
        titleContentColor = colorResource(id = R.color.newTextPrimary),
        textContentColor = colorResource(id = R.color.newTextPrimary),
    )
}

/**
 * The keyboard-entry version of MCFTimePicker. It always uses 24-hour mode whatever the device
 * setting is, and opens at 00:00 when no start time is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MCFTimeInput(initialHour: Int = 0, initialMin: Int = 0, onConfirm: (mins: Int) -> Unit, onDismiss: () -> Unit) {
    // With is24Hour fixed to true, no AM/PM selector is shown, so the hour the user types is read
    // directly as 0–23.
    val timeInputState = rememberTimePickerState(
        initialHour = initialHour,
        initialMinute = initialMin,
        is24Hour = true,
    )
    // These match MCFTimePicker's colours except for the selector, which blends into the surface.
    val timeColors = TimePickerColors(
        containerColor = colorResource(id = R.color.newSurface),
        clockDialColor = colorResource(id = R.color.newBackground),
        selectorColor = colorResource(id = R.color.newSurface),
        periodSelectorBorderColor = colorResource(id = R.color.newTextHighlight),
        clockDialSelectedContentColor = colorResource(id = R.color.newTextOnColour),
        clockDialUnselectedContentColor = colorResource(id = R.color.newTextHighlight),
        periodSelectorSelectedContainerColor = colorResource(id = R.color.newTextHighlight),
        periodSelectorUnselectedContainerColor = colorResource(id = R.color.newSurface),
        periodSelectorSelectedContentColor = colorResource(id = R.color.newTextOnColour),
        periodSelectorUnselectedContentColor = colorResource(id = R.color.newTextPrimary),
        timeSelectorSelectedContainerColor = colorResource(id = R.color.newSurface),
        timeSelectorUnselectedContainerColor = colorResource(id = R.color.newSurface),
        timeSelectorSelectedContentColor = colorResource(id = R.color.newTextHighlight),
        timeSelectorUnselectedContentColor = colorResource(id = R.color.newTextSecondary),

    )
    // Confirms with the same minutes-since-midnight value as MCFTimePicker. For example, 07:05
    // gives 425.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(timeInputState.hour * 60 + timeInputState.minute) },
                content = confirmActionTextComposable,
            )
        },
        dismissButton = {
            TextButton(
                onClick = { onDismiss() },
                content = dismissActionTextComposable,
            )
        },
        text = {
            TimeInput(
                state = timeInputState,
                modifier = Modifier.background(colorResource(id = R.color.newSurface)),
                colors = timeColors,
            )
        },
        containerColor = colorResource(id = R.color.newSurface),
        iconContentColor = colorResource(id = R.color.newTextPrimary),
        titleContentColor = colorResource(id = R.color.newTextPrimary),
        textContentColor = colorResource(id = R.color.newTextPrimary),
    )
}
