/*
 * Describes one app bar button: icon, optional label, rounded and highlighted styling, and its
 * click handler.
 */
package com.lorvarix.driverapp.designv2.appdrawer

data class AppBarAction(
    val icon: Int,
    val description: String? = null,
    val isRounded: Boolean = false,
    val isHighlighted: Boolean = false,
    val onClick: () -> Unit
)
