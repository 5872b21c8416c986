/*
 * Launches five sibling coroutines in the receiver scope, one for each fragment observer, so they
 * run side by side and all stop when that scope is cancelled.
 */
package com.lorvarix.driverapp.ontime.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchOnTimeJobActions(fragment: OnTimeJobActionDetailsBottomSheetFragment) {
  launch { fragment.observeThumbnails() }
  launch { fragment.observePhotoUploads() }
  launch { fragment.observePhotoDeletes() }
  launch { fragment.observeSignature() }
  launch { fragment.observeSignatureUploads() }
}
