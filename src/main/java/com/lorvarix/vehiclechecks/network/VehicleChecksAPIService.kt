/*
 * Declares the HTTP endpoints a Retrofit client calls for vehicle checks: fetching check
 * templates, posting completed checks and photo bodies, updating defect summaries, and reading or
 * posting a customer's approver emails and vehicle entitlement. Each call is a suspend function
 * returning a Retrofit Response, so non-success statuses come back as values for callers to
 * inspect rather than as thrown exceptions. Paths are relative and resolve against the client's
 * base URL.
 */
package com.lorvarix.vehiclechecks.network

import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplate
import com.lorvarix.vehiclechecks.model.PhotoResponseDTO
import com.lorvarix.vehiclechecks.model.VCHApproverEmailsDTO
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO
import com.lorvarix.vehiclechecks.model.VehicleDefectsDTO
import com.lorvarix.vehiclechecks.model.VehicleEntitlementDTO

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VehicleChecksAPIService {

    /**
     * This is a GET that returns a list of templates, with the vehicle id sent as a query
     * parameter.
     */
    @GET("v1/vehicle-checks/checklists/all/")
    suspend fun updateCheckListForVehicle(@Query("vehicleId") vehicleId: String):
            Response<List<VehicleCheckTemplate>>

    /**
     * Response<Unit> means only the status code carries the outcome.
     */
    @POST("v1/vehicle-checks/checks")
    suspend fun submitCompletedVehicleChecks(@Body vehicleCheckRequestDTO: VehicleCheckRequestDTO):
            Response<Unit>

    @POST("v1/vehicle-checks/images/files")
    suspend fun uploadPhoto(@Body requestBody: RequestBody): Response<PhotoResponseDTO>

    /**
     * Takes the same body and returns the same result type as uploadPhoto, but posts to a separate
     * path.
     */
    @POST("v1/vehicle-checks/imagesx/files")
    suspend fun uploadPhotoFail(@Body requestBody: RequestBody): Response<PhotoResponseDTO>

    @POST("v1/vehicle-checks/checks/vehicleDefectSummary/{vehicleId}")
    suspend fun updateDefectSummary(@Path("vehicleId") vehicleId: String, @Body request: Map<String,String>):
            Response<VehicleDefectsDTO>

    @POST("v1/vehicle-checks/customer/{customerId}/submissions")
    suspend fun postVCHSubmissionEmails(@Path("customerId") customerId: String, @Body request: VCHApproverEmailsDTO): Response<String>

    @GET("v1/vehicle-checks/customer/{customerId}/submissions")
    suspend fun getVCHApproverEmails(@Path("customerId") customerId: String, @Query("personId") personId: String):
            Response<VCHApproverEmailsDTO>

    @GET("v1/vehicle-checks/customer/{customerId}/entitlement")
    suspend fun getEntitledVehicles(@Path("customerId") customerId: String): Response<VehicleEntitlementDTO>

}
