/*
 * Renders a free-text task answer card: an optional title and description stacked above an
 * outlined multi-line text field. The field's text lives in a remembered state keyed to the task,
 * so it is seeded once from the saved answer for each task. Every edit passes a length check, then
 * updates that state and reports the new text through onUpdateValue. The same state object is
 * returned to the caller. Three previews render the card with sample options, with and without a
 * title or description.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskOptions
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.backgroundCard16
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newTitle2

const val TEST_TEXT =
    "Bacon ipsum dolor amet shoulder strip steak turducken, picanha salami pork beef chicken landjaeger " +
            "corned beef frankfurter pork belly pork chop. Tenderloin frankfurter pork chop kielbasa. " +
            "Porchetta shank tri-tip, beef ribs pork belly shoulder ball tip jowl sausage. Pork loin andouille " +
            "shoulder brisket alcatra. Cupim chislic kevin, tri-tip prosciutto meatloaf tenderloin porchetta " +
            "leberkas picanha pig. Shoulder tail tongue kielbasa short ribs spare ribs fatback chicken. Ribeye " +
            "capicola pancetta biltong cow ground round fatback short loin venison ham doner flank " +
            "corned beef buffalo bacon."

/**
 * Returns the MutableState that backs the field, so the caller sees the live text. For a given
 * taskKey the state is seeded only on first composition, and later changes to answer are ignored
 * until the key changes. A null answer, or a null result, starts the field empty.
 */
@Composable
fun TaskTextEntry(
    taskOptions: TaskOptions,
    answer: TaskAnswer?,
    maxLength: Int = 1000,
    onUpdateValue: (String) -> Unit
): MutableState<String> {

    // Recreate the state when the task key changes
    val textState = remember(taskOptions.taskKey) { mutableStateOf( answer?.result ?: "") }

    // Card background, filling the available space with 16dp inner padding, and children stacked
    // from the top-left.
    Column(
        modifier = backgroundCard16()
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.margin_16dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is drawn only when non-empty and is cut to three lines with an ellipsis.
        if (taskOptions.title.isNotEmpty()) {
            Text(
                text = taskOptions.title,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.newTextPrimary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = newTitle2
            )
        }
        // The description may be null; it is skipped when null or empty, is cut to five lines, and
        // has 8dp above and below to separate it from the title and the field.
        if (!taskOptions.description.isNullOrEmpty()) {
            Text(
                text = taskOptions.description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 8.dp),
                color = colorResource(R.color.newTextPrimary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                style = newBody1
            )
        }
        // Shows textState and only changes it through onValueChange, so rejected input never
        // appears. It uses sentence capitalisation, an ASCII keyboard and at least three lines,
        // and fills the rest of the column.
        OutlinedTextField(
            value = textState.value,
            onValueChange = {
                if (it.length <= maxLength || it.length < textState.value.length) {
                    // An edit is accepted when it stays within maxLength or makes the text
                    // shorter. With maxLength 1000 and 1000 characters present, a paste giving
                    // 1005 is dropped. If a saved answer already has 1200 characters, deleting
                    // down to 1199 is still accepted, so the user can trim it.
                    textState.value = it
                    // Called after the local state is set and only for accepted edits, so the
                    // caller never sees text that was rejected.
                    onUpdateValue(it)
                }
            },
            modifier = Modifier.fillMaxSize(),
            textStyle = newBody1,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Ascii
            ),
            minLines = 3,
            shape = RoundedCornerShape(8.dp),

            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = colorResource(id = R.color.newTextPrimary),
                unfocusedTextColor = colorResource(id = R.color.newTextPrimary),
                disabledTextColor = colorResource(id = R.color.newTextSecondary),
                errorTextColor = colorResource(id = R.color.newError),
                cursorColor = colorResource(id = R.color.newTextPrimary),
                focusedBorderColor = colorResource(id = R.color.newOnSurface3),
                unfocusedBorderColor = colorResource(id = R.color.newOnSurface3),
                disabledBorderColor = colorResource(id = R.color.newOnSurface3)
            )
        )
    }
    // Writing to this returned state also changes what the field displays.
    return textState
}

/**
 * Preview with both a title and a description, using a no-op update callback.
 */
@Composable
@Preview(name = "newTextEntry", showBackground = true, widthDp = 400, heightDp = 640)
fun PreviewTextEntry() {
    val textState = remember { mutableStateOf(TEST_TEXT) }
    TaskTextEntry(
        taskOptions = TaskOptions(
            "4535-4635-4236-9800",
            title = "Add a note (optional)",
            description = "Leave any comments or extra details"
        ),
        answer = TaskAnswer("123443221", "SINGLE_CHOICE_INPUT", "", null, null, false),
        onUpdateValue = {},
    )
}

/**
 * Preview with a null description, which exercises the branch that hides the description.
 */
@Composable
@Preview(name = "newTextEntry", showBackground = true, widthDp = 400, heightDp = 640)
fun PreviewTextEntryNoDetail() {
    val textState = remember { mutableStateOf("") }
    TaskTextEntry(
        taskOptions = TaskOptions(
            "4535-4635-4236-9800",
            title = "Add a note (optional)",
            description = null
        ),
        answer = TaskAnswer("123443221", "SINGLE_CHOICE_INPUT", "", null, null, false),
        onUpdateValue = {},
    )
}

/**
 * Preview with an empty title, so only the description and the field are drawn.
 */
@Composable
@Preview(name = "newTextEntry", showBackground = true, widthDp = 400, heightDp = 640)
fun PreviewTextEntryNoTitle() {
    val textState = remember { mutableStateOf("") }
    TaskTextEntry(
        taskOptions = TaskOptions(
            "4535-4635-4236-9800",
            title = "",
            description = "Leave any comments or extra details"
        ),
        answer = TaskAnswer("123443221", "SINGLE_CHOICE_INPUT", "", null, null, false),
        onUpdateValue = {},
    )
}
