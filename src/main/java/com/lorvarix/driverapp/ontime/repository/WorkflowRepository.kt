/*
 * Defines the workflow data contract as suspend calls. It covers loading job types, workflows and
 * tasks, reading stored workflows with their states, sub-statuses and tasks, and submitting task
 * answers. It also covers address search and creating or deleting jobs. Most lookups may return
 * null, so callers must handle a missing result.
 */
package com.lorvarix.driverapp.ontime.repository

import com.lorvarix.driverapp.database.entity.JobTypeEntity
import com.lorvarix.driverapp.database.entity.StateWithSubStatuses
import com.lorvarix.driverapp.database.entity.SubStatusWithTasks
import com.lorvarix.driverapp.database.entity.WorkFlowWithState
import com.lorvarix.driverapp.database.entity.WorkflowTask
import com.lorvarix.driverapp.ontime.task.workflow.request.CreateJobRequestDto
import com.lorvarix.driverapp.ontime.task.workflow.request.TaskAnswerRequestDTO
import com.lorvarix.driverapp.ontime.task.workflow.response.AddressSearchResponseDto
import com.lorvarix.driverapp.ontime.task.workflow.response.CreateJobResponseDto
import com.lorvarix.driverapp.ontime.task.workflow.response.JobTypeListResponseDto
import com.lorvarix.driverapp.ontime.task.workflow.response.TaskAnswerResponseDTO

interface WorkflowRepository {
    suspend fun getJobTypesFromBackendAndStoreThem(): JobTypeListResponseDto?
    suspend fun getCachedJobTypes(): List<JobTypeEntity>
    /**
     * Takes one answer request and returns a nullable response, so a null result must be handled
     * by the caller.
     */
    suspend fun submitWorkflowAnswer(taskAnswerRequest: TaskAnswerRequestDTO): TaskAnswerResponseDTO?
    suspend fun getWorkflowTask(workflowId: String): WorkflowTask?
    suspend fun retrieveAndSaveWorkflowTask(workflowId: String): WorkflowTask?
    suspend fun getStoredWorkFlows(): List<WorkflowTask>
    /**
     * These lookups are keyed by workflow id. The state lookup also needs a status code.
     * getSubStatusWithTasks has a non-null return, so it must produce a value or throw.
     */
    suspend fun getWorkflowWithState(workflowId: String): WorkFlowWithState?
    suspend fun getStateWIthSubStatuses(statusCode: String, workflowId: String): StateWithSubStatuses?
    suspend fun getSubStatusWithTasks(substatusId: String): SubStatusWithTasks
    /**
     * The list itself is nullable, so null and an empty result are separate outcomes.
     */
    suspend fun getAddressSearchResultsFromBackend(query: String): List<AddressSearchResponseDto>?
    suspend fun createJobOnBackend(jobData: CreateJobRequestDto): CreateJobResponseDto?
    suspend fun deleteJobOnBackend(jobNumber: String): CreateJobResponseDto?
}
