package com.lorvarix.driverapp.ontime.task.widgets

import androidx.compose.ui.tooling.preview.Preview

/**
 * Multi-preview annotation used by the task widget previews.
 */
@Preview(name = "phone", device = "spec:width=411dp,height=891dp")
@Preview(name = "tablet", device = "spec:width=1280dp,height=800dp,dpi=240")
annotation class DevicePreviews
