/*
 * Renders a card that sums up the driver's last submitted vehicle check and offers a button to
 * start a new one. VehicleCheckWidget reads the shared MutableState on each composition. A null
 * value shows NoCheckPerformed. Otherwise it shows a bordered, clickable row built from CheckIcon,
 * the uppercased asset name and DateAndDefectsText. The check result string is turned into a
 * CheckResult once, and that value sets the border color, the icon, the tint and the critical-fail
 * suffix. Writing a new value into the state recomposes the card, and three previews show the
 * fail, critical-fail and empty cases.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorvarix.driverapp.designv2.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.utility.MCFDateFormat
import com.lorvarix.driverapp.utility.parseStringToDateUI
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newCaption
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newHeadline2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle3
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.pressedInteractionState
import com.lorvarix.vehiclechecks.model.CheckResult
import com.lorvarix.vehiclechecks.model.ChecksRequestDTO
import com.lorvarix.vehiclechecks.model.IssueRequestDTO
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO

/**
 * Only reads lastSubmittedVehicleCheck and never writes to it. defectsOnClick fires from the
 * result row, which exists only when a check is present. newCheckOnClick fires from the outlined
 * button, which is always shown.
 */
@Composable
@Suppress("LongMethod")
fun VehicleCheckWidget(
    modifier: Modifier = Modifier,
    lastSubmittedVehicleCheck: MutableState<VehicleCheckRequestDTO?>,
    defectsOnClick: () -> Unit,
    newCheckOnClick: () -> Unit,
) {
    // The background is applied before the padding, so the rounded 16dp surface covers the whole
    // card and the 16dp padding insets only the content.
    Column(
        modifier =
            modifier
                .testTag("vehicleCheckWidgetLayout")
                .fillMaxWidth()
                .background(colorResource(R.color.newSurface), RoundedCornerShape(16.dp))
                .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // The header icon is decorative, so its content description is empty; a 44dp height
            // with aspect ratio 1 makes it a 44dp square.
            Image(
                painterResource(R.drawable.ic_v2_vehicle_check),
                contentDescription = "",
                modifier = Modifier.height(44.dp).aspectRatio(1f),
            )

            Spacer(Modifier.width(12.dp))
            // Title text
            Text(
                text = stringResource(R.string.vch_vehicle_check),
                modifier = Modifier.align(Alignment.CenterVertically).fillMaxWidth(),
                color = colorResource(R.color.newTextPrimary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = newHeadline2,
            )
        }

        // A null check falls back to the name "N_A", so this line relies on CheckResult having a
        // constant with that exact name. Enum valueOf throws IllegalArgumentException for any
        // string that does not match a constant name exactly, including differences in case. This
        // runs before the null test below, so it is evaluated even when no check exists.
        val checkResult = CheckResult.valueOf(lastSubmittedVehicleCheck.value?.checkResult ?: "N_A")
        if (lastSubmittedVehicleCheck.value == null) {
            NoCheckPerformed()
        } else {
            // Only CRITICAL_FAIL gets the error-colored border; PASS, FAIL and any other result
            // share the neutral border color.
            val cardColor = if (checkResult == CheckResult.CRITICAL_FAIL) {
                colorResource(R.color.newError)
            } else {
                colorResource(R.color.newOnSurface3)
            }
            // Remembering the source keeps one instance across recompositions for the row's
            // clickable. In the row's modifier chain, clip comes before clickable, so the bounded
            // ripple is cut to the same 8dp rounded corners that the border then draws.
            val interactionSourceCheckItem = remember { MutableInteractionSource() }
            // Check result button
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.67.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(
                            interactionSource = interactionSourceCheckItem,
                            indication = rememberRipple(bounded = true),
                            onClick = defectsOnClick,
                        ).border(1.dp, cardColor, RoundedCornerShape(8.dp)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // CheckIcon picks both the glyph and the tint from the same enum value that chose
                // the border color, so the three stay consistent.
                CheckIcon(status = checkResult)

                // Weight 1 gives the text column all the width left over, which keeps the chevron
                // pinned to the row's end even with long names.
                Column(
                    modifier =
                        Modifier
                            .weight(1f)
                            .padding(
                                top = 4.dp,
                                bottom = 4.dp,
                            ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    val data = lastSubmittedVehicleCheck.value
                    // Data label
                    Text(
                        text = stringResource(R.string.vch_your_last_check_label),
                        modifier = Modifier.padding(top = 2.dp),
                        color = colorResource(R.color.newTextSecondary),
                        maxLines = 1,
                        style = newCaption,
                    )

                    // Asset name
                    var name = data?.assetName?.uppercase() ?: ""
                    // The name is uppercased before the suffix is added, so the localized suffix
                    // keeps its own casing. For example, "aut-92-xh" with CRITICAL_FAIL becomes
                    // "AUT-92-XH (" plus the critical-fail string plus ")". A null asset name
                    // leaves only the suffix, or an empty line.
                    if (checkResult == CheckResult.CRITICAL_FAIL) {
                        name += " (${stringResource(R.string.vch_critical_fail)})"
                    }
                    Text(
                        text = name,
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = colorResource(R.color.newOnSurface1),
                        maxLines = 1,
                        style = newSubTitle3,
                    )

                    // Flattens the issues of every check and counts those whose raw result string
                    // is "FAIL" or "CRITICAL_FAIL"; any other string, including "PASS", is not
                    // counted. A null checks list gives 0. For example, the first preview's PASS
                    // and FAIL issues count as 1, and the second preview's two FAIL issues count
                    // as 2.
                    val defects = lastSubmittedVehicleCheck.value?.checks?.flatMap { it?.issues!! }?.count {
                        it.checkResult == "FAIL" || it.checkResult == "CRITICAL_FAIL"
                    } ?: 0

                    // A missing submitted date is passed on as an empty string, so the date parser
                    // always receives a non-null value.
                    DateAndDefectsText(assetDate = data?.submittedDate ?: "", assetDefects = defects)
                }

                Image(
                    painterResource(R.drawable.ic_chevron_right),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .padding(start = 8.dp, end = 16.dp),
                )
            }
        }

        // The returned object supplies both the container color and the interaction source given
        // to the button below. Sharing that one source ties the reported color to presses on this
        // button, moving between the surface and pressed-background resource colors.
        val pressedInteractionState =
            pressedInteractionState(
                R.color.newSurface,
                R.color.secondaryButtonPressedBackground,
            )
        // This test tag differs from the "vehicleCheckWidgetLayout" tag on the outer column, so
        // tests can find the button and the card separately.
        OutlinedButton(
            onClick = newCheckOnClick,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .testTag("vehicleChecksWidget"),
            border = BorderStroke(1.dp, colorResource(R.color.newTextHighlight)),
            colors =
                ButtonDefaults.outlinedButtonColors(
                    containerColor = pressedInteractionState.color,
                    contentColor = colorResource(R.color.newTextHighlight),
                    disabledContentColor = colorResource(R.color.newTextDisabled),
                ),
            interactionSource = pressedInteractionState.interactionSource,
        ) {
            Text(
                text = "New check",
                modifier = Modifier.padding(0.dp),
                style = newCaption,
            )
        }
    }
}

/**
 * Maps each result to a tint: success for PASS, warning for FAIL, error for CRITICAL_FAIL, and the
 * neutral on-surface color for every other constant, such as the fallback used when no check
 * exists.
 */
@Composable
@Suppress("MagicNumber")
fun CheckIcon(status: CheckResult) {
    val color = when (status) {
        CheckResult.PASS -> ColorFilter.tint(colorResource(R.color.newSuccess))
        CheckResult.FAIL -> ColorFilter.tint(colorResource(R.color.newWarning))
        CheckResult.CRITICAL_FAIL -> ColorFilter.tint(colorResource(R.color.newError))
        else -> ColorFilter.tint(colorResource(R.color.newOnSurface1))
    }

    // Only PASS gets the check glyph; FAIL, CRITICAL_FAIL and every other value share the error
    // glyph and differ only in tint.
    val icon = if (status == CheckResult.PASS) {
        R.drawable.ic_check_submission
    } else {
        R.drawable.ic_error
    }

    Image(
        painter = painterResource(icon),
        contentDescription = "",
        modifier =
            Modifier
                .height(26.67.dp)
                .padding(start = 10.67.dp, end = 10.67.dp)
                .aspectRatio(1f),
        colorFilter = color,
    )
}

/**
 * Builds a single line of the form "date, defects text". The submitted date is parsed with the
 * pattern yyyy-MM-dd'T'HH:mm:ss and shown in the LONG format. The defect count picks the plural
 * form and is then passed to String.format to fill that string, so a count of 2 selects the plural
 * string for 2 and formats it with 2.
 */
@Composable
fun DateAndDefectsText(
    modifier: Modifier = Modifier,
    assetDate: String,
    assetDefects: Int,
) {
    Text(
        text =
            "${parseStringToDateUI(
                assetDate,
                "yyyy-MM-dd'T'HH:mm:ss",
                MCFDateFormat.LONG,
            )}, " +
                String.format(pluralStringResource(R.plurals.vch_defects_plural, assetDefects), assetDefects),
        modifier =
            modifier
                .padding(bottom = 2.dp),
        color = colorResource(R.color.newTextPrimary),
        maxLines = 1,
        style = newBody2,
    )
}

