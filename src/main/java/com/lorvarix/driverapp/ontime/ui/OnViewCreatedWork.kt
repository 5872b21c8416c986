package com.lorvarix.driverapp.ontime.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Cancelling the given scope stops every coroutine launched here.
 */
internal fun OnTimeJobDetailsFragment.onViewCreatedWork(lifecycleScope: CoroutineScope) {
    handleRemoteConfigChanges(lifecycleScope)
    lifecycleScope.launch(block = OnViewCreatedTask1(this@onViewCreatedWork))
    lifecycleScope.launch(block = OnViewCreatedTask2(this@onViewCreatedWork))
    lifecycleScope.launch(block = OnViewCreatedTask3(this@onViewCreatedWork))
    lifecycleScope.launch(block = OnViewCreatedTask4(this@onViewCreatedWork))
    handleSubscriptionUpdate(lifecycleScope)
    // Each collector gets its own coroutine, since one suspended collect would block the ones
    // after it.
    lifecycleScope.launch {
        observeJobResources()
    }
    lifecycleScope.launch {
        observeTransitJobs()
    }
    lifecycleScope.launch {
        observeWorkflow()
    }
    lifecycleScope.launch {
        observeJobDeleted()
    }
}
