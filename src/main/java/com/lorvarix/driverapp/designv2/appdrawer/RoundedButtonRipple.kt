/*
 * Supplies a ripple whose color follows the surrounding content color and whose alpha is 0.7 for
 * press, focus, drag and hover alike. The file-level suppression lets it implement the deprecated
 * RippleTheme interface.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorvarix.driverapp.designv2.appdrawer

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

//ripple that uses the current content color with a fixed alpha
object RoundedButtonRipple : RippleTheme {

    /**
     * The only alpha used, shared by all four interaction states.
     */
    private const val RIPPLE_ALPHA = 0.7f
    @Composable
    override fun defaultColor() =
        (LocalContentColor.current)

    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleAlpha(
            pressedAlpha = RIPPLE_ALPHA,
            focusedAlpha = RIPPLE_ALPHA,
            draggedAlpha = RIPPLE_ALPHA,
            hoveredAlpha = RIPPLE_ALPHA,
        )
}
