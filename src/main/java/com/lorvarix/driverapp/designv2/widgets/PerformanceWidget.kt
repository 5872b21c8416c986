/*
 * Renders a rounded performance card with three parts: a header holding an icon, a title and an
 * optional "updated ago" line; then either three rounded percentage scores or a no-data message;
 * then an outlined details button. PerformanceWidget is the entry point, and it picks between
 * NoInfoAvailable and SmootherSaferCleanerValues2 using only the isMetricsEmpty flag. Each score
 * passes through performanceString, which turns null into a dash and a number into a rounded
 * percent. stackedPerformanceString then places that text under its label as one styled string.
 * The lastUpdated and forceRecomposition states are read inside LastUpdatedText, so a change to
 * either is picked up there.
 */
package com.lorvarix.driverapp.designv2.widgets

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.utility.getNewUpdatedAgoString
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newHeadline2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle3
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.pressedInteractionState
import kotlin.math.roundToInt

/**
 * isMetricsEmpty does not depend on the three scores. If it is false while all scores are null,
 * the card shows three dashes and an enabled button. If it is true, the scores are ignored.
 * forceRecomposition defaults to a remembered state that nothing in this file changes, so a caller
 * that wants the relative time to refresh must pass its own state and bump its value.
 */
@Composable
fun PerformanceWidget(
    modifier: Modifier = Modifier,
    lastUpdated: MutableState<String?>,
    isMetricsEmpty: Boolean,
    smoother: Double?,
    safer: Double?,
    cleaner: Double?,
    vehicleDetailsOnClick: () -> Unit,
    forceRecomposition: MutableState<Long> = remember { mutableStateOf(0L) }
) {
    // clip and background use the same 16 dp shape, so anything the children draw is trimmed to
    // the same rounded corners as the surface color.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .testTag("performanceWidgetLayout")
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.0.dp))
            .background(
                color = colorResource(id = R.color.newSurface),
                shape = RoundedCornerShape(16.0.dp)
            )
    ) {

        // The end padding is zero here because the text column adds its own 16 dp end padding,
        // which keeps the title off the card edge.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(
                    start = 16.0.dp,
                    top = 16.0.dp,
                    end = 0.0.dp,
                    bottom = 16.0.dp
                ),
        ) {
            // A height of 44 dp plus aspectRatio 1 gives a square 44 by 44 dp tile, with the
            // rounded background drawn behind the icon.
            Image(
                painter = painterResource(id = R.drawable.ic_v2_my_performance),
                contentDescription = "My Performance icon",
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.newOnSurface3),
                        shape = RoundedCornerShape(16.0.dp)
                    )
                    .height(44.dp)
                    .aspectRatio(1.0f),
            )

            Spacer(modifier = Modifier.width(16.0.dp))

            // The column is centered vertically against the 44 dp icon, so a one-line title with
            // no update line still sits level with the middle of the icon.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = 0.0.dp,
                        top = 0.0.dp,
                        end = 16.0.dp,
                        bottom = 0.0.dp
                    ),
            ) {
                // fillMaxWidth inside the column lets a long localized title wrap onto up to three
                // lines before the ellipsis cuts it.
                Text(
                    text = stringResource(id = R.string.my_performance_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.newTextPrimary),
                    style = newHeadline2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )

                // When no timestamp is stored this adds nothing, and the header then holds only
                // the title.
                LastUpdatedText(lastUpdated = lastUpdated, forceRecomposition = forceRecomposition)
            }
        }

        // This branch depends on the flag alone; null scores are not checked here.
        if (isMetricsEmpty) {
            NoInfoAvailable()
        } else {
            SmootherSaferCleanerValues2(smoother, safer, cleaner)
        }

        // Both the color and the interactionSource of this object are handed to the button below,
        // so the container color is tied to this button's own interaction source.
        val interactionState = pressedInteractionState(
            R.color.newSurface,
            R.color.secondaryButtonPressedBackground
        )

        // The button is disabled when there are no metrics, and disabledContentColor then greys
        // the label. Only one border is given, so it keeps the highlight color in both the enabled
        // and disabled states.
        OutlinedButton(
            modifier = Modifier
                .testTag("myPerformanceWidgetViewDetails")
                .fillMaxWidth()
                .padding(horizontal = 16.0.dp, vertical = 12.0.dp),
            enabled = !isMetricsEmpty,
            onClick = vehicleDetailsOnClick,
            border = BorderStroke(1.0.dp, colorResource(id = R.color.newTextHighlight)),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = interactionState.color,
                contentColor = colorResource(id = R.color.newTextHighlight),
                disabledContentColor = colorResource(id = R.color.newTextDisabled)

            ),
            interactionSource = interactionState.interactionSource,
            content = PerformanceWidgetSingletons.viewDetailsLabel
        )
    }
}

/**
 * Shows the relative time of the last update, or nothing at all.
 */
