/*
 * Sets the shared showExitDialog state to true on each call and never resets it.
 */
package com.lorvarix.driverapp.ontime.task

import androidx.compose.runtime.MutableState

internal class ShowExitDialogAction(
    private val showExitDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showExitDialog.value = true
    }
}
