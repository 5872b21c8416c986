package com.lorvarix.driverapp.utility

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// Mirrors this flow into a new MutableStateFlow, collecting it in the given scope.
fun <T> Flow<T>.mutableStateIn(scope: CoroutineScope, initialValue: T) =
    MutableStateFlow(initialValue).also { flow ->
        scope.launch {
            // Runs until the source completes or the scope is cancelled. StateFlow skips equal
            // consecutive values.
            collect(flow)
        }
    }
