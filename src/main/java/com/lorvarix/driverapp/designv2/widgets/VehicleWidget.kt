/*
 * Renders a rounded card for the driver's current vehicle, with an icon picked from the asset
 * type, the uppercased name or an assign prompt, and an optional status row. Inputs arrive as
 * MutableState holders, and their values are read inside the composables, so changing any of them
 * recomposes the card. One condition controls both tapping and the trailing chevron: assigning
 * must be allowed and no permanent vehicle may be set. forceRecomposition is passed down to the
 * time label, so the caller can bump it to refresh the relative time. A preview builds a sample
 * asset.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorvarix.driverapp.designv2.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.utility.findVehicleTypeByName
import com.lorvarix.driverapp.utility.getNewUpdatedAgoString
import com.lorvarix.driverapp.utility.isElapsedByHoursAgo
import com.lorvarix.driverapp.vehicletype.VehicleType
import com.lorvarix.live_events.model.AssetDTO
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newCaption
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newHeadline2

/**
 * The default forceRecomposition is remembered here and never changed, so the time label only
 * refreshes on other state changes unless the caller supplies and increments its own holder.
 */
@Composable
fun VehicleWidget(
    modifier: Modifier = Modifier,
    assetInfo: MutableState<AssetDTO?>,
    canAssignVehicle: MutableState<Boolean>,
    hasPermanentVehicle: MutableState<Boolean>,
    vehicleOnClick: () -> Unit,
    forceRecomposition: MutableState<Long> = remember { mutableStateOf(0L) }
) {
    // Runs on every recomposition of this function, so one line is logged each time any state read
    // below changes.
    Logger.i("VehicleWidget","canAssignVehicle $canAssignVehicle, hasPermanentVehicle $hasPermanentVehicle, assetInfo $assetInfo, ")
    // Remembered so the same source, and therefore the ripple state, survives recompositions.
    val vehicleInteractionSource = remember { MutableInteractionSource() }
    // Modifier order matters here. clip comes before clickable so the ripple stays inside the
    // rounded corners. padding comes last so the whole card, not just the inset content, is the
    // touch target. The enabled rule matches the chevron condition further down.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(
                interactionSource = vehicleInteractionSource,
                indication = rememberRipple(bounded = true),
                onClick = {
                    vehicleOnClick()
                },
                enabled = canAssignVehicle.value && !hasPermanentVehicle.value
            )
            .background(
                colorResource(id = R.color.newSurface),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp, 16.dp)) {
        // With no asset, the name passed is null and VehicleType.UNASSIGNED is supplied as the
        // default type for the image lookup.
        val imageResId = findVehicleTypeByName(
            name = assetInfo.value?.assetType,
            defaultType = VehicleType.UNASSIGNED
        ).getVehicleImage()
        // width(44.dp) followed by aspectRatio(1f) gives a 44×44 square icon tile.
        Image(
            painter = painterResource(id = imageResId),
            contentDescription = "Vehicle icon",
            modifier = Modifier
                .padding(end = 16.dp)
                .background(
                    colorResource(id = R.color.newIconBackground),
                    shape = RoundedCornerShape(16.dp)
                )
                .width(44.dp)
                .aspectRatio(1f)
        )
        // width(0.dp) with weight(1f) makes the column take only the space left between the icon
        // and the chevron. A long name then wraps within maxLines instead of pushing the chevron
        // off the card.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .width(0.dp)
                .weight(1f)
        ) {
            VehicleNameText(assetName = assetInfo.value?.name)
            // The status row needs both a non-empty name and a non-empty status. The status text
            // itself is never shown, because the chip derives its label from the date alone.
            if(assetInfo.value?.name?.isNotEmpty() == true && assetInfo.value?.status?.isNotEmpty() == true){
                Row(modifier = Modifier.padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    VehicleStatusChip(assetDate = assetInfo.value?.date)
                    VehicleStatusTime(assetDate = assetInfo.value?.date, forceRecomposition = forceRecomposition)
                }
            }
        }
        // Same condition as the click's enabled flag, so the chevron appears exactly when the card
        // responds to taps.
        if(canAssignVehicle.value && !hasPermanentVehicle.value) {
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .height(44.dp),
                alignment = Alignment.Center
            )
        }
    }
}

