/*
 * Shows one ellipsized line of secondary-colored text taken from lastUpdatedString.
 */
package com.lorvarix.driverapp.designv2.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody2

@Composable
fun LastUpdatedDateWithRecomposition(
    modifier: Modifier,
    lastUpdatedString: String
) {
    // Only the text before the first ';' is shown, or the whole string if it has none. For
    // example, "Updated 5 min ago;x" shows "Updated 5 min ago".
    Text(
        text = lastUpdatedString.substringBefore(";"),
        modifier = modifier.padding(top = 2.dp),
        color = colorResource(id = R.color.newTextSecondary),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = newBody2
    )
}
