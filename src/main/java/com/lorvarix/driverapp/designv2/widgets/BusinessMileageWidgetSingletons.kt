/*
 * Holds two button-label lambdas, each showing text from a string resource in the shared newButton
 * style.
 */
package com.lorvarix.driverapp.designv2.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton

internal object BusinessMileageWidgetSingletons {
  /**
   * Kept as a val so all callers share one lambda, and the RowScope receiver limits it to row
   * content.
   */
  internal val viewAllLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.view_all_label), style = newButton)
  }

  internal val classifyLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.classify_label), style = newButton)
  }
}
