/*
 * Renders a rounded card that summarises business mileage: a header with an icon, a title and the
 * current month and year, a two-column block of distance and journey count, and a pair of outlined
 * buttons. BusinessMileageWidget lays out the header and buttons, hands the figures to
 * BusinessMileageValues and the date line to LastUpdatedMonthText, and sends button clicks to
 * lambdas supplied by the caller. The distance text comes from
 * BusinessMileageWidgetCompanion.getMileageString, and the journey count is shown as a bare
 * integer. All shown values come from parameters, resources or the current date at composition
 * time.
 */
package com.lorvarix.driverapp.designv2.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.utility.MCFDateFormat
import com.lorvarix.driverapp.utility.getMCFDateString
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newHeadline2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle3
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.pressedInteractionState
import java.util.Date
import java.util.Locale

/**
 * The distance is passed on unchanged as the mileage to BusinessMileageValues, and isMetric only
 * chooses the unit inside the companion formatter. isClassifyEnabled both disables the classify
 * button and switches its border colour, while the view-all button is always enabled.
 */
@Composable
fun BusinessMileageWidget(
    modifier: Modifier = Modifier,
    distance: Double,
    journeys: Int,
    isClassifyEnabled: Boolean,
    isMetric: Boolean,
    viewAllOnClick: () -> Unit,
    classifyOnClick: () -> Unit
) {
    // The clip comes before the background and uses the same 16dp shape, so both the surface
    // colour and any child drawing stay inside the rounded corners.
    Column(
        modifier = modifier
            .testTag("businessMileageWidgetLayout")
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color = colorResource(id = R.color.newSurface), shape = RoundedCornerShape(16.dp))
    ) {

        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)
        ) {
            // A fixed 44dp height combined with a 1:1 aspect ratio gives a 44dp square tile behind
            // the icon.
            Image(
                painter = painterResource(id = R.drawable.ic_v2_business_mileage),
                contentDescription = "Business Mileage icon",
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.newOnSurface3),
                        shape = RoundedCornerShape(16.dp)
                    )
                    .height(44.dp)
                    .aspectRatio(1f, false)
            )

            Spacer(modifier = Modifier.width(16.dp))

            // Centring this column vertically keeps the title and date aligned with the middle of
            // the 44dp icon, whatever the title's line count.
            Column(modifier = Modifier.align(Alignment.CenterVertically)) {

                // A long localised title wraps to at most three lines and is then cut off with an
                // ellipsis.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.mileage_tracker_title),
                    style = newHeadline2,
                    color = colorResource(id = R.color.newTextPrimary),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
                LastUpdatedMonthText()
            }
        }
        // The parameter order here is (mileage, isMetric, journeys), which differs from the
        // widget's own parameter order.
        BusinessMileageValues(distance, isMetric, journeys)

        Row {

            // Each button gets its own pressed-state holder, so pressing one does not change the
            // other's background. Passing its interactionSource to the button is what ties the
            // button's presses to this colour.
            val viewAllButtonColor = pressedInteractionState(
                R.color.newSurface,
                R.color.secondaryButtonPressedBackground
            )
            // Both buttons take weight(1f), so they split the width equally. The start/end padding
            // pairs of 16/8 here and 8/16 below give a 16dp outer margin and a 16dp gap between
            // the buttons.
            OutlinedButton(
                modifier = Modifier
                    .testTag("businessMileageWidget")
                    .weight(1f)
                    .padding(start = 16.dp, end = 8.dp, top = 12.dp, bottom = 12.dp),
                onClick = viewAllOnClick,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = viewAllButtonColor.color,
                    contentColor = colorResource(R.color.newTextHighlight),
                    disabledContentColor = colorResource(R.color.newTextDisabled)
                ),
                border = BorderStroke(
                    1.dp,
                    color = colorResource(id = R.color.newTextHighlight)
                ),
                interactionSource = viewAllButtonColor.interactionSource,
                enabled = true,
                content = BusinessMileageWidgetSingletons.viewAllLabel
            )


            val classifyButtonColor = pressedInteractionState(
                R.color.newSurface,
                R.color.secondaryButtonPressedBackground
            )
            // When isClassifyEnabled is false, the button ignores clicks and its text uses
            // disabledContentColor. The border does not follow the enabled state by itself, so it
            // is switched to the disabled colour explicitly.
            OutlinedButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
                onClick = classifyOnClick,
                enabled = isClassifyEnabled,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = classifyButtonColor.color,
                    contentColor = colorResource(R.color.newTextHighlight),
                    disabledContentColor = colorResource(R.color.newTextDisabled)
                ),
                border = if (isClassifyEnabled) BorderStroke(
                    1.dp,
                    color = colorResource(id = R.color.newTextHighlight)
                ) else
                    BorderStroke(1.dp, color = colorResource(id = R.color.newTextDisabled)),
                interactionSource = classifyButtonColor.interactionSource,
                content = BusinessMileageWidgetSingletons.classifyLabel
            )

        }
    }
}

