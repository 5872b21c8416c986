/*
 * Draws one tappable row of the app drawer and previews a list of such rows. AppDrawerItem takes
 * an item carrying an icon, a description, a title, group-boundary flags and an option value of
 * any type T. It lays these out as an icon and title between dividers, and a tap hands the option
 * back to the caller. The preview builds its items with getDrawerButtons from a list of widget
 * keys held in remembered state and shows them in a LazyColumn.
 */
package com.lorvarix.driverapp.designv2.appdrawer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.designv2.navigation.AppDrawerItemInfo
import com.lorvarix.driverapp.designv2.navigation.getDrawerButtons
import com.lorvarix.driverapp.designv2.theme.DesignV2Theme
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2

/**
 * Being generic in T lets each caller choose its own option type; the row only forwards
 * item.drawerOption and never inspects it.
 */
@Composable
fun <T> AppDrawerItem(item: AppDrawerItemInfo<T>, onClick: (T) -> Unit) {

    // Putting onClick on the Surface makes the whole row clickable, dividers included.
    Surface(
        onClick = { onClick(item.drawerOption) },
        color = colorResource(id = R.color.newSurface)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.newSurface))
        ) {
            // The 8dp divider sits above the first row of a group, so groups are split by a thick
            // band rather than the normal 1dp line.
            if (item.isStartOfGroup) {
                HorizontalDivider(
                    thickness = 8.dp,
                    color = colorResource(id = R.color.newOnSurface3)
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,

                modifier = Modifier.padding(
                    vertical = 16.dp,
                    horizontal = 24.dp
                )
            ) {
                // The description string gives screen readers a label for the icon, separate from
                // the visible title.
                Icon(
                    painter = painterResource(id = item.drawableId),
                    contentDescription = stringResource(id = item.descriptionId),
                    modifier = Modifier.size(24.dp)
                )
                Spacer(modifier = Modifier.width(16.dp))
                // fillMaxWidth here takes only the width left after the 24dp icon and the 16dp
                // spacer.
                Text(
                    text = stringResource(id = item.title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.newTextPrimary),
                    style = newSubTitle2
                )
            }
            // Each row ends with a divider, 1dp inside a group and 8dp on the group's last row.
            HorizontalDivider(
                thickness = if (item.isEndOfGroup) 8.dp else 1.dp,
                color = colorResource(id = R.color.newOnSurface3)
            )
        }
    }
}

@Composable
@Preview
fun AppDrawerItemPreview() {
    // getDrawerButtons receives the state holder itself, not just the list of keys.
    val drawerItems = remember { mutableStateOf(arrayListOf(
        "widget_performance",
        "widget_ontime",
        "widget_vehicle_check",
        "widget_business_mileage",
    )) }
    val buttons = getDrawerButtons(drawerItems)
    DesignV2Theme {
        LazyColumn {
            // The click handler is empty, so taps in the preview do nothing.
            items(buttons) { item ->
                AppDrawerItem(item = item) { }
            }
        }
    }
}