@Composable
fun LastUpdatedText(
    modifier: Modifier = Modifier,
    lastUpdated: MutableState<String?>,
    forceRecomposition: MutableState<Long>
) {
    // A null or an empty string skips the whole line, so no empty Text takes up space in the
    // header.
    if (!lastUpdated.value.isNullOrEmpty()) {
        val context = LocalContext.current
        // Reading forceRecomposition.value here subscribes this composable to that state. Bumping
        // the counter therefore recomputes the relative text even when the timestamp string is
        // unchanged.
        LastUpdatedDateWithRecomposition(
            modifier = modifier,
            lastUpdatedString = getNewUpdatedAgoString(
                context,
                lastUpdated.value ?: "",
                forceRecomposition = forceRecomposition.value
            )
        )
    }
}

/**
 * Lays out the labels and the values in two separate rows of three equal-weight cells. Both rows
 * use the same weights and divider widths, so each value lines up under its label.
 * IntrinsicSize.Min gives each row the height of its tallest cell, which in turn gives the
 * dividers a bounded height to fill.
 */
@Composable
fun SmootherSaferCleanerValues(smoother: Double?, safer: Double?, cleaner: Double?) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .height(IntrinsicSize.Min)
        ) {
            // The 3 dp side padding keeps the text off the 1 dp dividers. The same padding is
            // repeated on every cell, so all the cells stay equally wide.
            Text(
                text = stringResource(id = R.string.driver_behaviour_smoother),
                modifier = Modifier
                    .weight(1F)
                    .padding(
                        start = 3.0.dp,
                        top = 0.0.dp,
                        end = 3.0.dp,
                        bottom = 0.0.dp
                    ),
                color = colorResource(id = R.color.newTextHighlight),
                textAlign = TextAlign.Center,
                style = newSubTitle2
            )

            VerticalDivider(
                modifier = Modifier
                    .width(1.0.dp),
                color = colorResource(id = R.color.newOnSurface3)
            )

            Text(
                text = stringResource(id = R.string.driver_behaviour_safer),
                modifier = Modifier
                    .weight(1F)
                    .padding(
                        start = 3.0.dp,
                        top = 0.0.dp,
                        end = 3.0.dp,
                        bottom = 0.0.dp
                    ),
                color = colorResource(id = R.color.newTextHighlight),
                textAlign = TextAlign.Center,
                style = newSubTitle2
            )

            VerticalDivider(
                modifier = Modifier
                    .width(1.0.dp),
                color = colorResource(id = R.color.newOnSurface3)
            )

            Text(
                text = stringResource(id = R.string.driver_behaviour_cleaner),
                modifier = Modifier
                    .weight(1F)
                    .padding(
                        start = 3.0.dp,
                        top = 0.0.dp,
                        end = 3.0.dp,
                        bottom = 0.0.dp
                    ),
                color = colorResource(id = R.color.newTextHighlight),
                textAlign = TextAlign.Center,
                style = newSubTitle2
            )
        }


        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .height(IntrinsicSize.Min)
        ) {
            // Values go through performanceString, so a null score shows "-" in its column.
            Text(
                text = performanceString(smoother),
                modifier = Modifier
                    .weight(1F)
                    .padding(
                        start = 3.0.dp,
                        top = 0.0.dp,
                        end = 3.0.dp,
                        bottom = 0.0.dp
                    ),
                color = colorResource(id = R.color.newOnSurface1),
                textAlign = TextAlign.Center,
                style = newSubTitle3
            )

            VerticalDivider(
                modifier = Modifier
                    .width(1.0.dp),
                color = colorResource(id = R.color.newOnSurface3)
            )

            Text(
                text = performanceString(safer),
                modifier = Modifier
                    .weight(1F)
                    .padding(
                        start = 3.0.dp,
                        top = 0.0.dp,
                        end = 3.0.dp,
                        bottom = 0.0.dp
                    ),
                color = colorResource(id = R.color.newOnSurface1),
                textAlign = TextAlign.Center,
                style = newSubTitle3,
            )

            VerticalDivider(
                modifier = Modifier
                    .width(1.0.dp),
                color = colorResource(id = R.color.newOnSurface3)
            )

            Text(
                text = performanceString(cleaner),
                modifier = Modifier
                    .weight(1F)
                    .padding(
                        start = 3.0.dp,
                        top = 0.0.dp,
                        end = 3.0.dp,
                        bottom = 0.0.dp
                    ),
                color = colorResource(id = R.color.newOnSurface1),
                textAlign = TextAlign.Center,
                style = newSubTitle3
            )
        }
    }
}

/**
 * Here each block holds its label and its value in a single Text. The texts take their natural
 * width, and four weight-1 spacers split the leftover width equally. For example, with 120 dp to
 * spare after the texts and the dividers, each gap gets 30 dp.
 */
