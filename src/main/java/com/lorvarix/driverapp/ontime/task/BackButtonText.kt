/*
 * Builds the label content for a back button as localized text kept to one line in the shared
 * button text style.
 */
package com.lorvarix.driverapp.ontime.task

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton

/**
 * The RowScope receiver matches the content lambda type of Material3 buttons, so this value can be
 * passed directly as a button's content.
 */
val BackButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.btn_back),
        maxLines = 1,
        style = newButton
    )
}
