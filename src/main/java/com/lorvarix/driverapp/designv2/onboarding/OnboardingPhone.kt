/*
 * Renders the phone onboarding screen. A scaffold holds a centered top bar whose arrow button
 * skips the rest of onboarding. Below it, a filled content area shows either a portrait or a
 * landscape layout, chosen from the current configuration. The shared step counter and both
 * callbacks pass unchanged to the chosen layout, and this composable never reads or changes the
 * counter itself.
 */
package com.lorvarix.driverapp.designv2.onboarding

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R

/**
 * Both opt-ins are needed: CenterAlignedTopAppBar is experimental Material 3 API, and
 * testTagsAsResourceId is experimental Compose UI API.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun OnboardingPhone(
    onboardingState: MutableIntState,
    advanceStateOnClick: () -> Unit,
    finishOnboarding: () -> Unit
) {
    // Setting testTagsAsResourceId on the scaffold lets UI automation see test tags in this whole
    // subtree as resource IDs.
    Scaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text("Lets set up your vehicle") },
                actions = {
                    IconButton(onClick = finishOnboarding) {
                        // The arrow calls finishOnboarding directly rather than
                        // advanceStateOnClick, so it ends onboarding instead of going to the next
                        // step. The 48 dp size fills the button's touch target.
                        Icon(
                            imageVector = Icons.Default.ArrowForward,
                            contentDescription = "Skip",
                            modifier = Modifier.size(48.dp)
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(R.color.newDisabled),
                    titleContentColor = colorResource(R.color.newTextPrimary),
                    actionIconContentColor = colorResource(R.color.newTextPrimary)
                )
            )
        },
    ) { paddingValues ->
        val configuration = LocalConfiguration.current
        // The top inset is 16 dp in portrait and 0 dp in landscape, which saves vertical space.
        // Reading the configuration makes a rotation recompose this value.
        val spacerHeight =
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 16.dp else 0.dp

        // Modifier order matters here. The scaffold padding comes first so the background never
        // draws under the top bar. The inner padding comes after the background, so the colored
        // area still reaches the edges. The background uses the bar's container color, so bar and
        // body look continuous.
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colorResource(R.color.newDisabled))
                .padding(horizontal = 16.dp)
                .padding(top = spacerHeight, bottom = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Any orientation other than portrait, including undefined, falls through to the
            // landscape layout.
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                OnboardingPhonePortraitContent(
                    onboardingState = onboardingState,
                    advanceStateOnClick = advanceStateOnClick,
                    finishOnboarding = finishOnboarding
                )
            } else {
                OnboardingPhoneLandscapeContent(
                    onboardingState = onboardingState,
                    advanceStateOnClick = advanceStateOnClick,
                    finishOnboarding = finishOnboarding
                )
            }
        }
    }
}

@Preview(showSystemUi = true, showBackground = true, backgroundColor = 0xFF1C1C1C)
@PreviewLightDark
@Composable
fun OnboardingPhonePreview() {
    // The preview starts the counter at 0, and its callbacks do nothing.
    OnboardingPhone(
        remember { mutableIntStateOf(0) },
        advanceStateOnClick = { },
        finishOnboarding = { }
    )
}
