/*
 * Defines a fixed light palette and a dark palette as top-level Compose colours, each written as a
 * 32-bit ARGB literal whose leading FF byte makes it fully opaque. Each light constant has a
 * Dark-named counterpart further down, and nothing here chooses between the two sets.
 */
package com.lorvarix.driverapp.designv2.theme

import androidx.compose.ui.graphics.Color

val ColorPrimaryBlue = Color(0xFF27509B)
val ColorPrimaryLighter1 = Color(0xFFCBD9F3)
val ColorPrimaryLighter2 = Color(0xFFEBF1FD)
val ColorTextPrimary = Color(0xFF212121)
val ColorTextSecondary = Color(0xFF626262)
val ColorTextHighlight = Color(0xFF3D62A5)
val ColorTextOnColour = Color(0xFFFFFFFF)
/**
 * Same value as ColorPrimaryBlue, kept under a separate name for text.
 */
val ColorTextBlue = Color(0xFF27509B)
val ColorStatusInfo = Color(0xFF0073EA)
val ColorStatusSuccess = Color(0xFF008939)
val ColorStatusWarning = Color(0xFFF9A825)
val ColorStatusError = Color(0xFFDC353D)
val ColorOnSurface1 = Color(0xFF212121)
val ColorOnSurface2 = Color(0xFF727373)
val ColorOnSurface3 = Color(0xFFD0D0D0)
val ColorBackground = Color(0xFFDEDEDE)
val ColorSurface = Color(0xFFFFFFFF)
//dark
val ColorPrimaryBlueDark = Color(0xFF88ABF0)
val ColorPrimaryLighterDark1 = Color(0xFF1F407C)
val ColorPrimaryLighterDark2 = Color(0xFF0B2148)
/**
 * Same value as the light ColorBackground, and ColorTextSecondaryDark likewise equals
 * ColorOnSurface2Dark.
 */
val ColorTextPrimaryDark = Color(0xFFDEDEDE)
val ColorTextSecondaryDark = Color(0xFF999999)
val ColorTextHighlightDark = Color(0xFFB1C0DB)
val ColorTextOnColourDark = Color(0xFF212121)
val ColorTextBlueDark = Color(0xFF88ABF0)
val ColorStatusInfoDark = Color(0xFF45A3F8)
val ColorStatusSuccessDark = Color(0xFF32A060)
val ColorStatusWarningDark = Color(0xFFFAB23E)
val ColorStatusErrorDark = Color(0xFFF04F57)
val ColorOnSurface1Dark = Color(0xFFDEDEDE)
val ColorOnSurface2Dark = Color(0xFF999999)
val ColorOnSurface3Dark = Color(0xFF646464)
val ColorBackgroundDark = Color(0xFF14171D)
val ColorSurfaceDark = Color(0xFF21252B)
