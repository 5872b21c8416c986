// Another version of the job-creation flow (a NavHost on OnTimeJobCreationViewModel and the
// "Blocks" design components), moved here from the base file: nothing calls it, and the classes it
// needs exist nowhere, so it stays out of the build (see README).
package com.lorvarix.driverapp.ontime.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle1

/**
 * The address search page has a flat top bar with a back arrow and an address title, above a
 * search form. The form sends typing and focus events to the view model and lists the address
 * predictions the view model emits.
 */
@Composable
internal fun OnTimeJobSearchAddress(
    onClose: () -> Unit,
    navController: NavHostController,
    viewModel: OnTimeJobCreationViewModel,
) {
    // The back arrow pops the controller's back stack and then calls onClose, so the host is told
    // to close only after the stack has been popped. The bar's trailing slot is left empty.
    BlocksScaffold(
        topBar = {
            BlocksTopAppBar(
                style = BlocksTopAppBarStyle(
                    flatHeader = true,
                    textAlignment = TextAlignment.Start,
                    primary = true
                ),
                navigation = {
                    MenuItem(
                        onClick = {
                            navController.popBackStack({ true }, true)
                            onClose()
                        },
                        icon = {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = stringResource(id = R.string.close_button_label),
                                tint = colorResource(id = R.color.new_ui_onSurface1)
                            )
                        }
                    )
                },
                title = {
                    Text(
                        stringResource(id = R.string.generic_address_label),
                        style = newSubTitle1
                    )
                },
                trailingContent = { }
            )
        }
    ) {
        // Collecting the predictions as state makes the form recompose with each new list the view
        // model emits.
        val addressPredictionsState by viewModel.getAddressPredictions.collectAsState()
            // The same search placeholder string is used both as the visible placeholder and as
            // searchHintText, and the place-mark and trailing slots are empty. Tapping a
            // prediction first clears the selected address with onSelectAddress(null), then writes
            // the prediction's name into the search text with the flag true. The page itself does
            // not navigate on a pick.
            OnTimeComposables.SearchForm(
                searchPlaceholder = {
                    Text(
                        stringResource(R.string.search_placeholder),
                        style = newBody1,
                        color = colorResource(R.color.newTextSecondary)
                    )
                },
                placeMarkIcon = { },
                searchHintText = stringResource(R.string.search_placeholder) ,
                onUpdateSearchText = viewModel::onUpdateSearchText,
                onSearchBoxFocused = viewModel::onSearchBoxFocused,
                leading = { Icon(Icons.Outlined.Search, contentDescription = "search", tint = colorResource(id = R.color.newOnSurface1))},
                trailing = { },
                addressPredictionItem = { predictionItem ->
                    viewModel.onSelectAddress(null)
                    viewModel.onUpdateSearchText(predictionItem.name, true)
                },
                addressPredictionItems = addressPredictionsState
            )
    }
}
