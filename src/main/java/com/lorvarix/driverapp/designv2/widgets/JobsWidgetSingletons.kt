package com.lorvarix.driverapp.designv2.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton

/**
 * navigationIcon draws the small navigation drawable at a fixed 20 by 20 dp. viewJobsLabel is the
 * view-jobs label in the shared button style. Both are RowScope content, so they only run inside a row.
 */
internal object JobsWidgetSingletons {
  internal val navigationIcon: @Composable RowScope.() -> Unit = {
    Image(painter = painterResource(id = R.drawable.ic_v2_navigation_small), contentDescription = "", modifier = Modifier.width(20.dp).height(20.dp))
  }

  internal val viewJobsLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.jobs_view_jobs_btn), style = newButton)
  }
}
