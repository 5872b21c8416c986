/*
 * Keeps two fixed composable blocks as stored values, so each read returns the same lambda
 * instance rather than a new one built on every composition.
 */
package com.lorvarix.driverapp.designv2.onboarding

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.getNewTitle2

/**
 * Holds static composable content blocks used in OnboardingPhone.kt.
 */
object `ComposableSingletons$OnboardingPhoneKt` {
    /**
     * Shows the product tour string in the getNewTitle2 style; stringResource resolves only inside
     * composition, so this runs only when a composable invokes it.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.product_tour),
            style = getNewTitle2()
        )
    }

    /**
     * Draws the filled Close icon with a fixed content description for accessibility services.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Localized description"
        )
    }
}