/**
 * Date() is read on each composition, so the text shows the month of the most recent composition
 * and not of any stored data. It is formatted with MCFDateFormat.MONTH_YEAR in the device's
 * default locale.
 */
@Composable
fun LastUpdatedMonthText(modifier: Modifier = Modifier) {
    val dateMCF =
        getMCFDateString(Date(), MCFDateFormat.MONTH_YEAR, Locale.getDefault())
    Text(
        modifier = modifier.padding(top = 2.dp),
        text = dateMCF,
        style = newBody2,
        color = colorResource(id = R.color.newTextSecondary),
        maxLines = 1
    )
}

/**
 * Lays out two rows, labels and then values, and each row splits its width equally between two
 * weighted texts with a 1dp divider between them.
 */
@Composable
fun BusinessMileageValues(mileage: Double, isMetric: Boolean, journeys: Int) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
    ) {
        // IntrinsicSize.Min sets the row height to the taller text's intrinsic height. The
        // VerticalDivider then spans just the text height instead of stretching to whatever space
        // is available.
        Row(modifier = Modifier
            .height(IntrinsicSize.Min)
        ) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 3.dp),
                text = stringResource(R.string.journey_summary_distance),
                style = newSubTitle2,
                color = colorResource(id = R.color.newTextHighlight),
                textAlign = TextAlign.Center
            )
            VerticalDivider(
                modifier = Modifier.width(1.dp),
                color = colorResource(R.color.newOnSurface3),
            )
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 3.dp),
                text = stringResource(R.string.journey_summary_title),
                style = newSubTitle2,
                color = colorResource(id = R.color.newTextHighlight),
                textAlign = TextAlign.Center
            )
        }
        Row(modifier = Modifier.height(IntrinsicSize.Min)) {
            // The unit formatting needs a Context, so LocalContext.current is passed in along with
            // the metric flag.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 3.dp),
                text = BusinessMileageWidgetCompanion.getMileageString(
                    LocalContext.current,
                    mileage, isMetric
                ),
                style = newSubTitle3,
                color = colorResource(id = R.color.newOnSurface1),
                textAlign = TextAlign.Center
            )
            VerticalDivider(
                modifier = Modifier.width(1.dp),
                color = colorResource(R.color.newOnSurface3),
            )
            // java.lang.String.valueOf writes the integer as plain digits with no locale grouping,
            // so 1200 shows as "1200".
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 3.dp),
                text = java.lang.String.valueOf(journeys),
                style = newSubTitle3,
                color = colorResource(id = R.color.newOnSurface1),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Renders the default preview plus the light and dark variants. Classify is disabled so the
 * disabled border and text colours show, and a non-metric distance of 350.5 is sent through the
 * unit formatter.
 */
@PreviewLightDark
@Preview
@Composable
fun BusinessMileageWidgetPreview() {
    BusinessMileageWidget(
        distance = 350.5,
        journeys = 120,
        isClassifyEnabled = false,
        isMetric = false,
        viewAllOnClick = {},
        classifyOnClick = {}
    )
}
