/*
 * Renders a multiple-choice task card with a title, an optional description, one checkbox row per
 * option and, once the Other option is checked, a free-text field. TaskMultiChoiceSelector reloads
 * its selection from the incoming answer each time it composes. It shares one selected-item list
 * and one index list with every CheckBoxItem row. A tap in a row toggles that row's entry in both
 * lists. logItems then turns the list into the ordered selection, an Other flag and the other
 * text, and passes them to onUpdateMultipleValues. The Other option is the one whose text equals
 * the jobs_single_choice_other string.
 */
package com.lorvarix.driverapp.ontime.task.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskOptions
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.backgroundCard16
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.outlineBackgroundCard8DP

/**
 * Sample with a null answer, so every row starts unchecked and the callback does nothing.
 */
@DevicePreviews
@Composable
fun PreviewTaskMultiChoiceSelector() {
    val items = listOf<String>("Lack of fuel", "Traffic", "Police checkpoint", "None")
    TaskMultiChoiceSelector(
        taskOptions = TaskOptions(
            taskKey = "4535-4635-4236-9800",
            title = "Journey issues",
            description = "Did you face any of the problems below?",
            items = items,
        ),
        answer = null,
        onUpdateMultipleValues = { _, _, _ -> },
    )
}

/**
 * Since the selection is reloaded from answer on every composition, what stays checked after a tap
 * follows the answer the caller passes back in.
 */
