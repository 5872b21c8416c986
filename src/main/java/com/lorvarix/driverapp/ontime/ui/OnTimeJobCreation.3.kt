package com.lorvarix.driverapp.ontime.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.database.entity.JobTypeEntity

@Composable
fun OnTimeJobCreation(
    modifier: Modifier,
    job: OnTimeJobDraftDTO,
    jobTypes: MutableState<List<JobTypeEntity>>,
    showAddressSearch: MutableState<Boolean>,
    onChange: (OnTimeJobDraftDTO) -> Unit
) {
    // The sections below all work on one copy of the draft.
    val pageDraftDTO = job.copy()
    // Error and normal borders share one color, so an error shows only as newError text and the
    // border stays the same.
    val outlinedTextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = colorResource(id = R.color.newTextPrimary),
        unfocusedTextColor = colorResource(id = R.color.newTextPrimary),
        disabledTextColor = colorResource(id = R.color.newTextSecondary),
        errorTextColor = colorResource(id = R.color.newError),
        errorBorderColor = colorResource(id = R.color.newOnSurface3),
        cursorColor = colorResource(id = R.color.newTextPrimary),
        focusedBorderColor = colorResource(id = R.color.newOnSurface3),
        unfocusedBorderColor = colorResource(id = R.color.newOnSurface3),
        disabledBorderColor = colorResource(id = R.color.newOnSurface3)
    )
    // The first padding is outside the background and gives the gaps between cards. The later
    // paddings are inside the rounded surface. For example, a 360dp-wide parent gives a 328dp card
    // with 296dp of content width.
    val cardModifier = Modifier
        .padding(horizontal = 16.dp, vertical = 8.dp)
        .background(
            shape = RoundedCornerShape(CornerSize(16.dp)),
            color = colorResource(id = R.color.newSurface)
        )
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .padding(bottom = 16.dp)
    // Order matters here. Background is drawn before the padding so it fills the whole screen, and
    // horizontal padding sits outside the scroll, so it stays fixed. The vertical 8dp comes after
    // verticalScroll, so it is part of the scrolled content and scrolls away with it.
    val scroller = modifier
        .testTag("scrollerOnTimeJobCreation")
        .fillMaxSize()
        .background(color = colorResource(id = R.color.newBackground))
        .padding(horizontal = dimensionResource(id = R.dimen.screen_guideline_size))
        .verticalScroll(state = rememberScrollState())
        .padding(vertical = 8.dp)
    Column(
        modifier = scroller,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every section gets the same draft copy and the same onChange. Only this section receives
        // showAddressSearch.
        JobCreationJobDetail(
            cardModifier,
            pageDraftDTO,
            jobTypes,
            showAddressSearch,
            onChange
        )
        JobCreationCustomer(
            cardModifier = cardModifier,
            textFieldColors = outlinedTextFieldColors,
            dto = pageDraftDTO,
            onChange = onChange
        )
        JobCreationStartDate(
            cardModifier = cardModifier,
            textFieldColors = outlinedTextFieldColors,
            dto = pageDraftDTO,
            onChange = onChange
        )
        JobCreationOrderNumbers(
            cardModifier = cardModifier,
            textFieldColors = outlinedTextFieldColors,
            dto = pageDraftDTO,
            onChange = onChange
        )
    }
}
@Composable
fun JobCreationTopBar(
    onCloseClick: (Boolean) -> Unit
) {
    // Background comes before padding, so the padded strip is painted too.
    val navBarThemeModifier = Modifier
        .background(color = colorResource(id = R.color.newBackground))
        .padding(horizontal = dimensionResource(id = R.dimen.screen_guideline_size))
    // The close lambda is remembered with onCloseClick as its key, so it is rebuilt only when that
    // callback changes. It always passes true.
    CenterAlignedTopAppBar(
        modifier = navBarThemeModifier,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.newBackground),
            titleContentColor = colorResource(id = R.color.newTextPrimary)
        ),
        title = {
        },
        actions = {

            IconButton(
                onClick = remember(onCloseClick) { { onCloseClick(true) } }
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    )
}
