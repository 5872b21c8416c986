/*
 * Renders one single-choice task question as a card: a title, an optional description, one
 * radio-style row per option, and a free-text field that appears once the option equal to the
 * localized "other" label is chosen. TaskLongSingleChoiceSelector keeps three states keyed by the
 * task key (selected value, other text, and whether the field shows) and hands the selection state
 * to every OptionsItem. A row writes that shared selection, reports the chosen text through
 * onUpdateValue and tells the parent through onOtherSelected whether to show the field. Text typed
 * in the field goes out through onOtherValue.
 */
package com.lorvarix.driverapp.ontime.task.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskOptions
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.backgroundCard16
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.outlineBackgroundCard8DP

@Preview
@Composable
fun PreviewTaskLongSingleChoiceSelector() {

    val list =
        listOf("1 stop", "2 stops", "3 stops", "4 or more stops")

    // isOtherOption is false here, so the preview starts with the other-answer field hidden.
    val answer = TaskAnswer("123443221", "SINGLE_CHOICE_INPUT", "", arrayListOf(), isOtherOption = false)
    TaskLongSingleChoiceSelector(
        taskOptions = TaskOptions(
            taskKey = "4535-4635-4236-9800",
            title = stringResource(R.string.task_long_single_choice_selector_title),
            description = stringResource(R.string.task_long_single_choice_selector_description),
            items = list
        ),
        answer = answer,
        onUpdateValue = {},
        onOtherValue = {}
    )
}


@Composable
fun TaskLongSingleChoiceSelector(
    taskOptions: TaskOptions,
    answer: TaskAnswer?,
    onUpdateValue: (String) -> Unit,
    onOtherValue: (String?) -> Unit
) {
    val modifier = backgroundCard16()
    val margin16dp = dimensionResource(id = R.dimen.margin_16dp)
    val otherString = stringResource(id = R.string.jobs_single_choice_other)
    // These states are rebuilt only when taskKey changes; a new answer object for the same key
    // leaves them as they are. With no answer the selection is "", so no row is ticked unless an
    // option is itself the empty string.
    val selectedItem = remember(taskOptions.taskKey) {
        mutableStateOf(answer?.result ?: "")
    }
    val otherText = remember(taskOptions.taskKey) {
        mutableStateOf(answer?.resultOther ?: "")
    }

    // This holds a nullable Boolean, so a null answer leaves it null and the field hidden until a
    // row sets it.
    val showTextField = remember(taskOptions.taskKey) {
        mutableStateOf(answer?.isOtherOption)
    }

    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = taskOptions.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = margin16dp,
                    top = margin16dp,
                    end = margin16dp,
                    bottom = 0.dp
                )
                .layoutId("singleChoiceTitle"),
            color = colorResource(id = R.color.newTextPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = newTitle2
        )

        // A null or blank description becomes empty text, but the Text is still laid out with its
        // 8dp top padding.
        val descText = if (!taskOptions.description.isNullOrBlank())
            taskOptions.description
        else
            ""

        Text(
            text = descText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = margin16dp,
                    top = 8.dp,
                    end = margin16dp,
                    bottom = 0.dp
                )
                .layoutId("singleChoiceDescription"),
            color = colorResource(id = R.color.newTextPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 5,
            style = newBody1
        )

        Column(
            modifier = Modifier
                .padding(margin16dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Every row shares the same selectedItem state, so picking one row re-ticks it and
            // un-ticks the previous one when the rows recompose. A spacer follows each row, the
            // last one included.
            taskOptions.items.forEach {
                OptionsItem(
                    item = it,
                    selectedItem,
                    onUpdateValue = onUpdateValue,
                    onOtherSelected = { isOtherOption ->
                        showTextField.value = isOtherOption
                    }
                )
                Spacer(modifier = Modifier.padding(top = 8.dp))
            }

            // Both null and false hide the field. otherText stays remembered while the field is
            // hidden, so typed text reappears if "other" is picked again under the same task key.
            showTextField.value?.let { isOther ->
                if (isOther) {
                    val hint = stringResource(id = R.string.jobs_type_your_answer)
                    val modifier = Modifier.testTag("OtherValue")
                    // Each text change is forwarded unchanged to onOtherValue; nothing here writes
                    // the typed text into the answer.
                    CustomOutlineTextField(
                        modifier = modifier,
                        textFieldState = otherText,
                        placeHolderText = hint,
                        maxLength = 100, onUpdateValue = {
                            onOtherValue(it)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Draws one option row and updates the shared selection. It decides whether it is ticked by
 * comparing its own text with selectedItem, so two options with equal text would both show as
 * selected.
 */
@Composable
fun OptionsItem(
    item: String,
    selectedItem: MutableState<String>, onUpdateValue: (String) -> Unit,
    onOtherSelected: (Boolean) -> Unit
) {

    val modifier = outlineBackgroundCard8DP()
    val untickedIcon = R.drawable.ic_radio_btn_check_unselected
    val tickedIcon = R.drawable.ic_radio_btn_check_selected
    val otherString = stringResource(id = R.string.jobs_single_choice_other)

    val icon = if (selectedItem.value == item) {
        tickedIcon
    } else {
        untickedIcon
    }

    val color = if (selectedItem.value != item) {
        colorResource(id = R.color.newOnSurface1)
    } else {
        colorResource(id = R.color.newPrimaryBlue)
    }

    // This runs while composing, not on a click, so the field is shown again when a saved answer
    // already equals the other label. For example, result equal to that label with isOtherOption
    // false still ends with showTextField true after the first row is composed.
    if (selectedItem.value == otherString)
        onOtherSelected(true)

    // selectable makes the whole row tappable and exposes it as a radio button to accessibility
    // services.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(PaddingValues(horizontal = 16.dp, vertical = 8.dp))
            .height(24.dp)
            .selectable(
                selected = selectedItem.value == item,
                onClick = {
                    selectedItem.value = item
                    if (item != otherString)
                        onOtherSelected(false)
                    else {
                        // The order is: store the selection, update the other flag, then report
                        // the item text. The caller therefore receives the label text even for the
                        // other option.
                        onOtherSelected(true)
                    }
                    onUpdateValue(item)
                },
                role = Role.RadioButton
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon button repeats the row's click handling, so tapping the icon has the same
        // effect as tapping the row. The value passed to onCheckedChange is ignored.
        IconToggleButton(
            checked = selectedItem.value == item,
            onCheckedChange = {
                selectedItem.value = item
                if (item != otherString)
                    onOtherSelected(false)
                else {
                    onOtherSelected(true)
                }
                onUpdateValue(item)
            },
            modifier = Modifier.size(24.dp)
        ) {
            // The icon is marked decorative because the row's selectable semantics already report
            // the selected state.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null, // decorative element
                tint = color
            )
        }

        Text(
            text = item,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, bottom = 1.dp),
            color = colorResource(id = R.color.newTextPrimary),
            style = newSubTitle2
        )
    }
}
