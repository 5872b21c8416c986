/*
 * Builds the content of a modal navigation drawer: a header, a scrolling list of menu items and a
 * footer, all stacked in one column. Clicks on a menu item record the pick, start closing the
 * drawer and then pass the option to the caller's onClick. Header and footer clicks go to the same
 * onClick, cast to the caller's enum type. The debugClicks state is handed straight to the footer.
 */
package com.lorvarix.driverapp.designv2.appdrawer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import com.lorvarix.driverapp.designv2.navigation.AppDrawerItemInfo
import com.lorvarix.driverapp.designv2.navigation.MainNavOption
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * Suppresses the warning for the casts to T below; T is erased, so those casts are not checked
 * here.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T : Enum<T>> AppDrawerContent(
    drawerState: DrawerState,
    menuItems: ArrayList<AppDrawerItemInfo<T>>,
    defaultPick: T,
    debugClicks: MutableState<Int>,
    onClick: (T) -> Unit
) {
    // Because of remember, defaultPick is read only on first composition; a later change to
    // defaultPick does not reset the pick.
    var currentPick: T by remember {
        mutableStateOf(defaultPick)
    }

    // Click handlers are not suspend functions, so this composition-scoped scope is what lets them
    // call the suspending close().
    val coroutineScope = rememberCoroutineScope()
    ModalDrawerSheet {
        Surface() {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AppDrawerHeader(
                    accountSettingsOnClick = {
                        // Header and footer options are MainNavOption values, passed on as the caller's enum type
                        onClick(MainNavOption.AccountSettingsScreen as T)
                    },

                    closeMenuOnClick = {
                        coroutineScope.launch {
                            drawerState.close()
                        }
                    }
                )

                LazyColumn(
                ) {
                    items(menuItems) { info ->
                        AppDrawerItem(info) { navOption ->
                            currentPick = navOption
                            // launch returns at once, so onClick runs while the drawer is still
                            // closing.
                            coroutineScope.launch {
                                drawerState.close()
                            }
                            onClick(navOption)
                        }
                    }
                    // Being the list's last item, the footer scrolls with the menu items rather
                    // than staying pinned.
                    item {
                        AppDrawerFooter<T>(
                            debugClicks,
                            onClick = { navOption ->
                                onClick(navOption as T)
                            }
                        )
                    }
                }
            }
        }
    }
}
