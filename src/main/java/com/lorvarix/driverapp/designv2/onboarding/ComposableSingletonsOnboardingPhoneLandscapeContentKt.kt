/*
 * Stores one composable label typed as a RowScope extension, so it fits any slot expecting
 * RowScope content, such as a Material3 button's content.
 */
package com.lorvarix.driverapp.designv2.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.getNewButton

/**
 * Holds static composable content blocks used in OnboardingPhoneLandscapeContent.kt.
 */
object `ComposableSingletons$OnboardingPhoneLandscapeContentKt` {
    /**
     * Renders the not-now string in the getNewButton style; the RowScope receiver is not used
     * inside the block.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.onboard_not_now),
            style = getNewButton()
        )
    }
}
