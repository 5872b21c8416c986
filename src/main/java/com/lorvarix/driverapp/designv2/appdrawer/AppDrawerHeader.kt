/*
 * Draws the top of the app drawer as a full-width account row followed by a thick divider. The row
 * shows an icon, the user's name read from the settings library, a secondary account label and a
 * close button. Tapping the row calls accountSettingsOnClick, while the close button has its own
 * handler, closeMenuOnClick. The user name is not a parameter: it is looked up from SettingsLibs
 * each time this composable runs. A day/night preview renders the header with empty callbacks.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorvarix.driverapp.designv2.appdrawer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newTitle2
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.driverapp.designv2.previews.DayNightPreviews

@Composable
fun AppDrawerHeader(
    accountSettingsOnClick: () -> Unit,
    closeMenuOnClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole row is the click target, so a tap on the icon or either text opens account
        // settings. The interaction source is remembered so the same instance is kept across
        // recompositions.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = colorResource(id = R.color.newSurface))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(),
                    enabled = true,
                    onClick = accountSettingsOnClick
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 48dp icon plus 24dp top and bottom padding give the row a height of at least
            // 96dp.
            Image(
                painter = painterResource(id = R.drawable.ic_v2_account_settings),
                contentDescription = "User icon",
                modifier = Modifier
                    .padding(start = 24.dp, top = 24.dp, bottom = 24.dp)
                    .size(48.dp)
                    .align(Alignment.CenterVertically)
            )
            // weight(1f) gives this column all the width left after the icon and close button,
            // which pushes the close button to the end edge.
            Column(
                modifier = Modifier
                    .testTag("accountSettingsHeader")
                    .padding(start = 12.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // If userSettings is null or its name is null, the hardcoded "Unknown user" is
                // shown instead of a string resource.
                Text(
                    text = SettingsLibs.settings().userSettings?.name ?: "Unknown user",
                    color = colorResource(id = R.color.newTextPrimary),
                    style = newTitle2
                )
                Text(
                    text = stringResource(id = R.string.settings_account),
                    color = colorResource(id = R.color.newTextSecondary),
                    style = newBody1
                )
            }
            // This button is aligned to the top rather than centered, so it sits in the row's
            // top-end corner.
            IconButton(
                onClick = closeMenuOnClick,
                modifier = Modifier
                    .padding()
                    .align(Alignment.Top)
            ) {
                AppDrawerCloseIcon()
            }
        }
        // The divider is drawn under the row, inside the outer column.
        HorizontalDivider(
            thickness = 8.dp,
            color = colorResource(id = R.color.newOnSurface3)
        )
    }
}

@DayNightPreviews
@Composable
fun HeaderPreview() {
    // The trailing lambda is closeMenuOnClick, and both callbacks do nothing.
    AppDrawerHeader(accountSettingsOnClick = {}) {

    }
}
