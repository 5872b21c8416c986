package com.lorvarix.driverapp.designv2.widgets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import com.lorvarix.driverapp.R

/**
 * paddedContent applies the padding values it is given to the example content, so the content
 * stays inside them. closeIcon is a close icon tinted with the new_ui_onSurface1 color resource.
 */
internal object DebugV2ExampleWidgetsFragmentSingletons {
  internal val paddedContent: @Composable (paddingValues: PaddingValues) -> Unit = { paddingValues ->
    ExampleWidgetsContent(modifier = Modifier.padding(paddingValues = paddingValues))
  }

  internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, contentDescription = "Close button", tint = colorResource(id = R.color.new_ui_onSurface1))
  }
}
