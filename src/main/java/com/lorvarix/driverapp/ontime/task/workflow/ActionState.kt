/*
 * Holds a job's main status, starting at RECEIVED, paired with a free-form action string.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.lorvarix.driverapp.ontime.model.OnTimeJobStatus

data class ActionState(
    var mainState : OnTimeJobStatus = OnTimeJobStatus.RECEIVED,
    var stateAction : String = ""
)
