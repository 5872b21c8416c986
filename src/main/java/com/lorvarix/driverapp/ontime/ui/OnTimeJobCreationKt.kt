/*
 * Draws the job-detail part of a job draft form: a free-text name field, an address field that
 * opens address search, and a job type field that opens a bottom sheet list. Name edits are
 * written straight into the passed draft, and the same draft object is then handed to onChange.
 * The address and type fields are disabled, read-only text fields that act as buttons. The address
 * field raises the caller-owned showAddressSearch flag, but only while online. The type field
 * raises a local flag that composes a ModalBottomSheet over the caller-owned jobTypes list.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.database.entity.JobTypeEntity
import com.lorvarix.driverapp.utility.ConnectionState
import com.lorvarix.driverapp.utility.connectivityState
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1

/**
 * Job detail form: the job name, address and job type fields with their labels,
 * and the bottom sheet for picking the job type.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JobCreationJobDetail(
    cardModifier: Modifier,
    job: OnTimeJobDraftDTO,
    jobTypes: MutableState<List<JobTypeEntity>>,
    showAddressSearch: MutableState<Boolean>,
    onChange: (OnTimeJobDraftDTO) -> Unit
) {

    // Read by delegation, so a change in connectivity recomposes this form and isOnline below is
    // worked out again from the new value.
    val connectionState by connectivityState()
    // Address search is only offered while the device is online
    val isOnline = connectionState == ConnectionState.Available

    // Used for the name field, and also for the address and type fields, which are composed with
    // enabled = false. A disabled field takes its disabled text, border and placeholder entries,
    // so those are set to the same primary colours to keep the two tap-only fields looking active.
    val colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = colorResource(id = R.color.newTextPrimary),
        unfocusedTextColor = colorResource(id = R.color.newTextPrimary),
        disabledTextColor = colorResource(id = R.color.newTextPrimary),
        errorTextColor = colorResource(id = R.color.newError),
        cursorColor = colorResource(id = R.color.newTextPrimary),
        focusedBorderColor = colorResource(id = R.color.newOnSurface3),
        unfocusedBorderColor = colorResource(id = R.color.newOnSurface3),
        disabledBorderColor = colorResource(id = R.color.newOnSurface3),
        disabledPlaceholderColor = colorResource(id = R.color.newTextSecondary),
        focusedPlaceholderColor = colorResource(id = R.color.newTextSecondary),
        unfocusedPlaceholderColor = colorResource(id = R.color.newTextSecondary)
    )

    // Applied only to the address field while offline. Because that field is always disabled, the
    // disabled entries are what actually show: newTextDisabled text and placeholder, a
    // newOnSurface3 border and a newBackground container.
    val disabledColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = colorResource(id = R.color.newTextDisabled),
        unfocusedTextColor = colorResource(id = R.color.newTextDisabled),
        disabledTextColor = colorResource(id = R.color.newTextDisabled),
        errorTextColor = colorResource(id = R.color.newError),
        cursorColor = colorResource(id = R.color.newTextPrimary),
        focusedBorderColor = colorResource(id = R.color.newTextDisabled),
        unfocusedBorderColor = colorResource(id = R.color.newTextDisabled),
        disabledBorderColor = colorResource(id = R.color.newOnSurface3),
        disabledPlaceholderColor = colorResource(id = R.color.newTextDisabled),
        focusedPlaceholderColor = colorResource(id = R.color.newTextDisabled),
        unfocusedPlaceholderColor = colorResource(id = R.color.newTextDisabled),
        focusedContainerColor = colorResource(id = R.color.newDisabled),
        unfocusedContainerColor = colorResource(id = R.color.newDisabled),
        disabledContainerColor = colorResource(id = R.color.newBackground)
    )

    // With skipPartiallyExpanded false, the sheet can rest at partial height before it is dragged
    // open fully. It is remembered here, outside the if below, so it lives as long as this form
    // does.
    val sheet = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // Local to this form, unlike showAddressSearch, which the caller owns. The sheet below is
    // composed only while this is true.
    val showJobTypeBottomSheet = remember { mutableStateOf(false) }
    // Captured during composition and passed to JobTypeSelected together with the draft.
    val context = LocalContext.current

    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        JobCreationLabel(title = stringResource(R.string.create_job_name_label))

        // A null name shows as an empty field. Each keystroke overwrites job.jobName and then
        // reports the same draft instance through onChange.
        OutlinedTextField(
            modifier = Modifier
                .testTag("jobNameTextField")
                .padding(top = 8.dp)
                .fillMaxWidth(),
            value = job.jobName ?: "",
            textStyle = newBody1,
            onValueChange = { updatedJobName ->
                job.jobName = updatedJobName
                onChange(job)
            },
            shape = RoundedCornerShape(8.dp),
            singleLine = true,
            colors = colors,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Next,
                showKeyboardOnFocus = true
            )
        )

        JobCreationLabel(title = stringResource(R.string.create_job_address_label))

        // With enabled = false, the field takes no focus and brings up no keyboard, so taps reach
        // the clickable modifier instead. clip comes before clickable so the ripple stays inside
        // the 8 dp rounded corners. The click handler is keyed on isOnline and showAddressSearch,
        // so it is rebuilt when either changes. The handler also checks isOnline again itself,
        // even though clickable is already turned off when offline.
        OutlinedTextField(
            modifier = Modifier
                .testTag("jobAddressTextField")
                .padding(top = 4.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    enabled = isOnline,
                    onClick = remember(isOnline, showAddressSearch) { { if (isOnline) showAddressSearch.value = true } }
                )
                .fillMaxWidth(),
            value = job.jobAddress ?: "",
            textStyle = newBody1,
            onValueChange = { updatedJobAddress ->
                job.jobAddress = updatedJobAddress
                onChange(job)
            },
            enabled = false,
            readOnly = true,
            placeholder = {
                Text(
                    text = stringResource(R.string.ontime_search_address),
                    style = newBody1
                )
            },
            trailingIcon = {
                Icon(
                    imageVector = Icons.Outlined.Search,
                    contentDescription = "",
                    tint = if (isOnline) colorResource(id = R.color.newOnSurface1) else colorResource(id = R.color.newTextDisabled)
                )
            },
            shape = RoundedCornerShape(8.dp),
            singleLine = false,
            maxLines = 1,
            minLines = 1,
            colors = if (isOnline) colors else disabledColors,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Next,
                showKeyboardOnFocus = true
            )
        )

        JobCreationLabel(title = stringResource(R.string.create_job_type_label))

        // The field shows the second part of job.jobType as its text. An empty value leaves the
        // placeholder visible. Tapping only sets the local sheet flag, and the value is filled in
        // through the sheet's selection handler.
        OutlinedTextField(
            modifier = Modifier
                .testTag("jobTypeTextField")
                .padding(top = 4.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClick = remember { { showJobTypeBottomSheet.value = true } }
                )
                .fillMaxWidth(),
            value = job.jobType.second,
            textStyle = newBody1,
            onValueChange = {},
            enabled = false,
            readOnly = true,
            placeholder = {
                Text(
                    text = stringResource(R.string.jobTypePlaceholder),
                    style = newBody1
                )
            },
            trailingIcon = {
                Icon(
                    imageVector = Icons.Outlined.ArrowDropDown,
                    contentDescription = "",
                    tint = colorResource(id = R.color.newOnSurface2)
                )
            },
            shape = RoundedCornerShape(8.dp),
            singleLine = true,
            colors = colors,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Ascii
            )
        )

        // Setting the flag to false, whether from dismissal or elsewhere, removes the sheet from
        // composition.
        if (showJobTypeBottomSheet.value) {
            // Inside content, this is the sheet's ColumnScope. It is passed on to JobTypeSelected
            // along with the draft, the context, onChange and the flag that controls the sheet.
            ModalBottomSheet(
                onDismissRequest = remember { { showJobTypeBottomSheet.value = false } },
                sheetState = sheet,
                containerColor = colorResource(id = R.color.newSurface),
                contentColor = colorResource(id = R.color.newSurface),
                content = {
                    ComposableBottomSheetJobTypesWithDirectSelection(
                        Modifier.testTag("jobTypeBottomSheet"),
                        stringResource(R.string.create_job_type_label),
                        jobTypes.value,
                        // Picking a type closes the sheet, fills the draft and reports the change.
                        JobTypeSelected(job, context, this, onChange, showJobTypeBottomSheet)
                    )
                }
            )
        }
    }
}
