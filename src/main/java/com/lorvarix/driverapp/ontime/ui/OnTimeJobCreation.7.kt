package com.lorvarix.driverapp.ontime.ui

import android.text.TextUtils
import android.util.Patterns
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.database.entity.JobTypeEntity
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2

@Composable
fun JobCreationLabel(title: String, isOptional: Boolean=false) {
    Row(modifier = Modifier.padding(start = 4.dp, top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // The weight gives the title the remaining width, so the optional text sits at the row's
        // end.
        Text(modifier = Modifier
            .weight(1f),
            color = colorResource(id = R.color.newTextHighlight),
            style = newSubTitle2,
            text = title)
        if (isOptional){
            Text(color = colorResource(id = R.color.newTextSecondary),
                style = newBody2,
                text = stringResource(id = R.string.optional))
        }
    }

}

/**
 * An empty number is not invalid, so the field can stay blank; only non-empty text that fails
 * Patterns.PHONE is rejected.
 */
private fun isInvalidPhone(phoneNumber: String): Boolean{
    return !TextUtils.isEmpty(phoneNumber) && !Patterns.PHONE.matcher(phoneNumber).matches()
}

/**
 * Same rule as the phone check: empty passes, and non-empty text must match
 * Patterns.EMAIL_ADDRESS.
 */
private fun isInvalidEmail(email: String): Boolean{
    return !TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

/**
 * Only name, address, the second value of jobType and customer name are required, and null or
 * empty both count as missing. Phone and email are not checked here.
 */
private fun isJobValidToSubmit(jobDraftDTO: OnTimeJobDraftDTO): Boolean{
    return !jobDraftDTO.jobName.isNullOrEmpty() &&
            !jobDraftDTO.jobAddress.isNullOrEmpty() &&
            !jobDraftDTO.jobType.second.isNullOrEmpty() &&
            !jobDraftDTO.customerName.isNullOrEmpty()
}

@Composable
@Preview(showSystemUi = true)
fun PreviewJobTaskBar() {
    JobCreationTopBar(onAction = {})
}

@Composable
@Preview(showSystemUi = true)
fun PreviewJobCreation() {
    val jobTypes = remember {
        mutableStateOf(listOf(JobTypeEntity(name = "Type 1"), JobTypeEntity(name = "Type 2")))
    }
    val taskDraft = remember {
        mutableStateOf(false)
    }
    OnTimeJobCreation(modifier = Modifier,
        onTimeJobDraft =  OnTimeJobDraftDTO(),
        jobTypes = jobTypes,
        isJobTaskDraft = taskDraft,
        onAction = {})
}