/**
 * Placeholder shown when no check has been submitted.
 */
@Composable
@Suppress("MagicNumber")
fun NoCheckPerformed() {
    // Height comes before padding and background in the chain, so the 10.67dp vertical padding
    // sits inside the fixed 82dp. The background therefore fills only the inner area, about 82 - 2
    // × 10.67 = 60.66dp tall.
    Box(
        modifier =
        Modifier
            .fillMaxWidth()
            .height(82.dp)
            .padding(vertical = 10.67.dp)
            .background(colorResource(R.color.newBackground), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.vch_no_check_performed),
            modifier =
                Modifier
                    .padding(16.dp, 8.dp),
            color = colorResource(R.color.newTextSecondary),
            textAlign = TextAlign.Center,
            style = newBody2,
        )
    }
}

/**
 * Shows a FAIL check with one PASS issue and one FAIL issue. The card gets the neutral border, a
 * warning-tinted error icon, no name suffix and a defect count of 1.
 */
@Preview(
    showBackground = true,
)
@Composable
@Suppress("DEPRECATION")
fun VCHWidgetPreview() {
    val items = ArrayList<IssueRequestDTO>()
    val topics = ArrayList<ChecksRequestDTO>()

    items.add(IssueRequestDTO("PASS", null, null, null, null, true, null, null, null))
    items.add(IssueRequestDTO("FAIL", null, null, null, null, true, null, null, null))
    topics.add(ChecksRequestDTO("1", "First topic", items))

    // Inspection DTO
    val inspectionData = remember {
        // Remembering the state keeps the same check value across preview recompositions, just as
        // a caller's state holder would.
        mutableStateOf<VehicleCheckRequestDTO?>(
            VehicleCheckRequestDTO(
                assetId = "123",
                checkResult = "FAIL",
                checkTemplateId = "",
                checkTemplateName = "",
                checkedBy = null,
                checks = topics,
                cleanliness = null,
                latitude = null,
                longitude = null,
                odometer = 0,
                phoneNumber = null,
                submittedDate = "2024-04-19T19:00:00",
                success = true,
                untrackedVehicle = false,
                vehicleType = null,
                note = null,
                targetDuration = null,
                assetName = "aut-92-xh",
            ),
        )
    }

    VehicleCheckWidget(
        lastSubmittedVehicleCheck = inspectionData,
        defectsOnClick = {},
        newCheckOnClick = {},
    )
}

