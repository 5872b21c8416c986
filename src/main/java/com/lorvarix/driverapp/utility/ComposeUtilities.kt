package com.lorvarix.driverapp.utility

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton

/**
 * The RowScope receiver lets these lambdas fill a Material 3 button's content slot. Text and
 * colour are resolved during composition, so they follow locale and theme changes.
 */
val confirmActionTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.button_ok),
        color = colorResource(R.color.newTextHighlight),
        style = newButton
    )
}

/**
 * Uses the same style and highlight colour as the confirm label, so paired dialog actions match.
 */
val dismissActionTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.cancel),
        color = colorResource(R.color.newTextHighlight),
        style = newButton
    )
}

/**
 * Swaps the highlight colour for newTextPrimary and keeps the same label.
 */
val confirmActionWhiteColorTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.button_ok),
        color = colorResource(R.color.newTextPrimary),
        style = newButton
    )
}

val dismissActionWhiteColorTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.cancel),
        color = colorResource(R.color.newTextPrimary),
        style = newButton
    )
}

/**
 * Renders the same as confirmActionWhiteColorTextComposable, but editing one never changes the
 * other.
 */
val confirmActionWhiteColorMediumTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.button_ok),
        color = colorResource(R.color.newTextPrimary),
        style = newButton
    )
}

val dismissActionWhiteColorMediumTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.cancel),
        color = colorResource(R.color.newTextPrimary),
        style = newButton
    )
}
