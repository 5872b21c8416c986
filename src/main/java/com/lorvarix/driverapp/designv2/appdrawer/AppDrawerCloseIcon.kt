/*
 * Draws the filled close glyph for the drawer header, labelled with the localized close-button
 * text.
 */
package com.lorvarix.driverapp.designv2.appdrawer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorvarix.driverapp.R

/**
 * close icon shown in the app drawer header
 */
@Composable
fun AppDrawerCloseIcon() {
    // No tint is passed, so Icon falls back to the current content color.
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(id = R.string.close_button_label),
    )
}
