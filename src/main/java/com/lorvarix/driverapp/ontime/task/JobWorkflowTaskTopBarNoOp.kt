/*
 * Stateless singleton callback that does nothing when invoked.
 */
package com.lorvarix.driverapp.ontime.task

internal object JobWorkflowTaskTopBarNoOp : () -> Unit {
    override fun invoke() = Unit
}
