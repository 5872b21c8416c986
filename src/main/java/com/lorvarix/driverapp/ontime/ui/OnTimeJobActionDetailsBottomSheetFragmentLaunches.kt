package com.lorvarix.driverapp.ontime.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each action runs in its own coroutine, so the order they finish in is not fixed.
 */
private fun CoroutineScope.launchOnTimeJobActions(fragment: OnTimeJobActionDetailsBottomSheetFragment) {
  launch { fragment.onTimeJobAction1() }
  launch { fragment.onTimeJobAction2() }
  launch { fragment.onTimeJobAction3() }
  launch { fragment.onTimeJobAction4() }
  launch { fragment.onTimeJobAction5() }
}
