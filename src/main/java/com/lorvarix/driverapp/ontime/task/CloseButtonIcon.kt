/*
 * Provides a reusable close icon for use as icon content in composables such as icon buttons.
 */
package com.lorvarix.driverapp.ontime.task

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.lorvarix.driverapp.R

/**
 * Screen readers announce the fixed English content description, so unlike the button labels it is
 * not taken from string resources.
 */
val CloseButtonIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Close button",
        tint = colorResource(id = R.color.new_ui_onSurface1)
    )
}
