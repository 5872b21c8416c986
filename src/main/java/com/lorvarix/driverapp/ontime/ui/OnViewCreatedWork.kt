/*
 * Starts the job details screen's observers in the given scope, giving each flow collection its
 * own coroutine so that all of them run side by side.
 */
package com.lorvarix.driverapp.ontime.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun OnTimeJobDetailsFragment.onViewCreatedWork(lifecycleScope: CoroutineScope) {
    lifecycleScope.handleRemoteConfigChanges()
    lifecycleScope.launch { JobsCollector(this@onViewCreatedWork).collect() }
    lifecycleScope.launch { ThumbnailCollector(this@onViewCreatedWork).collect() }
    lifecycleScope.launch { JobActionedCollector(this@onViewCreatedWork).collect() }
    lifecycleScope.launch { JobDetailsSignatureCollector(this@onViewCreatedWork).collect() }
    lifecycleScope.handleSubscriptionUpdate()
    // Each observe call suspends while it collects, so they need separate launches; in one
    // coroutine a later call would wait until the earlier flow completes.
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
