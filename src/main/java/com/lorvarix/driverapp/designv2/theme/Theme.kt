/*
 * Chooses one of two fixed Material 3 color schemes from the dark-theme flag, which defaults to
 * the system setting. It recolors the host window's status and navigation bars to match, then
 * passes that scheme and the shared typography to the wrapped content through MaterialTheme.
 * Outside edit mode the view's context must be an Activity, or composition throws.
 */
package com.lorvarix.driverapp.designv2.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.mcfTypography

/**
 * Dark palette: primary and surface share one color, and secondary, tertiary and surfaceContainer
 * share another, so components tinted by any role in a group look the same.
 */
private val DarkColorScheme = darkColorScheme(
    primary = ColorSurfaceDark,
    onPrimary = ColorOnSurface1Dark,
    primaryContainer = ColorBackgroundDark,
    onPrimaryContainer = ColorTextPrimaryDark,
    secondary = ColorPrimaryLighterDark2,
    onSecondary = ColorTextSecondaryDark,
    tertiary = ColorPrimaryLighterDark2,
    onTertiary = ColorTextSecondaryDark,
    background = ColorBackgroundDark,
    onBackground = ColorOnSurface1Dark,
    surface = ColorSurfaceDark,
    onSurface = ColorOnSurface1Dark,
    surfaceTint = ColorPrimaryBlueDark,
    error = ColorStatusErrorDark,
    onError = ColorBackgroundDark,
    surfaceContainer = ColorPrimaryLighterDark2
)

/**
 * Light palette: primaryContainer and surface share a color, secondary, tertiary and
 * surfaceContainer share another, and onError reuses the background color.
 */
private val LightColorScheme = lightColorScheme(
    primary = ColorPrimaryBlue,
    onPrimary = ColorTextOnColour,
    primaryContainer = ColorSurface,
    onPrimaryContainer = ColorTextPrimary,
    secondary = ColorPrimaryLighter2,
    onSecondary = ColorTextSecondary,
    tertiary = ColorPrimaryLighter2,
    onTertiary = ColorTextSecondary,
    background = ColorBackground,
    onBackground = ColorOnSurface1,
    surface = ColorSurface,
    onSurface = ColorOnSurface1,
    surfaceTint = ColorPrimaryBlue,
    error = ColorStatusError,
    onError = ColorBackground,
    surfaceContainer = ColorPrimaryLighter2
)

@Composable
fun DesignV2Theme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) {
        DarkColorScheme
    } else {
        LightColorScheme
    }
    val view = LocalView.current
    // Layout previews run in edit mode without an Activity window, so window styling is skipped
    // there.
    if (!view.isInEditMode) {
        // A context that is not itself an Activity, such as a wrapped context, makes the cast
        // yield null and this throws.
        val currentWindow = (view.context as? Activity)?.window
            ?: throw Exception("Not in an activity - unable to get Window reference")
        // SideEffect runs after every successful composition, so the bar colors follow a change of
        // darkTheme.
        SideEffect {
            currentWindow.navigationBarColor = colorScheme.background.toArgb()

            currentWindow.statusBarColor = colorScheme.primary.toArgb()
            // Status bar icons are drawn light in both themes, against the primary color.
            WindowCompat.getInsetsController(currentWindow, view).isAppearanceLightStatusBars = false
            // light navigation bar appearance only in light theme
            WindowCompat.getInsetsController(currentWindow, view).isAppearanceLightNavigationBars = !darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = mcfTypography,
        content = content
    )
}
