/*
 * Renders a two-option single-choice card for a task: a title, an optional description and two
 * side-by-side choice tiles built from the first two entries of the task's items. The displayed
 * selection is read from the answer passed in on every recomposition, and a tap only reports the
 * tapped item text through onUpdateValue. The tile shows as chosen only after the caller supplies
 * an answer whose result equals that item. A preview feeds sample options and a no-op callback, so
 * tapping in the preview never changes the selection.
 */
package com.lorvarix.driverapp.ontime.task.widgets

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskOptions
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.backgroundCard16
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.outlineBackgroundCard8DP
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2

@Composable
@Preview
fun PreviewTaskSingleChoiceSelector() {
    // The callback does nothing, so the preview always shows the selection derived from this fixed
    // answer.
    TaskShortSingleChoiceSelector(taskOptions = TaskOptions("4535-4635-4236-9800", "Route to the Job",
        "Are there any routes planned to the job", items = listOf("yes", "no")), answer = TaskAnswer("123443221", "SINGLE_CHOICE_INPUT", "", ArrayList(), null, false), onUpdateValue = {})
}
/**
 * Stateless apart from a remembered holder; selection follows answer?.result, and either tile or
 * its radio icon calls onUpdateValue with that tile's item text, even when it is already selected,
 * so tapping never clears a choice.
 */
@Composable
fun TaskShortSingleChoiceSelector(taskOptions: TaskOptions, answer: TaskAnswer?, onUpdateValue: (String) -> Unit) {
    val backgroundModifier = backgroundCard16()
    val outlineBackgroundCard = outlineBackgroundCard8DP()
    val margin = dimensionResource(id = R.dimen.margin_16dp)
    // Needs at least two items: with zero or one, the index access throws
    // IndexOutOfBoundsException; entries past the second are never shown.
    val item1 = taskOptions.items[0]
    val item2 = taskOptions.items[1]

    // The remembered value is overwritten from the answer on each recomposition, so it never keeps
    // a local tap; a null answer or null result yields "", which matches neither tile unless an
    // item is itself empty.
    val state = remember { mutableStateOf("") }
    state.value = answer?.result ?: ""
    Column(
        modifier = backgroundModifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Titles longer than three lines are cut with an ellipsis.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = margin, end = margin, top = margin)
                .layoutId("singleChoiceTitle"),
            text = taskOptions.title,
            color = colorResource(id = R.color.newTextPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = newTitle2
        )

        // A null description becomes "", and the check below also turns a whitespace-only
        // description into "", so the text slot stays in the layout but shows nothing.
        val description = taskOptions.description ?: ""
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = margin, end = margin, top = 8.dp)
                .layoutId("singleChoiceDescription"),
            text = if (!description.isNullOrBlank()) description else "",
            color = colorResource(id = R.color.newTextPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 5,
            style = newBody1
        )

        // Padding on an empty Spacer gives an 8dp vertical gap before the tiles.
        Spacer(modifier = Modifier.padding(top = 8.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(PaddingValues(horizontal = 16.dp, vertical = 16.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // First Single Choice
            val interactionSource = remember { MutableInteractionSource() }

            // Each tile asks for 152x96dp, but weight(1f, false) lets the row shrink it on narrow
            // screens without forcing it to fill; the whole tile is toggleable with no ripple, and
            // its value is true only when the current result equals item1.
            Column(
                modifier = outlineBackgroundCard
                    .size(width = 152.dp, height = 96.dp)
                    .padding(start = 16.dp, end = 16.dp)
                    .weight(1f, false)
                    .toggleable(
                        value = state.value == item1,
                        interactionSource = interactionSource,
                        indication = null,
                        onValueChange = {
                            onUpdateValue(item1)
                        }
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The radio button duplicates the tile's click, so a tap on either reports item1;
                // checked mirrors the same string comparison.
                IconToggleButton(
                    modifier = Modifier.size(24.dp),
                    checked = state.value == item1,
                    onCheckedChange = {
                        onUpdateValue(item1)
                    }
                ) {
                    // Icon and tint switch together, for example result "yes" with item1 "yes"
                    // gives the selected drawable in the primary blue.
                    Icon(
                        painter = painterResource(id = if (state.value == item1) R.drawable.ic_radio_btn_check_selected else R.drawable.ic_radio_btn_check_unselected),
                        contentDescription = null,
                        tint = colorResource(id = if (state.value == item1) R.color.newPrimaryBlue else R.color.newOnSurface1)
                    )
                }
                Text(
                    modifier = Modifier.padding(bottom = 1.dp),
                    text = item1,
                    color = colorResource(id = R.color.newTextPrimary),
                    style = newSubTitle2
                )
            }
            // Adds an 8dp horizontal gap between the two tiles.
            Spacer(modifier = Modifier.padding(end = 8.dp))
            // Second Single Choice
            val interactionSource1 = remember { MutableInteractionSource() }
            // Mirrors the first tile with item2 and its own interaction source; if both items hold
            // the same text, both tiles show as selected at once.
            Column(
                modifier = outlineBackgroundCard
                    .size(width = 152.dp, height = 96.dp)
                    .padding(start = 16.dp, end = 16.dp)
                    .weight(1f, false)
                    .toggleable(
                        value = state.value == item2,
                        interactionSource = interactionSource1,
                        indication = null,
                        onValueChange = {
                            onUpdateValue(item2)
                        }
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A tap here reports item2 regardless of the current selection.
                IconToggleButton(
                    modifier = Modifier.size(24.dp),
                    checked = (state.value == item2),
                    onCheckedChange = {
                        onUpdateValue(item2)
                    }
                ) {
                    Icon(
                        painter = painterResource(id = if (state.value == item2) R.drawable.ic_radio_btn_check_selected else R.drawable.ic_radio_btn_check_unselected),
                        contentDescription = null,
                        tint = colorResource(id = if (state.value == item2) R.color.newPrimaryBlue else R.color.newOnSurface1)
                    )
                }

                // The option text is shown exactly as given, with no line limit.
                Text(
                    modifier = Modifier.padding(bottom = 1.dp),
                    text = item2,
                    color = colorResource(id = R.color.newTextPrimary),
                    style = newSubTitle2
                )
            }
        }
    }
}
