/*
 * Retrofit suspend endpoints for job types, job creation and deletion, address search, workflow
 * tasks, job resources and visit results. Each call returns the raw Response, so the caller checks
 * the HTTP status and reads the body itself. All paths are relative, so the host comes from
 * whatever Retrofit instance builds this interface.
 */
package com.lorvarix.driverapp.ontime.network

import com.lorvarix.driverapp.ontime.model.JobResourceS3
import com.lorvarix.driverapp.ontime.task.workflow.WorkflowTaskDTO
import com.lorvarix.driverapp.ontime.task.workflow.request.AddressSearchRequestDto
import com.lorvarix.driverapp.ontime.task.workflow.request.CreateJobRequestDto
import com.lorvarix.driverapp.ontime.task.workflow.request.TaskAnswerRequestDTO
import com.lorvarix.driverapp.ontime.task.workflow.response.AddressSearchResponseDto
import com.lorvarix.driverapp.ontime.task.workflow.response.CreateJobResponseJob
import com.lorvarix.driverapp.ontime.task.workflow.response.JobTypeListResponseDto
import com.lorvarix.driverapp.ontime.task.workflow.response.TaskAnswerResponseDTO

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface JobsAddonApi {
    @GET("jobs/jobTypes")
    suspend fun getJobTypes(): Response<JobTypeListResponseDto>

    @POST("jobs/job/create")
    suspend fun createJob(@Body request: CreateJobRequestDto): Response<CreateJobResponseJob>

    /**
     * Retrofit URL-encodes the job number into the path. The reply is parsed into the same DTO
     * that creation returns.
     */
    @DELETE("jobs/job/delete/{jobNumber}")
    suspend fun deleteJob(@Path("jobNumber") jobNumber: String): Response<CreateJobResponseJob>

    @POST("jobs/job/addressSearch")
    suspend fun getAddressResults(@Body request: AddressSearchRequestDto): Response<List<AddressSearchResponseDto>>

    @GET("jobs/workflow/{workflowId}")
    suspend fun getWorkFlowTasks(@Path("workflowId") workflowId: String): Response<WorkflowTaskDTO>

    /**
     * jobId is nullable here, but Retrofit throws IllegalArgumentException for a null path value,
     * so callers must pass a real id.
     */
    @GET("jobs/job/{jobId}/resources")
    suspend fun getJobDocuments(@Path("jobId") jobId: String?): Response<List<JobResourceS3>>

    /**
     * Posts the answers to a workflow task as visit results.
     */
    @POST("jobs/job/updateVisitResults")
    suspend fun submitWorkflowTask(@Body taskAnswerRequestDTO: TaskAnswerRequestDTO): Response<TaskAnswerResponseDTO>

}
