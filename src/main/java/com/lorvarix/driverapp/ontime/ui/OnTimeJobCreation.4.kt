package com.lorvarix.driverapp.ontime.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1

// Customer section of the job creation form: name, account number and contact details.
@Composable
fun JobCreationCustomer(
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
        JobCreationLabel(title = stringResource(id = R.string.create_job_customer_name_label))

        // Every field writes the edit straight into the draft it was given and then passes that
        // same object to onChange, so no copy is made. A null property shows as an empty box;
        // after any edit it holds a string, so clearing the field leaves "" rather than null.
        OutlinedTextField(
            modifier = Modifier
                .testTag("customerNameTextField")
                .fillMaxWidth()
                .padding(top = 4.dp),
            value = job.customerName ?: "",
            onValueChange = {
                job.customerName = it
                onChange(job)
            },
            textStyle = newBody1,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Next,
                showKeyboardOnFocus = true
            ),
            colors = textFieldColors
        )

        JobCreationLabel(title = stringResource(id = R.string.create_job_customer_account_no_label), true)

        // Unlike the two name fields, this one asks the keyboard for no word capitalization.
        OutlinedTextField(
            modifier = Modifier
                .testTag("customerAccountTextField")
                .fillMaxWidth()
                .padding(top = 4.dp),
            value = job.customerAccountNumber ?: "",
            onValueChange = {
                job.customerAccountNumber = it
                onChange(job)
            },
            textStyle = newBody1,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Next,
                showKeyboardOnFocus = true
            ),
            colors = textFieldColors
        )

        JobCreationLabel(title = stringResource(id = R.string.create_job_contact_name_label), true)

        OutlinedTextField(
            modifier = Modifier
                .testTag("customerContactNameTextField")
                .fillMaxWidth()
                .padding(top = 4.dp),
            value = job.contactName ?: "",
            onValueChange = {
                job.contactName = it
                onChange(job)
            },
            textStyle = newBody1,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Next,
                showKeyboardOnFocus = true
            ),
            colors = textFieldColors
        )

        JobCreationLabel(title = stringResource(id = R.string.create_job_contact_phone_label), true)

        // The error check reads the draft with null mapped to "", so it judges the same text the
        // field displays. Only the phone and email fields set isError in this section.
        OutlinedTextField(
            modifier = Modifier
                .testTag("customerContactPhoneTextField")
                .fillMaxWidth()
                .padding(top = 4.dp),
            value = job.contactPhone ?: "",
            onValueChange = {
                job.contactPhone = it
                onChange(job)
            },
            textStyle = newBody1,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            isError = isInvalidPhone(job.contactPhone ?: ""),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next,
                showKeyboardOnFocus = true
            ),
            colors = textFieldColors
        )

        // Email is the last field in the section, so its keyboard action is Done, where every
        // earlier field uses Next.
        JobCreationLabel(title = stringResource(id = R.string.create_job_contact_email_label), true)

        OutlinedTextField(
            modifier = Modifier
                .testTag("customerContactEmailTextField")
                .fillMaxWidth()
                .padding(top = 4.dp),
            value = job.contactEmail ?: "",
            onValueChange = {
                job.contactEmail = it
                onChange(job)
            },
            textStyle = newBody1,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            isError = isInvalidEmail(job.contactEmail ?: ""),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
                showKeyboardOnFocus = true
            ),
            colors = textFieldColors
        )
    }
}
