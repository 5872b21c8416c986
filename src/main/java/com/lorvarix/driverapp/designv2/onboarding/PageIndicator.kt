/*
 * Draws a centred row of small round dots, one per page, with the dot at currentPage in the
 * selected colour and every other dot in the unselected colour, both read from Android colour
 * resources through the current Context.
 */
package com.lorvarix.driverapp.designv2.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R

@Composable
fun PageIndicator(currentPage: Int, pageCount: Int) {
    // A negative page index draws nothing, not even an empty row.
    if (currentPage < 0) return
    val ctx = LocalContext.current
    Row(
        Modifier
            .wrapContentHeight()
            .padding(bottom = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // A pageCount of zero or less leaves the row empty, and a currentPage at or past pageCount
        // highlights no dot.
        repeat(pageCount) { iteration ->
            val color = Color(
                if (currentPage == iteration) ctx.getColor(R.color.newPageIndicatorSelected)
                else ctx.getColor(R.color.newPageIndicatorNotSelected)
            )
            // Padding comes before clip and size, so each dot is a 10dp circle inside a 3dp margin
            // and takes 16dp of width.
            Box(
                modifier = Modifier
                    .padding(3.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(10.dp)
                    .align(alignment = Alignment.CenterVertically)
            )
        }
    }
}
