/*
 * Draws the foot of the app drawer: a centered version label, a filler for leftover height, and
 * two hidden debug entries above the label. Taps on the label raise a counter owned by the caller,
 * and at ten a remembered flag reveals a divider plus the debug tools and example widgets items,
 * whose drawerOption is passed to onClick.
 */
package com.lorvarix.driverapp.designv2.appdrawer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.designv2.navigation.AppDrawerItemInfo
import com.lorvarix.driverapp.designv2.navigation.MainNavOption
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1

@Composable
fun <T> AppDrawerFooter(
    debugClicks: MutableState<Int>,
    onClick: (T) -> Unit,
) {
    // Held only here, so it returns to false if the footer leaves composition while the caller's
    // counter keeps its value; the next tap shows the items again, since any count of ten or more
    // sets the flag.
    val shouldShowDebugTools = remember { mutableStateOf(false) }
    val debugTools =
        AppDrawerItemInfo(
            MainNavOption.DebugTools,
            R.string.settings_debug_tools,
            R.drawable.ic_v2_menu_debug,
            R.string.settings_debug_tools,
        )
    val exampleWidgets = AppDrawerItemInfo(MainNavOption.ExampleWidgets, R.string.example_widgets, R.drawable.ic_v2_menu_debug, R.string.example_widgets)
    androidx.compose.foundation.layout.Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (shouldShowDebugTools.value) {
            HorizontalDivider(thickness = 8.dp, color = colorResource(R.color.newOnSurface3))
            AppDrawerItem(debugTools, { onClick(debugTools.drawerOption as T) })
            AppDrawerItem(exampleWidgets, { onClick(exampleWidgets.drawerOption as T) })
        }
        val source = remember { MutableInteractionSource() }
        // Debug tools are revealed after tapping the version footer ten times
        val onDebugClick: () -> Unit =
            remember(debugClicks) {
                {
                    debugClicks.value = debugClicks.value + 1
                    // The flag follows the count: tap nine gives 9 >= 10, false; tap ten gives
                    // true, and since the count only grows it stays true.
                    shouldShowDebugTools.value = debugClicks.value >= 10
                }
            }
        // Indication is null, so taps count without a ripple; clickable comes after padding, so
        // only the area inside the padding responds.
        Row(
            modifier =
                Modifier
                    .background(colorResource(R.color.newSurface))
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        onClick = onDebugClick,
                    ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "v 4.6.11 (488)",
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.newTextSecondary),
                textAlign = TextAlign.Center,
                style = newBody1,
            )
        }
        // Takes the Column's remaining height and paints it with the surface color so the drawer
        // below the label matches the row.
        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(colorResource(R.color.newSurface)),
        )
    }
}
