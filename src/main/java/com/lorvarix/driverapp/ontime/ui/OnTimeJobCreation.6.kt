package com.lorvarix.driverapp.ontime.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newCaption

/**
 * Order number section of the job creation screen: up to three order number fields,
 * a row to add another one and, while fewer than three exist, the order notes field
 * with its character count.
 */
@Composable
fun JobCreationOrderNumbers(
    cardModifier: Modifier,
    textFieldColors: TextFieldColors,
    job: OnTimeJobDraftDTO,
    onChange: (OnTimeJobDraftDTO) -> Unit,
) {
    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        JobCreationLabel(stringResource(R.string.create_job_order_numbers_label), true)

        // remember keeps the same requester instances across recompositions.
        val focusRequester0 = remember { FocusRequester() }
        val focusRequester1 = remember { FocusRequester() }
        val focusRequester2 = remember { FocusRequester() }

        // Each field is guarded by a size check, so its index into orderNumbers is always in
        // range.
        if (job.orderNumbers.size > 0) {
            OutlinedTextField(
                value = job.orderNumbers[0],
                onValueChange = {
                    job.setOrderNumber(0, it)
                    onChange(job)
                },
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                textStyle = newBody1,
                trailingIcon = {
                    IconButton({
                        // Removes the entry in place, so later entries shift down. For example,
                        // ["A", "B"] becomes ["B"], and field 0 then shows "B". The same job
                        // object is passed to onChange.
                        job.getOrderNumbers().removeAt(0)
                        onChange(job)
                    }) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_delete_button),
                            contentDescription = ""
                        )
                    }
                },
                shape = RoundedCornerShape(8.dp),
                colors = textFieldColors,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                )
            )
            // Keyed on Unit, so this runs once when the field enters composition, not on each
            // recomposition. It runs again only if the field leaves and re-enters composition, for
            // example after a delete and a re-add.
            LaunchedEffect(Unit) {
                try {
                    focusRequester0.requestFocus()
                } catch (e: Exception) {
                    // A failed focus request is ignored.
                }
            }
        }

        if (job.orderNumbers.size > 1) {
            // Same as the first field, but bound to index 1.
            OutlinedTextField(
                value = job.orderNumbers[1],
                onValueChange = {
                    job.setOrderNumber(1, it)
                    onChange(job)
                },
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                textStyle = newBody1,
                trailingIcon = {
                    IconButton({
                        // Removing index 1 moves a third entry, if present, into slot 1.
                        job.getOrderNumbers().removeAt(1)
                        onChange(job)
                    }) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_delete_button),
                            contentDescription = ""
                        )
                    }
                },
                shape = RoundedCornerShape(8.dp),
                colors = textFieldColors,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                )
            )
            // Runs once when the second field first appears.
            LaunchedEffect(Unit) {
                try {
                    focusRequester1.requestFocus()
                } catch (e: Exception) {
                    // A failed focus request is ignored.
                }
            }
        }

        if (job.orderNumbers.size > 2) {
            // Same as the first field, but bound to index 2.
            OutlinedTextField(
                value = job.orderNumbers[2],
                onValueChange = {
                    job.setOrderNumber(2, it)
                    onChange(job)
                },
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                textStyle = newBody1,
                trailingIcon = {
                    IconButton({
                        job.getOrderNumbers().removeAt(2)
                        onChange(job)
                    }) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_delete_button),
                            contentDescription = ""
                        )
                    }
                },
                shape = RoundedCornerShape(8.dp),
                colors = textFieldColors,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                )
            )
            // Runs once when the third field first appears.
            LaunchedEffect(Unit) {
                try {
                    focusRequester2.requestFocus()
                } catch (e: Exception) {
                    // A failed focus request is ignored.
                }
            }
        }


        // This row, the notes field and the counter are shown only while fewer than three order
        // numbers exist. Since the only way to add a number is through this row, the list cannot
        // grow past three here.
        if (job.orderNumbers.size < 3) {
            // Remembered inside this branch, so a new source is created whenever the row re-enters
            // composition.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = rememberRipple(true)
                    ) {
                        // Copies the current entries into a fresh list and appends a blank one, so
                        // the new field starts empty. For example, ["A", "B"] becomes ["A", "B",
                        // ""]; the size is then 3, which hides this row and the notes field on the
                        // next composition.
                        val newOrderNumbers = ArrayList<String>()
                        newOrderNumbers.addAll(job.orderNumbers)
                        newOrderNumbers.add("")
                        job.orderNumbers = newOrderNumbers
                        onChange(job)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_new_job_button),
                    contentDescription = "",
                    modifier = Modifier
                        .width(48.dp)
                        .aspectRatio(1f)
                )
                Text(
                    text = stringResource(R.string.create_job_add_order_number_label),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    color = colorResource(R.color.newTextPrimary),
                    style = newBody1
                )
            }

            JobCreationLabel(stringResource(R.string.create_job_notes_label), true)
            OutlinedTextField(
                value = job.orderNotes ?: "",
                onValueChange = {
                    if (it.length <= 500) {
                        job.orderNotes = it
                        onChange(job)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(88.dp)
                    .padding(top = 4.dp),
                textStyle = newBody1,
                shape = RoundedCornerShape(8.dp),
                colors = textFieldColors,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                )
            )
            // Shows 0 when orderNotes is null, matching the empty string shown in the field.
            Text(
                text = "${job.orderNotes?.length ?: 0} / 500",
                modifier = Modifier
                    .padding(top = 4.dp)
                    .align(Alignment.End),
                color = colorResource(R.color.newOnSurface2),
                style = newCaption
            )
        }
    }
}
