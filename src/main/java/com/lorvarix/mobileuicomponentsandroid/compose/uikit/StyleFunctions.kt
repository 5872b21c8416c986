package com.lorvarix.mobileuicomponentsandroid.compose.uikit

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.lorvarix.mobileuicomponentsandroid.R

/**
 * Applications can load new font families via XML files or via downloadable fonts. To use new font families in your app,
 * you create a FontFamily object that you can use in any composable in Compose
 */
val notoSansFontFamily: FontFamily = FontFamily(
    Font(R.font.noto_sans_bold, FontWeight.Bold),
    Font(R.font.noto_sans_medium, FontWeight.Medium),
    Font(R.font.noto_sans_regular, FontWeight.Normal),
    Font(R.font.noto_sans_semibold, FontWeight.SemiBold)
)

/**
 * Only a Bold face is registered. Every FontFamily built from this font draws with this one file,
 * including titleLarge's SemiBold request.
 */
val michelinFont: Font = Font(R.font.michelin_bold, FontWeight.Bold)

/**
 * Headline1 MCF font Michelin bold
 */
val newHeadline1: TextStyle = TextStyle(
    fontSize = 22.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = FontFamily(michelinFont),
    letterSpacing = 0.09.sp,
    lineHeight = 26.sp
)

/**
 * Headline2 MCF font Michelin bold
 */
val newHeadline2: TextStyle = newHeadline1.copy(
    fontSize = 18.sp,
    lineHeight = 22.sp,
    letterSpacing = 0.111.sp
)

/**
 * Title1 MCF Semi bold Noto Sans
 */
val newTitle1: TextStyle = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = notoSansFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 32.sp

)

/**
 * Title2 MCF Semi bold Noto Sans
 */
val newTitle2: TextStyle = newTitle1.copy(
    fontSize = 20.sp,
    lineHeight = 24.sp,
)

/**
 * SubTitle1 MCF Medium Noto Sans
 */
val newSubTitle1: TextStyle = TextStyle(
    fontSize = 18.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = notoSansFontFamily,
    letterSpacing = 0.0138.sp,
    lineHeight = 24.sp
)

/**
 * SubTitle2 MCF Medium Noto Sans
 */
val newSubTitle2: TextStyle = newSubTitle1.copy(
    fontSize = 16.sp,
    lineHeight = 20.sp,
    letterSpacing = 0.0156.sp
)

/**
 * SubTitle3 MCF bold Noto Sans
 */
val newSubTitle3: TextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = notoSansFontFamily,
    letterSpacing = 0.0156.sp,
    lineHeight = 24.sp
)

/**
 * Body 1 MCF Regular Noto Sans
 */
val newBody1: TextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = notoSansFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 24.sp
)

/**
 * Body 2 MCF Regular Noto Sans
 */
val newBody2: TextStyle = newBody1.copy(
    fontSize = 14.sp,
    lineHeight = 20.sp,
)

/**
 * Body 3 MCF Semi bold Noto Sans
 */
val newBody3: TextStyle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = notoSansFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 20.sp
)

/**
 * Button MCF Noto Sans semi-bold
 */
val newButton: TextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = notoSansFontFamily,
    letterSpacing = 0.0156.sp,
    lineHeight = 20.sp
)

/**
 * Caption MCF Regular Noto Sans
 */
val newCaption: TextStyle = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = notoSansFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 20.sp
)

/**
 * Set of Material typography styles to start with.
 * Headlines and the large title use Michelin Bold, the other styles keep the default font family.
 * Mapping to MCF
 */
val mcfTypography: Typography = Typography(
    headlineLarge = newHeadline1,
    headlineMedium = newHeadline2,
    titleLarge = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily(michelinFont),
        letterSpacing = 0.sp,
        lineHeight = 32.sp
    ),
    titleMedium = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.sp,
        lineHeight = 24.sp
    ),
    bodyLarge = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.sp,
        lineHeight = 24.sp
    ),
    bodyMedium = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.sp,
        lineHeight = 20.sp
    ),
    bodySmall = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.sp,
        lineHeight = 20.sp
    ),
    labelLarge = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.0138.sp,
        lineHeight = 24.sp
    ),
    labelMedium = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.0156.sp,
        lineHeight = 20.sp
    ),
    labelSmall = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.0156.sp,
        lineHeight = 24.sp
    )
)

/**
 * Testing of a button pressed state - Uses a Custom Interaction state which return the interactionSource and the current color
 * @param notPressedColorRes as Int
 * @param pressedColorRes as Int
 * @return Interaction state
 */
@Composable
fun pressedInteractionState(
    notPressedColorRes: Int,
    pressedColorRes: Int
): CustomInteractionState {
    // remember keeps one source across recompositions. A new source on each pass would drop the
    // press state, so the colour could never switch.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading the collected state subscribes this composable, so a press or release recomposes it
    // and picks the colour again. Presses are seen only when the caller passes the returned
    // interactionSource to its clickable.
    val colorResource = if (interactionSource.collectIsPressedAsState().value) {
        // Only the branch taken is resolved, so pressedColorRes is looked up only while pressed.
        // Both arguments must be colour resource ids.
        colorResource(id = pressedColorRes)
    } else {
        colorResource(id = notPressedColorRes)
    }
    // color holds the value for the current composition only. It changes through the recomposition
    // that the press state triggers.
    return CustomInteractionState(
        interactionSource = interactionSource,
        color = colorResource
    )
}
