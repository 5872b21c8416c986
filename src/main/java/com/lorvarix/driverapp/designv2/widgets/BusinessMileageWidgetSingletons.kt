package com.lorvarix.driverapp.designv2.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton

/**
 * Shared row-content lambdas for this widget's two buttons, the view-all and classify labels. Both
 * use the same button text style, and each val is one instance reused on every recomposition.
 */
internal object BusinessMileageWidgetSingletons {
  // Start of group lambda-1
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.view_all_label), style = newButton)
  }
  // End of group lambda-1

  // Start of group lambda-2
  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.classify_label), style = newButton)
  }
  // End of group lambda-2
}
