/*
 * Renders a Material 3 alert dialog in two overloads: one with confirm and dismiss buttons, and
 * one with only a confirm button. The caller owns an openDialog MutableState<Boolean>, and setting
 * it to true shows the dialog. Every way of closing the dialog sets that flag back to false. Each
 * button clears the flag first and then runs its callback, so the callback runs with the dialog
 * already marked closed. Colours come from app colour resources and text styles from a shared UI
 * kit.
 */
package com.lorvarix.driverapp.common.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorvarix.driverapp.R
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newButton
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newTitle2

/**
 * Two-button form. An outside tap or back press closes the dialog through onDismissRequest without
 * calling onDismissClick, so that callback fires only from the dismiss button.
 */
@Composable
fun AlertDialogCompose(
    title: String,
    description: String?,
    confirmButtonText: String,
    dismissButtonText: String,
    openDialog: MutableState<Boolean>,
    onConfirmClick: () -> Unit,
    onDismissClick: () -> Unit
) {
        Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Reading openDialog.value here ties this composable to the flag, so a write from a
            // button or from the caller triggers recomposition that adds or removes the dialog.
            if(openDialog.value){
                AlertDialog(
                    onDismissRequest = {
                        openDialog.value = false
                    },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                openDialog.value = false
                                onConfirmClick()
                            }
                        ) {
                            // Kotlin's uppercase() does not depend on the device locale, so a
                            // label such as "ok" becomes "OK" whatever language the phone uses.
                            Text(
                                confirmButtonText.uppercase(),
                                style = newButton,
                                color = colorResource(id = R.color.newTextPrimary)
                            )
                        }
                    },
                    dismissButton = {
                        TextButton(
                            onClick = {
                                openDialog.value = false
                                onDismissClick()
                            }
                        ) {
                            // The dismiss label gets the same upper-casing and primary text colour
                            // as the confirm label, so both buttons look alike.
                            Text(
                                dismissButtonText.uppercase(),
                                style = newButton,
                                color = colorResource(id = R.color.newTextPrimary)
                            )
                        }
                    },
                    title = {
                        Text(
                            title,
                            style = newTitle2,
                            color = colorResource(id = R.color.newTextPrimary)
                        )
                    },
                    text = {
                        description?.let {
                            // The text slot is filled only when description is non-null, and a
                            // null description shows just the title and buttons. An empty string
                            // still produces an empty Text.
                            Text(
                                description,
                                style = newSubTitle1,
                                color = colorResource(id = R.color.newTextSecondary)
                            )
                        }
                    },
                    shape = RoundedCornerShape(4.dp),
                    containerColor = colorResource(id = R.color.newBackground)
                )
            }
        }
}

/**
 * Single-button form. It has no dismiss button, and closing by outside tap or back press only
 * clears openDialog without calling onConfirmClick.
 */
@Composable
fun AlertDialogCompose(
    title: String,
    description: String?,
    confirmButtonText: String,
    openDialog: MutableState<Boolean>,
    onConfirmClick: () -> Unit
) {
        Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // As in the two-button form, this flag decides whether the dialog is in the
            // composition at all, rather than only hiding it.
            if(openDialog.value){
                AlertDialog(
                    onDismissRequest = {
                        openDialog.value = false
                    },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                openDialog.value = false
                                onConfirmClick()
                            }
                        ) {
                            // The label is upper-cased and drawn in the primary text colour, the
                            // same as in the two-button form.
                            Text(
                                confirmButtonText.uppercase(),
                                style = newButton,
                                color = colorResource(id = R.color.newTextPrimary)
                            )
                        }
                    },
                    title = {
                        Text(
                            title,
                            style = newTitle2,
                            color = colorResource(id = R.color.newTextPrimary)
                        )
                    },
                    text = {
                        description?.let {
                            // A null description leaves the body slot empty, and the secondary
                            // text colour sets the body apart from the title.
                            Text(
                                description,
                                style = newSubTitle1,
                                color = colorResource(id = R.color.newTextSecondary)
                            )
                        }
                    },
                    shape = RoundedCornerShape(4.dp),
                    containerColor = colorResource(id = R.color.newBackground)
                )
            }
        }
}
