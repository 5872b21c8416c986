/*
 * Holds one button-label lambda that shows the view-details text from a string resource in the
 * shared newButton style.
 */
package com.lorvarix.driverapp.designv2.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton

internal object PerformanceWidgetSingletons {
  /**
   * The RowScope receiver means it only runs as content inside a row.
   */
  internal val viewDetailsLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.my_performance_view_details_btn), style = newButton)
  }
}
