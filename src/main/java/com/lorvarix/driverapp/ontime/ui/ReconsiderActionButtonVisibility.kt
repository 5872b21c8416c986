/*
 * Lifts the fragment's action-button block and then asks it to refresh the button, logging a debug
 * line first. The flag is cleared before the refresh so that the refresh runs unblocked.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.analyticslogging.Logger

import kotlinx.coroutines.CoroutineScope

/**
 * Allow the action button visibility to be re-evaluated.
 */
internal class ReconsiderActionButtonVisibility(
    private val fragment: OnTimeJobDetailsFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        Logger.d("AWS_tag", "reconsider action button visibility")
        fragment.blockActionButtonVisibility = false
        fragment.refreshActionButtonVisibility()
    }
}
