/*
 * Draws the full-page address search that the job creation screen swaps in for its form: a
 * back-arrow top bar, a text field bound to a caller-owned MutableState, a count label and a
 * lazily built list of tappable results. AddressSearchPage sends any prefilled text as an initial
 * query once, forwards each edit through onSearchTextChange and each tapped result string through
 * onClick, and takes the system back press for onBackClick. The results themselves come from the
 * caller; these composables neither fetch nor filter them.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2

/**
 * Top bar for the search page, showing only a back arrow on the navigation side that calls
 * onBackClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddressSearchTopBar(
    onBackClick: () -> Unit,
) {
    CenterAlignedTopAppBar(
        modifier = Modifier
            .background(colorResource(id = R.color.newBackground))
            .padding(horizontal = dimensionResource(id = R.dimen.screen_guideline_size)),
        title = { },
        navigationIcon = {
            IconButton(
                modifier = Modifier.testTag("addressSearchBackButton"),
                onClick = onBackClick,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(id = R.string.close_button_label),
                    tint = colorResource(id = R.color.newOnSurface1),
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.newBackground),
            titleContentColor = colorResource(id = R.color.newTextPrimary),
        ),
    )
}

/**
 * The address state is owned by the caller and shared, so text typed here is visible to the caller
 * directly; onChange is still called with every new value so that a search can be triggered.
 */
@Composable
fun AddressSearchBar(
    address: MutableState<String?>,
    textFieldColors: TextFieldColors,
    onChange: (String) -> Unit,
) {
    // Remembered so the same requester stays attached to the field across recompositions.
    val addressFocusRequester = remember {
        FocusRequester()
    }

    // Focus the field right away when there is no address to show yet
    LaunchedEffect(Unit) {
        // Runs once on entry and moves focus into the field only when it has no text, so reopening
        // the search with an existing address does not request focus.
        if (address.value.isNullOrBlank()) {
            addressFocusRequester.requestFocus()
        }
    }

    OutlinedTextField(
        modifier = Modifier
            .testTag("jobCreateAddressSearchTextField")
            .focusRequester(addressFocusRequester)
            .fillMaxWidth(),
        value = address.value ?: "",
        onValueChange = { newAddress ->
            address.value = newAddress
            onChange(newAddress)
        },
        textStyle = newBody1,
        placeholder = { },
        leadingIcon = { },
        trailingIcon = {
            if (!(address.value.isNullOrEmpty())) {
                // The clear icon appears only while there is text. Tapping it empties the shared
                // state and reports an empty string, for which the job creation page passes an
                // empty result list.
                Icon(
                    modifier = Modifier
                        .clickable {
                            address.value = ""
                            onChange("")
                        },
                    imageVector = Icons.Outlined.Clear,
                    contentDescription = "clear",
                    tint = colorResource(id = R.color.newOnSurface1),
                )
            }
        },
        shape = RoundedCornerShape(8.dp),
        colors = textFieldColors,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Ascii,
            imeAction = ImeAction.Next,
            showKeyboardOnFocus = true,
        ),
        singleLine = true,
    )
}

/**
 * One result row. index feeds only the test tag, and a tap passes the row's address text to
 * onClick; clickable comes before background, so the whole column, divider included, is the tap
 * target.
 */
@Composable
fun AddressSearchResultItem(
    index: Int,
    address: String,
    onClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .testTag("itemJobSearchAddressIndex_$index")
            .clickable(onClick = { onClick(address) })
            .background(colorResource(R.color.newSurface)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                painter = painterResource(id = R.drawable.ic_address_search_location),
                contentDescription = "pin",
                tint = colorResource(id = R.color.newOnSurface2),
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                text = address,
                style = newSubTitle2,
                color = colorResource(id = R.color.newTextPrimary),
                textAlign = TextAlign.Start,
            )
        }
        HorizontalDivider()
    }
}

/**
 * Full-page search. The shared initialAddress state backs the text field, and searchResults is
 * drawn as given, with its size shown in the label.
 */
@Composable
fun AddressSearchPage(
    modifier: Modifier,
    initialAddress: MutableState<String?>,
    searchResults: List<String?>,
    onClick: (String) -> Unit,
    onBackClick: () -> Unit,
    onSearchTextChange: (String) -> Unit,
    onInitialSearchText: (String) -> Unit,
) {
    val textFieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = colorResource(R.color.newTextPrimary),
        unfocusedTextColor = colorResource(R.color.newTextPrimary),
        disabledTextColor = colorResource(R.color.newTextPrimary),
        errorTextColor = colorResource(R.color.newError),
        focusedContainerColor = colorResource(R.color.newSurface),
        unfocusedContainerColor = colorResource(R.color.newSurface),
        cursorColor = colorResource(R.color.newTextPrimary),
        focusedBorderColor = colorResource(R.color.newOnSurface3),
        unfocusedBorderColor = colorResource(R.color.newOnSurface3),
        disabledBorderColor = colorResource(R.color.newOnSurface3),
    )
    LaunchedEffect(Unit) {
        // Only typing calls onSearchTextChange, so a prefilled address would otherwise never be
        // searched. This runs once on entry and queries the prefilled address through
        // onInitialSearchText when it is not blank.
        val initialText = initialAddress.value
        if (!initialText.isNullOrBlank()) {
            onInitialSearchText(initialText)
        }
    }
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(colorResource(R.color.newBackground))
            .padding(horizontal = dimensionResource(id = R.dimen.screen_guideline_size)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The search bar and count label form a fixed header above the list, so only the results
        // scroll.
        Column(
            modifier = Modifier
                .background(colorResource(R.color.newBackground))
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AddressSearchBar(
                address = initialAddress,
                textFieldColors = textFieldColors,
                onChange = onSearchTextChange,
            )

            // Shows the results title followed by the count, for example "(5)" for five results;
            // isOptional is false, so no hint is shown.
            JobCreationLabel(
                title = stringResource(R.string.search_results) + " (${searchResults.size})",
                isOptional = false,
            )
        }

        LazyColumn(modifier = Modifier.testTag("scrollerAddressSearchPage")) {
            // Null entries render as empty text instead of being skipped, so the row indexes and
            // the shown count stay aligned.
            items(searchResults.size) { index ->
                AddressSearchResultItem(
                    index = index,
                    address = searchResults[index] ?: "",
                    onClick = onClick,
                )
            }
        }
        // Composed after the caller's own BackHandler, so while this page is shown it gets the
        // back press and calls onBackClick.
        BackHandler(onBack = { onBackClick() })
    }
}

/**
 * Preview of the top bar above the search page, with a sample address and five fixed result
 * strings; all callbacks do nothing.
 */
@Composable
@Preview
fun JobSearchAddressTopBarPreview() {
    val address = remember {
        mutableStateOf<String?>("Sample Street 1, Exampletown")
    }
    val searchList = listOf(
        "A quiet place",
        "A Place in the Sun",
        "A Place to Call Home",
        "The Last Place on Earth",
        "The Place Beyond the Pines",
    )
    Column {
        AddressSearchTopBar(
            onBackClick = {},
        )
        AddressSearchPage(
            modifier = Modifier,
            initialAddress = address,
            searchResults = searchList,
            onClick = {},
            onBackClick = {},
            onSearchTextChange = {},
            onInitialSearchText = {},
        )
    }
}