@Composable
fun TaskMultiChoiceSelector(
    taskOptions: TaskOptions,
    answer: TaskAnswer?,
    onUpdateMultipleValues: (selected: ArrayList<String>, isOtherOptionSelected: Boolean, otherText: String) -> Unit,
) {
    // A plain list, not state, so edits to it never trigger recomposition; it is cleared and
    // refilled from the selected items below on each composition.
    val selectedIndices = remember { ArrayList<Int>() }

    // Keyed on answer, so both states are recreated when a different answer arrives, while
    // otherTextValue and multiChoiceUserInput keep their objects across answers.
    val textFieldValue = remember(answer) { mutableStateOf("") }
    val showTextField = remember(answer) { mutableStateOf(false) }
    val otherTextValue = remember { mutableStateOf("") }
    val OTHER_OPTION_CODE = stringResource(id = R.string.jobs_single_choice_other)
    val multiChoiceUserInput = remember {
        mutableStateOf(ArrayList<String>())
    }

    textFieldValue.value = answer?.resultOther ?: ""
    // The OR keeps the field open after a tap on Other even when answer.isOtherOption is false,
    // until the answer changes and the state is recreated as false or onOtherSelected clears it.
    showTextField.value = answer?.isOtherOption == true || showTextField.value
    otherTextValue.value = answer?.resultOther ?: ""
    // Copies the results, so the rows' in-place adds and removes never touch the list held by
    // answer.
    multiChoiceUserInput.value = ArrayList<String>( answer?.results ?: ArrayList())

    // Rebuilds the indices from names: with the preview items and results [None, Traffic] it holds
    // [1, 3], in option order.
    selectedIndices.clear()
    taskOptions.items.forEachIndexed { index, choices ->
        if (multiChoiceUserInput.value.contains(choices)) {
            selectedIndices.add(index)
        }
    }

    /**
     * If there is already an answer, then showTextField is coming back with a value of true. So,
     * we need to make sure we have a logic that doesn't completely override it to false when in
     * the CheckBoxItem() below.
     * Otherwise, when re-composing this widget, the other textfield could be hidden even if the
     * value is true.
     **/

    Column(
        modifier = backgroundCard16().fillMaxSize(),
    ) {
        // With softWrap off the title breaks only at explicit line breaks, and anything that does
        // not fit ends in an ellipsis.
        Text(
            taskOptions.title,
            Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(id = R.dimen.margin_16dp), top = dimensionResource(id = R.dimen.margin_16dp), end = dimensionResource(id = R.dimen.margin_16dp))
                .layoutId("singleChoiceTitle"),
            colorResource(R.color.newTextPrimary),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 3,
            style = newTitle2,
        )

        // A null or blank description still takes its row and top padding, just with empty text.
        Text(
            text = if (taskOptions.description.isNullOrBlank()) "" else taskOptions.description.toString(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(id = R.dimen.margin_16dp), top = 8.dp, end = dimensionResource(id = R.dimen.margin_16dp))
                .layoutId("singleChoiceDescription"),
            color = colorResource(R.color.newTextPrimary),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 5,
            style = newBody1,
        )

        Column(
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.margin_16dp)),
        ) {
            // The nested function ignores its argument, so each tap re-sends the whole selection
            // rather than the single item tapped.
            taskOptions.items.forEachIndexed { index, item ->
                fun onUpdateValue(_item: String) {
                    // Adjust mutablestatelist to remove 'Other' text option -> so that UI treats it as another option
                    // and not an "extra" answer
                    logItems(
                        originalItems = taskOptions.items,
                        multiChoiceUserInput = multiChoiceUserInput,
                        otherTextValue = otherTextValue.value,
                        otherId = OTHER_OPTION_CODE,
                        onUpdateMultipleValues = onUpdateMultipleValues,
                    )
                }

                // TODO: to check if we can remove this particular remember
                val onOtherSelected = remember(showTextField) {
                    { selected: Boolean ->
                        showTextField.value = selected
                    }
                }

                // The row gets the shared list and index objects, so its edits are the ones
                // logItems reads afterwards.
                CheckBoxItem(
                    item = item,
                    selectedIndices = selectedIndices,
                    index = index,
                    multiChoiceUserInput = multiChoiceUserInput,
                    otherTextValue = otherTextValue,
                    onUpdateValue = { _item ->
                        onUpdateValue(_item)
                    },
                    onOtherSelected = onOtherSelected,
                )

                Spacer(modifier = Modifier.padding(top = 8.dp))
            }
            // Read from state, so onOtherSelected writing false on unchecking Other hides the
            // field on the next composition.
            if (showTextField.value) {
                 // Each edit stores the text in otherTextValue and re-sends the full selection;
                 // logItems forwards the text only while Other is in the selected list.
                 CustomOutlineTextField(
                     modifier = Modifier.testTag("taskMultiChoiceSelectorOtherTextField"),
                     textFieldState = textFieldValue,
                     placeHolderText = stringResource(id = R.string.jobs_type_your_answer),
                     maxLength = 100,
                     onUpdateValue = { updatedText ->
                          Logger.d("CheckBoxItem", "other text is set to: '$updatedText'")
                          otherTextValue.value = updatedText
                          logItems(
                              originalItems = taskOptions.items,
                              multiChoiceUserInput = multiChoiceUserInput,
                              otherTextValue = otherTextValue.value,
                              otherId = OTHER_OPTION_CODE,
                              onUpdateMultipleValues = onUpdateMultipleValues
                          )
                 }
                 )
            }
        }
    }
}

/**
 * One option row, where tapping the row and tapping the checkbox run the same steps to update the
 * shared lists and report the change.
 */
