package com.lorvarix.mobileuicomponentsandroid.compose.uikit

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.graphics.Color

/**
 * Interaction source of a clickable element allowing to check which interaction is currently happening
 * and one color
 */
data class CustomInteractionState(
    val interactionSource: MutableInteractionSource,
    val color: Color
)
