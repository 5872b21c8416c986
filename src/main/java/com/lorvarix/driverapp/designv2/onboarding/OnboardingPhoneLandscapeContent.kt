/*
 * Lays out one landscape onboarding page as a rounded card split into an optional image panel and
 * a text column, with every visual choice looked up from the current integer in onboardingState.
 * Background colour, image, title, detail text and button label each come from
 * OnboardingPhoneCompanion, keyed by that value. The composable only reads the state; moving on or
 * leaving is handed to the caller through advanceStateOnClick and finishOnboarding. Because
 * intValue is read during composition, a change the caller makes to the state recomposes the page
 * with the new content.
 */
package com.lorvarix.driverapp.designv2.onboarding

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newHeadline2

/**
 * Callers own onboardingState and must update it inside advanceStateOnClick for the page to
 * change, since nothing here writes to it.
 */
@Composable
internal fun OnboardingPhoneLandscapeContent(
    onboardingState: MutableIntState,
    advanceStateOnClick: () -> Unit,
    finishOnboarding: () -> Unit,
) {
    // Modifier order matters: the shadow is drawn first with clip = false so it stays outside the
    // card, the background uses the same 16dp rounded shape, and the final clip keeps the image
    // and column inside the rounded corners.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .shadow(4.dp, RoundedCornerShape(16.dp), clip = false)
            .background(
                color = OnboardingPhoneCompanion.getBackgroundColor(onboardingState.intValue),
                shape = RoundedCornerShape(16.dp),
            )
            .clip(RoundedCornerShape(16.dp)),
    ) {
        // Image panel, shown only for non-negative states.
        if (onboardingState.intValue >= 0) {
            // With weights 1 and 1.2, the image panel gets 1/2.2, about 45% of the width. For a
            // negative state this Box is absent and the column takes the whole row.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // ContentScale.Fit keeps the whole image visible. For state 0 it is pinned to the
                // bottom-right corner, next to the text column, and other states centre it along
                // the bottom.
                Image(
                    painter = painterResource(id = OnboardingPhoneCompanion.getPageImage(onboardingState.intValue)),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    alignment = if (onboardingState.intValue == 0) Alignment.BottomEnd else Alignment.BottomCenter,
                    contentScale = ContentScale.Fit,
                )
            }
        }

        // This column paints its own surface colour, so the state-dependent card colour shows only
        // behind the image panel.
        Column(
            modifier = Modifier
                .weight(1.2f)
                .fillMaxHeight()
                .background(colorResource(id = R.color.newSurface)),
        ) {
            Text(
                text = OnboardingPhoneCompanion.getTitleText(LocalContext.current, onboardingState.intValue),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp)
                    .padding(top = 30.dp, bottom = 24.dp),
                color = colorResource(id = R.color.newTextPrimary),
                textAlign = TextAlign.Center,
                style = newHeadline2,
            )

            // Weight 1 lets the detail text absorb all leftover height, which pushes the divider,
            // indicator and buttons to the bottom of the column.
            Text(
                text = OnboardingPhoneCompanion.getDetailText(LocalContext.current, onboardingState.intValue),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp).padding(bottom = 16.dp),
                color = colorResource(id = R.color.newTextPrimary),
                textAlign = TextAlign.Center,
                style = newBody1,
            )

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
                thickness = 1.dp,
                color = colorResource(id = R.color.newOnSurface3),
            )

            // The indicator gets the state minus one: state 1 passes 0, state 3 passes 2, and
            // state 0 passes -1.
            PageIndicator(
                currentPage = onboardingState.intValue - 1,
                pageCount = OnboardingPhoneCompanion.pageCount,
            )

            // Navigation button
            Row(modifier = Modifier.wrapContentHeight().padding(bottom = 16.dp)) {
                // Only state 0 shows "Not Now". It then sits beside the CTA, each with weight 1,
                // so they split the row equally. Its start-only padding, together with the CTA's
                // horizontal padding, leaves 16dp on each side and 16dp between them. For other
                // states, the CTA fills the row alone.
                if (onboardingState.intValue == 0) {
                    // "Not Now" secondary button on screen 0
                    OutlinedButton(
                        onClick = finishOnboarding,
                        modifier = Modifier
                            .testTag("onboardingNotNowButton")
                            .padding(start = 16.dp)
                            .weight(1f)
                            .wrapContentHeight(),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = colorResource(id = R.color.newPrimaryBlue),
                            disabledContentColor = colorResource(id = R.color.newTextDisabled),
                        ),
                        border = BorderStroke(1.dp, colorResource(id = R.color.newPrimaryBlue)),
                    ) {
                        // This label comes from the UI components library's resources, not the
                        // app's R.
                        Text(
                            text = stringResource(com.lorvarix.mobileuicomponentsandroid.R.string.notNow),
                            style = newButton,
                        )
                    }
                }

                // CTA button
                OutlinedButton(
                    onClick = advanceStateOnClick,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .weight(1f)
                        .wrapContentHeight(),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = colorResource(id = R.color.newOnboardingButtonContainer),
                        contentColor = colorResource(id = R.color.newOnboardingButtonText),
                        disabledContentColor = colorResource(id = R.color.newTextDisabled),
                    ),
                    border = BorderStroke(1.dp, colorResource(id = R.color.newPrimaryBlue)),
                ) {
                    // The CTA label is chosen per state.
                    Text(
                        text = OnboardingPhoneCompanion.getNextButtonText(
                            LocalContext.current,
                            onboardingState.intValue,
                        ),
                        style = newButton,
                    )
                }
            }
        }
    }
}
