/*
 * Builds the label content for a next button, mirroring the back label but reading a different
 * string resource.
 */
package com.lorvarix.driverapp.ontime.task

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton

/**
 * maxLines = 1 keeps a long translation from wrapping and growing the button's height.
 */
val NextButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.btn_next),
        maxLines = 1,
        style = newButton
    )
}
