/*
 * Pairs two flags for layout decisions: whether the device is a phone and whether it is in
 * portrait.
 */
package com.lorvarix.driverapp.utility

data class DeviceType(
    val isPhone: Boolean,
    val isPortrait: Boolean
)