@Composable
fun VehicleNameText(modifier: Modifier = Modifier, assetName: String?) {
    // For example, "aut-92-xh" becomes "AUT-92-XH". A null or empty name falls back to the
    // assign_vehicle string.
    val assetNameOrDefault = if(assetName?.isNotEmpty() == true) {
        assetName.uppercase()
    } else stringResource(id = R.string.assign_vehicle)
    Text(
        text = assetNameOrDefault,
        modifier = modifier.fillMaxWidth(),
        color = colorResource(id = R.color.newTextPrimary),
        style = newHeadline2,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
fun VehicleStatusChip(modifier: Modifier = Modifier, assetDate: String?) {
    // A null date always gives "offline". Otherwise the result is "online" when
    // isElapsedByHoursAgo returns 1 or less, and "offline" for any larger value.
    val statusMode = if(assetDate != null && isElapsedByHoursAgo(assetDate) <= 1L) "online" else "offline"
    // Only "online" and "offline" are produced here; the other modes are kept for reference
    val labelId = when(statusMode) {
        "online" -> R.string.online
        "offline" -> R.string.offline
        "untracked_vehicle" -> R.string.untracked_vehicle
        "no_vehicle_available" -> R.string.no_vehicle
        "no_vehicle_assigned" -> R.string.no_vehicle
        else -> null
    }
    val labelText = if(labelId != null) stringResource(id = labelId) else ""
    val backgroundColor = when(statusMode) {
        "online" -> colorResource(id = R.color.newSuccess)
        "offline" -> colorResource(id = R.color.newWarning)
        "untracked_vehicle" -> colorResource(id = R.color.newError)
        "no_vehicle_available" -> colorResource(id = R.color.newError)
        "no_vehicle_assigned" -> colorResource(id = R.color.newOnSurface2)
        else -> Color.Unspecified
    }

    // The "offline" label uses a fixed colour literal on the warning background, while every other
    // mode uses the newTextOnColour resource.
    val textColor = when(statusMode) {
        "online" -> colorResource(id = R.color.newTextOnColour)
        "offline" -> Color(0xFF212121)
        "untracked_vehicle" -> colorResource(id = R.color.newTextOnColour)
        "no_vehicle_available" -> colorResource(id = R.color.newTextOnColour)
        "no_vehicle_assigned" -> colorResource(id = R.color.newTextOnColour)
        else -> Color.Unspecified
    }

    // The 24dp height followed by wrapContentHeight centres the single text line vertically inside
    // the chip.
    Text(
        text = labelText,
        modifier = modifier
            .background(
                backgroundColor,
                shape = RoundedCornerShape(4.dp)
            )
            .height(24.dp)
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(horizontal = 8.dp),
        color = textColor,
        style = newCaption,
        maxLines = 1
    )
}

@Composable
fun VehicleStatusTime(modifier: Modifier = Modifier, assetDate: String?, forceRecomposition: MutableState<Long>) {
    // With a null date, nothing is drawn, so the status row holds only the chip.
    if(assetDate != null){
        val context = LocalContext.current
        // Reading forceRecomposition.value here ties this composable to that state. Incrementing
        // it from outside re-runs the call and recomputes the relative "updated ago" text even
        // when the date is unchanged.
        val description = getNewUpdatedAgoString(context, assetDate, true, forceRecomposition.value)
        LastUpdatedDateWithRecomposition(modifier = modifier.padding(start = 8.dp), lastUpdatedString = description)
    }

}

/**
 * hasPermanentVehicle is true in this preview, so the card renders non-clickable and without a
 * chevron, even though canAssignVehicle is true.
 */
@Composable
@Preview
fun WidgetPreview() {
    val name = remember {
        mutableStateOf("aut-92-xh")
    }
    val asseType = remember {
        mutableStateOf("hgv")
    }
    val assetDate = remember {
        mutableStateOf("2024-04-30T16:00:00")
    }
    val assetStatus = remember {
        mutableStateOf("online")
    }
    val canAssignVehicle = remember {
        mutableStateOf(true)
    }
    val hasPermanentVehicle = remember {
        mutableStateOf(true)
    }
    // The AssetDTO is built once inside remember from the other states' current values. Later
    // changes to name, type, date or status would not reach it.
    val assetInfo = remember {
        mutableStateOf<AssetDTO?>(
            AssetDTO(
                "",
                "",
                name.value,
                "",
                "",
                "",
                "",
                assetStatus.value,
                asseType.value,
                assetDate.value
            )
        )
    }
    VehicleWidget(
        assetInfo = assetInfo,
        canAssignVehicle = canAssignVehicle,
        hasPermanentVehicle = hasPermanentVehicle,
        vehicleOnClick = {}
    )
}
