package com.lorvarix.driverapp.ontime.viewmodel

import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of tasks to a flow of their answers by routing each upstream task through
 * TaskAnswerCollector. No work runs until a collector starts collecting.
 */
class TaskAnswerFlow(private val upstream: Flow<TaskDTO?>,
                     private val model: WorkflowTaskViewModel
) : Flow<TaskAnswer?>
{
    override suspend fun collect(collector: FlowCollector<TaskAnswer?>) {
        upstream.collect(TaskAnswerCollector(collector, model))
    }
}
