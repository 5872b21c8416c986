package com.lorvarix.mobileuicomponentsandroid.compose.uikit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorvarix.mobileuicomponentsandroid.R

/**
 * Background Card Color with round corner
 */
@Composable
fun backgroundCard16(): Modifier =
    Modifier.background(
        colorResource(id = R.color.newSurface),
        RoundedCornerShape(16.dp),
    )

/**
 * Outline background value
 */
@Composable
fun outlineBackgroundCard8DP(): Modifier =
    Modifier.border(1.dp, colorResource(id = R.color.newOnSurface3), RoundedCornerShape(8.dp))
