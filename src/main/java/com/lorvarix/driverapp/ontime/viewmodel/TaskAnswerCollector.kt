package com.lorvarix.driverapp.ontime.viewmodel

import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each incoming task into its stored answer, looked up by key through the view model, and
 * emits that answer downstream; a null task or key throws.
 */
class TaskAnswerCollector(private val collector: FlowCollector<TaskAnswer?>,
                          private  val model: WorkflowTaskViewModel
) : FlowCollector<TaskDTO?> {
    override suspend fun emit(value: TaskDTO?) {
        return collector.emit(model.retrieveTaskAnswer(value?.key!!))
    }
}
