package com.lorvarix.driverapp.designv2.previews

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews the annotated composable on a phone and a tablet, and at a large font scale.
 */
@Preview(name = "Phone", device = Devices.PHONE, showBackground = true)
@Preview(name = "Tablet", device = Devices.TABLET, showBackground = true)
@Preview(name = "Large font", fontScale = 1.5f, showBackground = true)
annotation class DeviceAndFontScalePreviews
