package com.lorvarix.driverapp.ontime.task

/**
 * Forwards the workflow task page's close action.
 */
internal class JobTaskWorkflowPageCloseClick(
    private val onCloseClick: () -> Unit
) : () -> Unit {
    /**
     * Adds no checks or state, so every invocation reaches the callback unchanged.
     */
    override fun invoke() = onCloseClick()
}
