/*
 * Draws one onboarding page for portrait phones, and every part of it is chosen by the integer in
 * onboardingState. That value picks the background colour, image, title, detail text, next-button
 * label and indicator position through OnboardingPhoneCompanion. The composable never writes the
 * state: moving ahead and leaving go through the two callbacks the caller passes in. State 0 is
 * the intro page, which shows a "not now" button and no divider; values above 0 show a divider
 * instead.
 */
package com.lorvarix.driverapp.designv2.onboarding

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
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
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.pressedInteractionState

/**
 * Every read of onboardingState.intValue subscribes this composable to the state, so a new value
 * recomposes the whole page with that page's resources.
 */
@Composable
internal fun OnboardingPhonePortraitContent(
    onboardingState: MutableIntState,
    advanceStateOnClick: () -> Unit,
    finishOnboarding: () -> Unit,
) {
    // The modifier order matters. The shadow comes first with clip = false so it can spread
    // outside the card. Then the rounded background is drawn, and the final clip keeps the image
    // and inner column inside the 16dp corners.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(16.dp),
                clip = false,
            )
            .background(
                OnboardingPhoneCompanion.getBackgroundColor(onboardingState.intValue),
                RoundedCornerShape(16.dp),
            ).clip(RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Negative values skip the image. For other values the weight(1f) box takes only the
        // height left over after the text column is measured, so the image shrinks on small
        // screens while the text keeps its full height.
        if (onboardingState.intValue >= 0) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // ContentScale.Fit keeps the image's aspect ratio inside the box. State 0 pins the
                // image to the bottom-end corner, and every other state centres it along the
                // bottom edge.
                Image(
                    painter = painterResource(OnboardingPhoneCompanion.getPageImage(onboardingState.intValue)),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    alignment = if (onboardingState.intValue == 0) Alignment.BottomEnd else Alignment.BottomCenter,
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // This column wraps its own height and paints newSurface over the page colour from the
        // outer column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorResource(R.color.newSurface)),
        ) {
            Text(
                text = OnboardingPhoneCompanion.getTitleText(LocalContext.current, onboardingState.intValue),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 31.5.dp)
                    .padding(top = 32.dp, bottom = 24.dp),
                color = colorResource(R.color.newTextPrimary),
                textAlign = TextAlign.Center,
                style = newHeadline2,
            )
            // defaultMinSize sets a 104dp minimum before padding is applied, so the text gets at
            // least 88dp once the 16dp bottom padding is taken off. The closing
            // wrapContentHeight(CenterVertically) centres shorter text in that space, which keeps
            // the buttons from moving between pages.
            Text(
                text = OnboardingPhoneCompanion.getDetailText(LocalContext.current, onboardingState.intValue),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = 104.dp)
                    .padding(horizontal = 32.dp)
                    .padding(bottom = 16.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = colorResource(R.color.newTextPrimary),
                textAlign = TextAlign.Center,
                style = newBody1,
            )
            // Only pages after the intro get a divider between the text and the indicator.
            if (onboardingState.intValue > 0) {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp),
                    thickness = 1.dp,
                    color = colorResource(R.color.newOnSurface3),
                )
            }
            // The indicator is given intValue - 1, so state 1 maps to index 0 and the intro state
            // passes -1.
            PageIndicator(onboardingState.intValue - 1, OnboardingPhoneCompanion.pageCount)
            if (onboardingState.intValue == 0) {
                // One object supplies both the container colour and the interactionSource handed
                // to this button, so the colour follows this button's own interactions.
                val notNowState = pressedInteractionState(
                    R.color.newSurface,
                    R.color.secondaryButtonPressedBackground,
                )
                // This button calls finishOnboarding directly and never calls the advance
                // callback. The test tag lets UI tests find it.
                OutlinedButton(
                    onClick = finishOnboarding,
                    modifier = Modifier
                        .testTag("onboardingNotNowButton")
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = notNowState.color,
                        contentColor = colorResource(R.color.newPrimaryBlue),
                        disabledContentColor = colorResource(R.color.newTextDisabled),
                    ),
                    border = BorderStroke(1.dp, colorResource(R.color.newPrimaryBlue)),
                    interactionSource = notNowState.interactionSource,
                ) {
                    Text(text = stringResource(R.string.onboarding_not_now_button))
                }
            }
            // Unlike the "not now" button, the next button is built on every page, with its own
            // interaction state.
            val nextState = pressedInteractionState(
                R.color.newOnboardingButtonContainer,
                R.color.primaryButtonPressedBackground,
            )
            OutlinedButton(
                onClick = advanceStateOnClick,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 30.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = nextState.color,
                    contentColor = colorResource(R.color.newOnboardingButtonText),
                    disabledContentColor = colorResource(R.color.newTextDisabled),
                ),
                border = BorderStroke(1.dp, colorResource(R.color.newPrimaryBlue)),
                interactionSource = nextState.interactionSource,
            ) {
                // The label depends on the current state, and it uses the newButton style, which
                // the "not now" text does not set.
                Text(
                    text = OnboardingPhoneCompanion.getNextButtonText(LocalContext.current, onboardingState.intValue),
                    style = newButton,
                )
            }
        }
    }
}
