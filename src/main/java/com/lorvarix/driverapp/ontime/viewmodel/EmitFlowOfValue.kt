/*
 * Emits one string into this collector by wrapping it in a single-value flow.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private suspend fun FlowCollector<String>.emitFlowOfValue(value: String) {
    emitAll(flowOf(value))
}
