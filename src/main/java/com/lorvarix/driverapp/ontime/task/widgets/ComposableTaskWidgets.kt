/*
 * Builds two Compose pieces for task screens. The first is a bottom bar holding one full-width
 * action button; its clicks go through a remembered throttle before reaching the caller's
 * callback. The second is a multi-line outlined text field that writes accepted edits into a
 * caller-owned MutableState and then reports them through a callback. The bar shrinks while the
 * on-screen keyboard is visible and pads itself above it. Two previews render the bar enabled and
 * disabled.
 */
package com.lorvarix.driverapp.ontime.task.widgets

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.utility.SingleEventThrottle
import com.lorvarix.driverapp.utility.get
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton

/**
 * The opt-in is required because the height check reads WindowInsets.isImeVisible, which is an
 * experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SingleActionBottomSheet(isEnabled: Boolean = true, actionTitle: String, onConfirmation: () -> Unit) {
    // remember keeps one throttle across recompositions, so every click is passed to the same
    // instance's processEvent. A new throttle per recomposition would drop whatever state it keeps
    // between clicks.
    val bottomSheetThrottle = remember { SingleEventThrottle.get() }

    // The bar is 100.dp tall while the keyboard is showing and 150.dp otherwise. It recomposes
    // when the keyboard insets change.
    val sheetModifier = Modifier
        .fillMaxWidth()
        .height(if (WindowInsets.isImeVisible) 100.dp else 150.dp)

    // This 16.dp value does two jobs: it sets the shadow elevation and the bar's horizontal
    // content padding.
    val sheetContainerElevation = 16.dp

    BottomAppBar(
        modifier = sheetModifier
            .shadow(elevation = sheetContainerElevation)
            .imePadding(),
        containerColor = colorResource(id = R.color.newSurface),
        contentColor = colorResource(id = R.color.newTextPrimary),
        contentPadding = PaddingValues(horizontal = sheetContainerElevation, vertical = 0.dp),
    ) {
        // weight(1f) stretches the button across the bar's row. Each side's inset adds up three
        // values: the bar's 16.dp content padding, the first 16.dp padding, and the
        // screen_guideline_size dimension.
        Button(
            onClick = {
                bottomSheetThrottle.processEvent {
                    onConfirmation()
                }
            },
            modifier = Modifier
                .testTag("singleActionBottomSheetActionButton")
                .wrapContentHeight()
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .padding(
                    horizontal = dimensionResource(R.dimen.screen_guideline_size),
                    vertical = 0.dp,
                )
                .height(48.dp)
                .weight(1f),
            enabled = isEnabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.newPrimaryBlue),
                contentColor = colorResource(id = R.color.newTextOnColour),
                disabledContainerColor = colorResource(id = R.color.newBackground),
                disabledContentColor = colorResource(id = R.color.newTextSecondary),
            ),
        ) {
            // maxLines = 1 keeps long titles from wrapping inside the fixed 48.dp button height.
            Text(text = actionTitle, maxLines = 1, style = newButton)
        }
    }
}

/**
 * The caller owns the text through textFieldState, and the field always shows its current value.
 * An edit the filter rejects never reaches the state, so the field keeps showing the old text.
 */
@Composable
fun CustomOutlineTextField(
    modifier: Modifier = Modifier,
    textFieldState: MutableState<String>,
    placeHolderText: String = "",
    maxLength: Int = 1000,
    onUpdateValue: (String) -> Unit,
) {
    // Reading the state here during composition subscribes this composable to it. Writes from
    // onValueChange, or from outside, therefore trigger a recomposition.
    val value = textFieldState.value
    val shape = RoundedCornerShape(8.dp)
    OutlinedTextField(
        value = value,
        onValueChange = {
            // Accept edits while within the limit; shortening the text is always allowed
            if (it.length <= maxLength || it.length < textFieldState.value.length) {
                // The state is written before the callback runs, so onUpdateValue can read
                // textFieldState and get the new text.
                textFieldState.value = it
                onUpdateValue(it)
            }
        },
        modifier = modifier.fillMaxSize(),
        readOnly = false,
        textStyle = newBody1,
        placeholder = {
            Text(
                text = placeHolderText,
                color = colorResource(id = R.color.newTextSecondary),
                style = newBody1,
            )
        },
        isError = false,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            keyboardType = KeyboardType.Ascii,
        ),
        singleLine = false,
        shape = shape,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = colorResource(id = R.color.newTextPrimary),
            unfocusedTextColor = colorResource(id = R.color.newTextPrimary),
            disabledTextColor = colorResource(id = R.color.newTextSecondary),
            errorTextColor = colorResource(id = R.color.newError),
            cursorColor = colorResource(id = R.color.newTextPrimary),
            focusedBorderColor = colorResource(id = R.color.newOnSurface3),
            unfocusedBorderColor = colorResource(id = R.color.newOnSurface3),
            disabledBorderColor = colorResource(id = R.color.newOnSurface3),
        ),
    )
}

/**
 * Uses the default isEnabled = true, so the button shows the blue enabled colours.
 */
@Preview
@Composable
fun SingleActionBottomBarPreview() {
    SingleActionBottomSheet(actionTitle = "Confirm", onConfirmation = {})
}

/**
 * Shows the disabled colour pair; taps on the button do nothing here.
 */
@Preview
@Composable
fun SingleActionBottomBarPreviewDisabled() {
    SingleActionBottomSheet(
        isEnabled = false,
        actionTitle = "Disabled",
        onConfirmation = {},
    )
}
