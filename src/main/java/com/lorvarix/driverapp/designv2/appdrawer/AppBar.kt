/*
 * Builds the top app bar in Compose. AppBar fills the title, navigation and action slots and
 * passes them to the Material 3 TopAppBar, which uses a primary-colored container and onPrimary
 * content. When a drawer state is given and there is no custom icon, DrawerIcon opens the drawer
 * by launching a coroutine. Each AppBarAction becomes a RoundedButton or a ClassicButton,
 * depending on its isRounded flag. Both button styles show the action's icon and its optional
 * description. Two previews render a sample bar and both button styles.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.lorvarix.driverapp.designv2.appdrawer

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.utility.DeviceType
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UseOfNonLambdaOffsetOverload")
@Composable
fun AppBar(
    drawerState: DrawerState? = null,
    navigationIcon: @Composable (() -> Unit)? = null,
    @StringRes title: Int? = null,
    titleString: String? = null,
    appBarActions: List<AppBarAction>? = null,
    deviceType: DeviceType,
) {
    TopAppBar(
        title = {
            if (!deviceType.isPhone) {
                // A single-line title is clipped at the slot edge in portrait, while in other
                // orientations it may draw past that edge.
                val overflow = if (deviceType.isPortrait) TextOverflow.Clip else TextOverflow.Visible
                // The string resource takes priority over titleString. If both are null, an empty
                // Text is still placed in the slot.
                if (title != null) Text(stringResource(title), overflow = overflow, maxLines = 1, style = MaterialTheme.typography.headlineLarge) else {
                    Text(titleString ?: "", overflow = overflow, maxLines = 1, style = MaterialTheme.typography.headlineLarge)
                }
            }
        },
        modifier = Modifier.testTag("TopAppBarV2"),
        navigationIcon = {
            // The drawer menu button is shown only when no custom navigation icon is given
            if (drawerState != null && navigationIcon == null) DrawerIcon(drawerState) else
                navigationIcon?.invoke()
        },
        actions = {
            appBarActions?.forEach {
                // Buttons appear in list order. A null or empty list leaves the actions slot
                // empty.
                if(it.isRounded) RoundedButton(it) else ClassicButton(it)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
            titleContentColor = MaterialTheme.colorScheme.onPrimary,
            actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
        )
    )
}

@Composable
private fun DrawerIcon(drawerState: DrawerState) {
    // drawerState.open() is a suspend call, so the click must launch it in a scope tied to this
    // composition. That scope is cancelled when DrawerIcon leaves composition, which also stops an
    // open animation still in progress.
    val coroutineScope = rememberCoroutineScope()

    IconButton(
        onClick = { coroutineScope.launch { drawerState.open() } },
        modifier = Modifier.testTag("NavDrawerV2MenuButton"),
        content = {
            Icon(Icons.Default.Menu, tint = MaterialTheme.colorScheme.onPrimary, contentDescription = stringResource(R.string.ContentDescription_AppbarNavDrawerV2MenuButton))
        }
    )
}

@Composable
fun RoundedButton(appBarAction: AppBarAction)
{
    // The ripple override applies only inside this block, so ClassicButton and the other bar
    // content keep the surrounding ripple.
    CompositionLocalProvider(LocalRippleTheme provides RoundedButtonRipple) {
        // The highlighted flag swaps the look. Highlighted gives a white fill with a transparent
        // border, and otherwise the button is transparent with a 1dp white outline. Its content
        // color comes from one of two color resources.
        Button(
            onClick = appBarAction.onClick,
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .testTag("RoundedButtonV2"),
            border = BorderStroke(1.dp, if(appBarAction.isHighlighted) Color.Transparent else Color.White),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (appBarAction.isHighlighted) Color.White else Color.Transparent,
                contentColor =  colorResource(
                    when(appBarAction.isHighlighted) {
                        false -> R.color.privacyButtonForeground
                        else -> R.color.privacyButtonSelectedForeground
                    })
            )
        ) {
            // Size is applied before padding, so the 24dp box keeps 18dp for the drawn icon and
            // leaves a 6dp gap before the label.
            Icon(
                painter = painterResource(appBarAction.icon),
                contentDescription = appBarAction.description,
                modifier = Modifier
                    .size(24.dp)
                    .padding(end = 6.dp)
            )
            // The description serves as both the icon's content description and the visible label.
            // When it is null, only the icon is drawn and it has no accessibility label.
            appBarAction.description?.let {
                Text(
                    text = it,
                    modifier = Modifier.height(24.dp),
                    style = newButton
                )
            }
        }
    }
}

@Composable
fun ClassicButton(appBarAction: AppBarAction) {
    // Unlike RoundedButton, this button keeps the default button colors, has no border or test
    // tag, and forces only the label to white.
    Button(
        onClick = appBarAction.onClick,
        modifier = Modifier
            .padding(horizontal = 6.dp)
    ) {
        Icon(
            painter = painterResource(appBarAction.icon),
            contentDescription = appBarAction.description,
            modifier = Modifier
                .size(24.dp)
                .padding(end = 6.dp)
        )
        appBarAction.description?.let {
            Text(
                text = it,
                modifier = Modifier.height(24.dp),
                color = Color.White,
                style = newButton
            )
        }
    }
}

@Preview
@Composable
fun TopAppBarPreview() {
    // The drawer state is passed without a navigationIcon, so the preview shows the menu button
    // next to a single sample action.
    AppBar(
        drawerState = rememberDrawerState(DrawerValue.Closed),
        titleString = stringResource(R.string.welcome_drive_safely),
        appBarActions = ArrayList<AppBarAction>().apply {
            this.add(
                AppBarAction(
                    R.drawable.ic_report_incident,
                    "${stringResource(R.string.report_incident_header)} +1 404.555.1212"
                ) {
                }
            )
        },
        deviceType = DeviceType(false, true)
    )

}

@Preview
@Composable
fun PrivacyButtonPreview()
{
    val privacy = AppBarAction(R.drawable.ic_privacy_on,"Privacy Mode: ON"){}
    val incident = AppBarAction(R.drawable.ic_report_incident,"(404) 555-1212"){}

    // Stacks one button of each style so the rounded and classic looks can be compared.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {

            RoundedButton(privacy)
            ClassicButton(incident)

        })

}