@Composable
fun SmootherSaferCleanerValues2(smoother: Double?, safer: Double?, cleaner: Double?) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
    ) {

        Spacer(modifier = Modifier.weight(1f))

        // No style is given here, so the look comes entirely from the spans built in
        // stackedPerformanceString.
        Text(
            text = stackedPerformanceString(
                LocalContext.current,
                stringResource(id = R.string.driver_behaviour_smoother),
                smoother
            ),
            modifier = Modifier,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.weight(1f))

        // A 9 dp wide divider with 4 dp of padding on each side leaves a 1 dp line with space
        // around it. The row's IntrinsicSize.Min gives the divider the height of the tallest
        // block.
        VerticalDivider(
            modifier = Modifier
                .width(9.0.dp)
                .padding(
                    start = 4.0.dp,
                    top = 0.0.dp,
                    end = 4.0.dp,
                    bottom = 0.0.dp
                ),
            color = colorResource(id = R.color.newOnSurface3)
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = stackedPerformanceString(
                LocalContext.current,
                stringResource(id = R.string.driver_behaviour_safer),
                safer
            ),
            modifier = Modifier,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.weight(1f))

        VerticalDivider(
            modifier = Modifier
                .width(9.0.dp)
                .padding(
                    start = 4.0.dp,
                    top = 0.0.dp,
                    end = 4.0.dp,
                    bottom = 0.0.dp
                ),
            color = colorResource(id = R.color.newOnSurface3)
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = stackedPerformanceString(
                LocalContext.current,
                stringResource(id = R.string.driver_behaviour_cleaner),
                cleaner
            ),
            modifier = Modifier,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.weight(1f))

    }
}

@Composable
fun NoInfoAvailable() {
    // Padding comes before background in the chain, so the rounded area is inset 16 dp from each
    // side of the card instead of reaching the card edge. The box height is fixed at 72 dp
    // whatever the text length.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth()
            .height(72.0.dp)
            .padding(
                start = 16.0.dp,
                top = 0.0.dp,
                end = 16.0.dp,
                bottom = 0.0.dp
            )
            .background(
                color = colorResource(id = R.color.newBackground),
                shape = RoundedCornerShape(8.0.dp)
            )

    ) {
        // The inner padding keeps the message off the edges of the rounded area. Text that wraps
        // past the fixed box height does not make the box grow.
        Text(
            text = stringResource(id = R.string.no_driver_performance_data),
            modifier = Modifier
                .padding(
                    start = 16.0.dp,
                    top = 8.0.dp,
                    end = 16.0.dp,
                    bottom = 8.0.dp
                ),
            color = colorResource(id = R.color.newTextSecondary),
            textAlign = TextAlign.Center,
            style = newBody2
        )
    }
}

/**
 * Null gives "-". Otherwise the value is rounded with roundToInt, which sends ties toward positive
 * infinity: 24.6 becomes "25%", 24.5 becomes "25%" and 50.4999 becomes "50%". Values are not
 * clamped, so 130.0 shows "130%". A NaN makes roundToInt throw rather than return a dash.
 */
fun performanceString(floatState: Double?): String {
    var displayText = "-"
    floatState?.let {
        displayText = "${it.roundToInt()}%"
    }
    return displayText
}

/**
 * Builds the label, a line break and the value as one AnnotatedString, so a single centered Text
 * carries both lines. Only the size, weight, family and letter spacing are copied from
 * newSubTitle2 and newSubTitle3 into the spans; the other TextStyle fields are not carried over.
 */
@Composable
fun stackedPerformanceString(
    context: Context,
    label: String,
    value: Double?
): AnnotatedString {
    // Read here: the paragraph block below is crossinline, where composable reads are not allowed.
    val valueColor = colorResource(id = R.color.newOnSurface1)
    return buildAnnotatedString {
        // The label span uses the highlight color at the subtitle-2 metrics, matching the header
        // labels of the two-row layout.
        withStyle(
            style = SpanStyle(
                color = colorResource(id = R.color.newTextHighlight),
                fontSize = newSubTitle2.fontSize,
                fontWeight = newSubTitle2.fontWeight,
                fontFamily = newSubTitle2.fontFamily,
                letterSpacing = newSubTitle2.letterSpacing,
            )
        ) {
            append(label)
        }
        // The paragraph style stays open to the end, so it also covers the value line
        withStyle(
            style = ParagraphStyle(
                lineHeight = 2.0.sp
            )
        ) {
            append("\n")
            withStyle(
                style = SpanStyle(
                    color = valueColor,
                    fontSize = newSubTitle3.fontSize,
                    fontWeight = newSubTitle3.fontWeight,
                    fontFamily = newSubTitle3.fontFamily,
                    letterSpacing = newSubTitle3.letterSpacing,
                )
            ) {
                // The value uses the same formatting as the two-row layout, so null becomes "-"
                // and a number becomes a rounded percent.
                append(performanceString(value))
            }
        }
    }
}

@Preview(
    showBackground = true
)
@Composable
fun MyPerformanceWidgetPreview() {
    // A fixed timestamp string feeds the relative-time line, and the scores render as 50%, 25% and
    // 25% after rounding.
    val updatedDate = remember { mutableStateOf<String?>("2024-04-22T17:00:00") }
    PerformanceWidget(
        lastUpdated = updatedDate,
        isMetricsEmpty = false,
        smoother = 50.499999999999,
        safer = 24.6,
        cleaner = 25.3,
        vehicleDetailsOnClick = {},
    )
}

@Composable
@Preview
fun SmoothPreview() {
    // 50.4999999 rounds down to 50%, 24.6 rounds up to 25%, and 25.4 rounds down to 25%.
    SmootherSaferCleanerValues2(50.4999999, 24.6, 25.4)
}
