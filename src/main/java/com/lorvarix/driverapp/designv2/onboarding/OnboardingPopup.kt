/*
 * Shows a modal onboarding tour as a square card over a dimmed full-screen layer, driven entirely
 * by one shared integer page state. Page 0 is a welcome screen and pages 1 to getPageCount() are
 * content pages. The helper functions map that page number to the image, title, body and button
 * label. Next moves the state forward one page until the last page, where it instead ends the
 * tour. Ending the tour (close, skip, or Done) writes -999 into the state and asks
 * OnboardingCompanion to record the tour as shown in the view model's prefs.
 */
package com.lorvarix.driverapp.designv2.onboarding

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.home.viewmodel.settings.SettingsViewModel
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newHeadline2
import org.koin.androidx.compose.koinViewModel

/**
 * The caller owns onboardingState and reads it back: valid values run from 0 to getPageCount(),
 * and every exit path sets it to -999 before recording the tour as shown. The card is sized to 80%
 * of the shorter screen side, because portrait uses width and landscape uses height, and then it
 * is made square with aspectRatio(1f) so it fits either way.
 */
@Composable
fun OnboardingPopup(onboardingState: MutableIntState, settingsViewModel: SettingsViewModel = koinViewModel()) {

    // The whole background, which provides dimming
    Box(modifier = Modifier
        .fillMaxSize()
        .clickable(enabled = false, onClick = {})
        .background(Color(0x66000000))) {

        // The main popup
        Box(modifier = Modifier
            .then(
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) Modifier.fillMaxWidth(.8f)
                else Modifier.fillMaxHeight(.8f)
            )
            .aspectRatio(1f)
            .align(Alignment.Center)
            .shadow(4.dp, RoundedCornerShape(16.dp), clip = false)
            .background(OnboardingPhoneCompanion.getBackgroundColor(onboardingState.intValue), RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))) {

            // Close button
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .size(48.dp)
                    .padding(17.dp)
                    .clickable(onClick = {
                        onboardingState.intValue = -999
                        OnboardingCompanion.setOnboardingAsShown(prefs = settingsViewModel.prefs)
                    }
                    )
                    .align(Alignment.TopEnd),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(Color.White)
            )

            // The text and buttons column wraps its content, so the image box with weight 1 only
            // receives the height left over. On a small card the image shrinks first, and the text
            // and buttons keep their size.
            Column(modifier = Modifier.fillMaxSize()) {

                // Image area (first, weight 1 so all other items take precedence)
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 24.dp)
                    .padding(top = 17.dp)) {

                    // Negative values such as the -999 dismissed marker draw no image here. Page 0
                    // still gets an image, because getPageImage sends it to the else branch.
                    if (onboardingState.intValue >= 0) {
                        Image(
                            painter = painterResource(id = getPageImage(onboardingState.intValue)),
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                    }
                }

                // Page contents background
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(colorResource(id = R.color.newSurface))) {

                    // Header text
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 31.5.dp)
                            .padding(top = 16.dp),
                        text = getTitleText(LocalContext.current, onboardingState.intValue),
                        color = colorResource(id = R.color.newTextPrimary),
                        style = newHeadline2,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        minLines = 1,
                    )

                    // Main body text
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .defaultMinSize(minHeight = 104.dp)
                            .padding(horizontal = 32.dp)
                            .padding(vertical = 16.dp)
                            .wrapContentHeight(Alignment.CenterVertically),
                        text = getDetailText(LocalContext.current, onboardingState.intValue),
                        color = colorResource(id = R.color.newTextPrimary),
                        style = newBody1,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis
                    )

                    // Below this divider the indicator receives the page minus one. For example,
                    // page 1 becomes index 0 and page 6 becomes 5, which are the first and last of
                    // the getPageCount() dots. The welcome page 0 passes -1.
                    HorizontalDivider(thickness = 1.dp, color = colorResource(id = R.color.newOnSurface3), modifier = Modifier
                        .padding(bottom = 16.dp))

                    // Indicator dots, acting as page progress
                    PageIndicator(onboardingState.intValue - 1, getPageCount())

                    // Nav buttons
                    Row(modifier = Modifier
                        .padding(horizontal = 54.dp)
                        .padding(bottom = 16.dp)
                    )
                    {
                        // Skip tour button, only visible on first page
                        if (onboardingState.intValue == 0) {
                            // The skip button shares the row with Next through equal weights.
                            // Because it only exists on page 0, Next fills the whole row on every
                            // later page. Skipping performs the same two dismissal steps as the
                            // close icon.
                            OutlinedButton(
                                modifier = Modifier
                                    .weight(1f),
                                onClick = {
                                    onboardingState.intValue = -999
                                    OnboardingCompanion.setOnboardingAsShown(prefs = settingsViewModel.prefs)
                                },
                                colors = ButtonDefaults.outlinedButtonColors(
                                    contentColor = colorResource(id = R.color.newPrimaryBlue),
                                    disabledContentColor = colorResource(id = R.color.newTextDisabled)
                                ),
                                border = BorderStroke(1.dp, colorResource(id = R.color.newPrimaryBlue))
                            ) {
                                // The skip label comes from a fixed string resource, while the
                                // Next label changes with the page.
                                Text(
                                    text = stringResource(R.string.onboard_skip_tour),
                                    style = newButton
                                )
                            }
                        }

                        // Next button
                        OutlinedButton(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 16.dp),
                            onClick = {
                                if (onboardingState.intValue < getPageCount()) {
                                    // Shift page by one
                                    onboardingState.intValue = onboardingState.intValue + 1
                                } else {
                                    // Passed the final page, so turn off onboarding
                                    onboardingState.intValue = -999
                                    // This branch only runs once the state equals getPageCount().
                                    // For example, pressing Next on page 5 moves to 6 because 5 <
                                    // 6, and pressing it on page 6 lands here. The state is set
                                    // before the preference is written, so the same click both
                                    // hides the tour and marks it as shown.
                                    OnboardingCompanion.setOnboardingAsShown(prefs = settingsViewModel.prefs)
                                }
                            },
                            colors = ButtonDefaults.outlinedButtonColors(
                                containerColor = colorResource(id = R.color.newOnboardingButtonContainer),
                                contentColor = colorResource(id = R.color.newOnboardingButtonText),
                                disabledContentColor = colorResource(id = R.color.newTextDisabled)
                            ),
                            border = BorderStroke(1.dp, colorResource(id = R.color.newPrimaryBlue))
                        ) {
                            // The label follows the same page boundaries as the click handler: it
                            // reads start tour on page 0, next on pages 1 to 5, and done on page
                            // 6, the page where Next finishes the tour.
                            Text(
                                text = getNextButtonText(LocalContext.current, onboardingState.intValue),
                                style = newButton
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * This count is the number of content pages, excluding the welcome page 0, so the tour has seven
 * screens in total. The same value serves as the upper bound in Next's handler and as the dot
 * count for the indicator, so changing it also requires matching cases in the four lookup
 * functions.
 */
fun getPageCount(): Int {
    return 6
}

/**
 * Pages 1 to 6 each map to their own drawable. Any other value, including 0, falls back to
 * onboarding_tablet_0. The popup only calls this for non-negative pages.
 */
fun getPageImage(page: Int): Int {
    return when (page) {
        1 -> R.drawable.onboarding_tablet_1
        2 -> R.drawable.onboarding_tablet_2
        3 -> R.drawable.onboarding_tablet_3
        4 -> R.drawable.onboarding_tablet_4
        5 -> R.drawable.onboarding_tablet_5
        6 -> R.drawable.onboarding_tablet_6
        else -> R.drawable.onboarding_tablet_0
    }
}

/**
 * Pages 1 to 4 share the home screen title, and page 5 has the header title. The else branch
 * covers page 6, and also any value outside 0 to 5, such as -999, so it is not specific to the
 * final page.
 */
fun getTitleText(context: Context, page: Int) : String {
    return when (page) {
        0 -> context.getString(R.string.onboard_welcome_to_new_look_title)
        1, 2, 3, 4 -> context.getString(R.string.onboard_new_home_screen_title)
        5 -> context.getString(R.string.onboard_new_header_title)
        else -> context.getString(R.string.onboard_new_menu_title)
    }
}

/**
 * Each page from 0 to 5 has its own body string. Page 6 and any out-of-range value get the menu
 * body.
 */
fun getDetailText(context: Context, page: Int) : String {
    return when (page) {
        0 -> context.getString(R.string.onboard_bib_hello_text)
        1 -> context.getString(R.string.onboard_new_home_screen_body1)
        2 -> context.getString(R.string.onboard_new_home_screen_body2)
        3 -> context.getString(R.string.onboard_new_home_screen_body3)
        4 -> context.getString(R.string.onboard_new_home_screen_body4)
        5 -> context.getString(R.string.onboard_new_header_body)
        else -> context.getString(R.string.onboard_new_menu_body)
    }
}

/**
 * Only page 0 gets the start tour label and pages 1 to 5 get next. Every other value, including
 * the last page 6, shows done.
 */
fun getNextButtonText(context: Context, page: Int) : String {
    return when (page) {
        0 -> context.getString(R.string.onboard_start_tour)
        1, 2, 3, 4, 5 -> context.getString(R.string.onboarding_next)
        else -> context.getString(R.string.button_done)
    }
}

/**
 * The preview opens on page 2, so it shows a middle content page with the third indicator dot
 * selected and no skip button. Because the state is created with remember, clicks in an
 * interactive preview move through the pages. No view model is passed, so the popup falls back to
 * its koinViewModel default.
 */
@Preview
@Composable
fun OnboardingPreview() {
    val numericState = remember {
        mutableIntStateOf(2)
    }

    OnboardingPopup(onboardingState = numericState)
}
