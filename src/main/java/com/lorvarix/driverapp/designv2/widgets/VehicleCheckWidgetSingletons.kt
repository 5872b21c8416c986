package com.lorvarix.driverapp.designv2.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton

/**
 * Single RowScope label for the new-check button. It uses newButton so it matches the other
 * widget buttons.
 */
internal object VehicleCheckWidgetSingletons {
  internal val newCheckLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.vch_new_check_btn), style = newButton)
  }
}