/**
 * Shows a CRITICAL_FAIL check with two FAIL issues. The card gets the error border, an
 * error-tinted icon, the critical-fail suffix after the uppercased name and a defect count of 2.
 */
@Preview(
    showBackground = true,
)
@Composable
@Suppress("DEPRECATION")
fun VCHWidgetPreview2() {
    val items = ArrayList<IssueRequestDTO>()
    val topics = ArrayList<ChecksRequestDTO>()

    items.add(IssueRequestDTO("FAIL", null, null, null, null, true, null, null, null))
    items.add(IssueRequestDTO("FAIL", null, null, null, null, true, null, null, null))
    topics.add(ChecksRequestDTO("1", "First topic", items))

    // Inspection DTO
    val inspectionData = remember {
        mutableStateOf<VehicleCheckRequestDTO?>(
            VehicleCheckRequestDTO(
                assetId = "123",
                checkResult = "CRITICAL_FAIL",
                checkTemplateId = "",
                checkTemplateName = "",
                checkedBy = null,
                checks = topics,
                cleanliness = null,
                latitude = null,
                longitude = null,
                odometer = 0,
                phoneNumber = null,
                submittedDate = "2024-04-17T00:00:00",
                success = false,
                untrackedVehicle = false,
                vehicleType = null,
                note = null,
                targetDuration = null,
                assetName = "aut-92-xh",
            ),
        )
    }

    VehicleCheckWidget(
        lastSubmittedVehicleCheck = inspectionData,
        defectsOnClick = {},
        newCheckOnClick = {},
    )
}

@Preview(
    showBackground = true,
)
@Composable
@Suppress("DEPRECATION")
fun VCHWidgetPreview3() {
    val items = ArrayList<IssueRequestDTO>()
    val topics = ArrayList<ChecksRequestDTO>()

    items.add(IssueRequestDTO("FAIL", null, null, null, null, true, null, null, null))
    items.add(IssueRequestDTO("FAIL", null, null, null, null, true, null, null, null))
    topics.add(ChecksRequestDTO("1", "First topic", items))

    // Inspection DTO
    val inspectionData = remember {
        // A null state takes the NoCheckPerformed branch, so only the header, the placeholder and
        // the new-check button appear.
        mutableStateOf<VehicleCheckRequestDTO?>(null)
    }

    VehicleCheckWidget(
        lastSubmittedVehicleCheck = inspectionData,
        defectsOnClick = {},
        newCheckOnClick = {},
    )
}
