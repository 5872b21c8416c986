/*
 * Draws the rounded menu glyph for the app bar, with a localized description that screen readers
 * announce.
 */
package com.lorvarix.driverapp.designv2.appdrawer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorvarix.driverapp.R

/**
 * menu icon shown in the app bar
 */
@Composable
fun AppBarMenuIcon() {
    // The onPrimary tint is read from the current MaterialTheme during composition.
    Icon(
        imageVector = Icons.Rounded.Menu,
        contentDescription = stringResource(id = R.string.drawer_menu_description),
        tint = MaterialTheme.colorScheme.onPrimary
    )
}