@Composable
fun CheckBoxItem(
    item: String,
    selectedIndices: MutableList<Int>,
    index: Int,
    // TODO: can we make this more robust and not use a MutableState object?
    multiChoiceUserInput: MutableState<ArrayList<String>>,
    otherTextValue: MutableState<String>,
    onUpdateValue: (String) -> Unit,
    onOtherSelected: (Boolean) -> Unit,
) {
    // The Other row is recognised only by its text being equal to this string.
    val OTHER_OPTION_CODE = stringResource(id = R.string.jobs_single_choice_other)

    // The row's redraw after a tap comes from writing this state, because the shared list is
    // changed in place rather than replaced.
    val isChecked = remember {
        mutableStateOf(false)
    }
    // Checked exactly when the item is in the selected list.
    isChecked.value = multiChoiceUserInput.value.contains(item)

    Row(
        modifier = outlineBackgroundCard8DP()
            .fillMaxWidth()
            .padding(PaddingValues(horizontal = 16.dp, vertical = 8.dp))
            .selectable(
                selected = isChecked.value,
                enabled = true,
                role = null,
                onClick = {
                    isChecked.value = !isChecked.value

                    if (item == OTHER_OPTION_CODE) {
                        // Fires before the lists change, so the text field's visibility tracks
                        // this row's new checked state.
                        onOtherSelected(isChecked.value)
                    }

                    if (isChecked.value) {
                        // Checking the index first keeps an item from being added twice if a row
                        // reports checked while already selected.
                        if (!selectedIndices.contains(index)) {
                            selectedIndices.add(index)
                            multiChoiceUserInput.value.add(item)
                        }
                    } else if (selectedIndices.contains(index)) {
                        // Kotlin's remove on a list of Int takes the element, so this drops the
                        // value index, not the entry at that position; the item removal drops its
                        // first equal string.
                        selectedIndices.remove(index)
                        multiChoiceUserInput.value.remove(item)
                    }

                    onUpdateValue(item)
                },
            ),
    ) {
        // Unlike the row's click, this handler uses the new state the checkbox reports instead of
        // flipping the old one.
        Checkbox(
            modifier = Modifier.size(24.dp),
            checked = isChecked.value,
            onCheckedChange = {
                isChecked.value = it

                if (item == OTHER_OPTION_CODE) {
                    onOtherSelected(isChecked.value)
                }

                if (it) {
                    if (!selectedIndices.contains(index)) {
                        selectedIndices.add(index)
                        multiChoiceUserInput.value.add(item)
                    }
                } else if (selectedIndices.contains(index)) {
                    selectedIndices.remove(index)
                    multiChoiceUserInput.value.remove(item)
                }
                onUpdateValue(item)
            },
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(id = R.color.newPrimaryBlue),
                uncheckedColor = colorResource(id = R.color.newOnSurface1),
                checkmarkColor = colorResource(id = R.color.white),
            ),
        )
        // Fills the rest of the row, so long option text wraps beside the checkbox.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp),
            text = item,
            color = colorResource(id = R.color.newTextPrimary),
            style = newSubTitle2,
        )
    }
}

/**
 * An ordinary function rather than a composable, so the click and text-change handlers can call it
 * directly.
 */
fun logItems(
    originalItems: List<String>,
    multiChoiceUserInput: MutableState<ArrayList<String>>,
    otherTextValue: String,
    otherId: String,
    onUpdateMultipleValues: (selected: ArrayList<String>, isOtherOptionSelected: Boolean, otherText: String) -> Unit,
) {
    // Keep only the selected values that are among the original items, in their original order
    val adjustedValues = arrayListOf<String>()
    // Walks the options, not the input: for options [Lack of fuel, Traffic, Police checkpoint,
    // None] and input [None, Traffic] the result is [Traffic, None], and input strings not among
    // the options are left out.
    for (item in originalItems) {
        if (multiChoiceUserInput.value.contains(item)) {
            adjustedValues.add(item)
        }
    }

    // Logs the raw list beside the filtered one, so ordering or dropped entries can be compared in
    // the debug output.
    Logger.d("CheckBoxItem", " ---- multiChoiceUserInput = {${multiChoiceUserInput.value.joinToString()}}, adjustedValues: {${adjustedValues.joinToString()}} otherText: ${otherTextValue}")
    // The Other flag comes from the unfiltered input, and the other text is sent only while Other
    // is checked.
    onUpdateMultipleValues(
        adjustedValues,
        multiChoiceUserInput.value.contains(otherId),
        if (multiChoiceUserInput.value.contains(otherId)) otherTextValue else "",
    )
}
