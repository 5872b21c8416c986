/*
 * Renders a card where the driver types a numeric answer, with an optional title, an optional
 * description with a caption of the allowed range, and a single-line text field. Each edit goes
 * through DecimalFormatter.cleanup and is stored in remembered state. The cleaned text is then
 * reported through onUpdateValue and checked by validate, whose error flag tints the focused text.
 * Integer versus decimal mode is decided only by taskOptions.handler equalling
 * "INTEGER_INFO_INPUT", which picks the range type, the placeholder and the range check together.
 */
package com.lorvarix.driverapp.ontime.task.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskOptions
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.backgroundCard16
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newCaption
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newTitle2

@Composable
fun TaskNumericEntry(
    taskOptions: TaskOptions,
    answer: TaskAnswer?,
    decimalPlaces: Int = 0,
    onUpdateValue: (String) -> Unit,
) {
    val modifier = backgroundCard16()

    val margin = dimensionResource(id = R.dimen.margin_16dp)
    // Keyed on taskKey, so moving to another task re-seeds the text from that task's answer
    // result, or empty when there is none. Recompositions for the same task keep what the user
    // typed even if answer changes.
    val numericFieldState = remember(taskOptions.taskKey) {
        mutableStateOf(answer?.result ?: "")
    }
    // Carries the last accepted input between cleanup calls. Unlike the other state it has no key,
    // so it survives a change of task key.
    val lastValidInput = remember { mutableStateOf("") }

    // With the integer handler, minMaxIntValue (-10, 15) gives the IntRange -10..15. Any other
    // handler uses minMaxDoubleValue as a closed Double range. validate repeats this same handler
    // check to cast the range back to its type.
    val range = if (taskOptions.handler == "INTEGER_INFO_INPUT") {
        IntRange(taskOptions.minMaxIntValue.first, taskOptions.minMaxIntValue.second)
    } else {
        taskOptions.minMaxDoubleValue.first..taskOptions.minMaxDoubleValue.second
    }

    // Starts false for each task key, so a newly shown task displays no error until its first
    // edit.
    val isError = remember(taskOptions.taskKey) {
        mutableStateOf(false)
    }

    // The placeholder is "0" for integer tasks and "0.00" otherwise, regardless of decimalPlaces.
    var placeHolderText = "0.00"

    if (taskOptions.handler == "INTEGER_INFO_INPUT") {
        placeHolderText = "0"
    }

    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(margin),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (taskOptions.title.isNotEmpty()) {
            // Header
            Text(
                text = taskOptions.title,
                modifier =
                    Modifier
                        .testTag("taskNumericEntryTitle")
                        .fillMaxWidth(),
                color = colorResource(R.color.newTextPrimary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = newTitle2,
            )
        }

        // The range caption lives inside this block, so it appears only when a description is
        // present.
        if (taskOptions.description.isNullOrEmpty().not()) {
            // Description
            Text(
                text = taskOptions.description!!,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 8.dp),
                color = colorResource(R.color.newTextPrimary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                style = newBody1,
            )

            // Format the range string
            val rangeText = DecimalFormatter().formatRange(range)
            Text(
                text = rangeText,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                        .testTag("robin_numeric_entry_range"),
                color = colorResource(R.color.newTextSecondary),
                maxLines = 1,
                style = newCaption,
            )
        }

        // State holds the cleaned text, and localDecimal turns it into the displayed form on every
        // composition.
        OutlinedTextField(
            value = DecimalFormatter().localDecimal(numericFieldState.value),
            onValueChange = {
                numericFieldState.value = DecimalFormatter().cleanup(it, lastValidInput, decimalPlaces)
                onUpdateValue(DecimalFormatter().cleanup(it, lastValidInput, decimalPlaces))
                validate(taskOptions, range, isError, numericFieldState.value)
            },
            modifier =
                Modifier
                    .testTag("taskNumericEntryTextField")
                    .fillMaxWidth(),
            textStyle = newBody1,
            placeholder = {
                Text(
                    text = placeHolderText,
                    color = colorResource(id = R.color.newOnSurface3),
                    style = newBody1,
                )
            },
            keyboardOptions =
                KeyboardOptions(
                    keyboardType =
                        when {
                            // A decimalPlaces of 0 or less gives a digits-only keyboard. The
                            // preview's value of 2 gives a decimal keyboard.
                            decimalPlaces <= 0 -> KeyboardType.Number
                            else -> KeyboardType.Decimal
                        },
                ),
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors =
                OutlinedTextFieldDefaults.colors(
                    focusedTextColor =
                        if (isError.value) {
                            // Only the focused text colour follows isError. When the field loses
                            // focus the text is drawn in the primary colour whatever the flag
                            // holds.
                            colorResource(id = R.color.newError)
                        } else {
                            colorResource(id = R.color.newTextPrimary)
                        },
                    unfocusedTextColor = colorResource(id = R.color.newTextPrimary),
                    disabledTextColor = colorResource(id = R.color.newTextSecondary),
                    errorTextColor = colorResource(id = R.color.newError),
                    cursorColor = colorResource(id = R.color.newTextPrimary),
                    focusedBorderColor = colorResource(id = R.color.newOnSurface1),
                    unfocusedBorderColor = colorResource(id = R.color.newOnSurface3),
                    disabledBorderColor = colorResource(id = R.color.newOnSurface3),
                ),
        )
    }
}

/**
 * Recomputes isError from the field text after each edit. It is not run on first composition, so a
 * pre-filled answer outside the range shows no error until it is edited.
 */
private fun validate(
    taskOptions: TaskOptions,
    range: ClosedRange<*>,
    isError: MutableState<Boolean>,
    numericFieldState: String,
) {
    // The text is passed through standardDecimal before the check. Each cast matches the range
    // built in TaskNumericEntry because both places branch on the same handler string.
    val isValueInRange =
        if (taskOptions.handler == "INTEGER_INFO_INPUT") {
            com.lorvarix.driverapp.utility.isValidIntRange(
                range as IntRange,
                DecimalFormatter().standardDecimal(numericFieldState),
            )
        } else {
            com.lorvarix.driverapp.utility.isValidDoubleRange(
                range as ClosedFloatingPointRange<Double>,
                DecimalFormatter().standardDecimal(numericFieldState),
            )
        }

    // A value outside the range sets the error, and an in-range value clears one left by an
    // earlier edit.
    isError.value = !isValueInRange
}

@Preview
@Composable
private fun PreviewNumericEntry() {
    // The composable reads only taskOptions.handler, so the answer's taskHandler here does not
    // select integer mode. The mode comes from whatever handler TaskOptions holds by default.
    TaskNumericEntry(
        taskOptions =
            TaskOptions(
                taskKey = "4535-4635-4236-9800",
                title = "Order value",
                description = "What is the value of the order?",
                minMaxIntValue = Pair(-10, 15),
            ),
        answer =
            TaskAnswer(
                taskKey = "4535-4635-4236-9800",
                taskHandler = "INTEGER_INFO_INPUT",
            ),
        decimalPlaces = 2,
        onUpdateValue = {},
    )
}
