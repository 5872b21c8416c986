/*
 * Declares the Retrofit suspend endpoints for business mileage under one customer's tracking path.
 * They fetch and reclassify tracked journey expenses, submit journeys, and create, list and update
 * manual journeys. Every call takes the customer id as a path segment and returns a Retrofit
 * Response. An HTTP error code therefore comes back as a Response instead of an exception, and
 * callers must check the status before reading the body. The detail expense path is shared by a
 * GET and a POST, and the manual journey path by a GET, a POST and a PUT, told apart only by the
 * method.
 */
package com.lorvarix.driverapp.businessmileage.network

import com.lorvarix.driverapp.businessmileage.model.ItemDTO
import com.lorvarix.driverapp.businessmileage.model.JourneyExpenseDTO
import com.lorvarix.driverapp.businessmileage.model.JourneyExpenseRequest
import com.lorvarix.driverapp.businessmileage.model.ManualJourneyExpenseRequest
import com.lorvarix.driverapp.businessmileage.model.ManualJourneyExpenseResponse
import com.lorvarix.driverapp.businessmileage.model.SubmissionRequest
import com.lorvarix.driverapp.businessmileage.model.SubmissionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Business Mileage Journey Expense API
 */
interface JourneyExpenseAPI {

    /**
     * Get journey detail expenses for a date range.
     * GET /v1/customer/{customerId}/tracking/journey/detailExpense
     */
    @GET("v1/customer/{customerId}/tracking/journey/detailExpense")
    suspend fun getDetailExpense(
        @Path("customerId") customerId: String,
        @Query("endDate") endDate: String,
        @Query("startDate") startDate: String,
    ): Response<JourneyExpenseDTO>

    /**
     * Submit/update journey expense classifications.
     * POST /v1/customer/{customerId}/tracking/journey/detailExpense
     */
    @POST("v1/customer/{customerId}/tracking/journey/detailExpense")
    suspend fun updateJourneyDetailExpense(
        @Path("customerId") customerId: String,
        @Body expenseRequest: List<JourneyExpenseRequest>
    ): Response<List<ItemDTO>>

    /**
     * Submit local and manually created journeys to the server.
     * POST /v1/customer/{customerId}/tracking/journey/submit
     */
    @POST("v1/customer/{customerId}/tracking/journey/submit")
    suspend fun submitExpense(
        @Path("customerId") customerId: String,
        @Body submissionRequest: SubmissionRequest
    ): Response<SubmissionResponse>

    /**
     * Create a manual journey for the business mileage.
     * POST /v1/customer/{customerId}/tracking/manualjourney
     */
    @POST("v1/customer/{customerId}/tracking/manualjourney")
    suspend fun createManualJourney(
        @Path("customerId") customerId: String,
        @Body manualJourneyDto: ManualJourneyExpenseRequest
    ): Response<ManualJourneyExpenseResponse>

    /**
     * Lists manual journeys in a date range. ifModifiedSince goes out as a query parameter, not an
     * HTTP header. All three strings pass through unparsed, so the caller sets their format.
     */
    @GET("v1/customer/{customerId}/tracking/manualjourney")
    suspend fun getAllManualJourneys(
        @Path("customerId") customerId: String,
        @Query("endDate") endDate: String,
        @Query("startDate") startDate: String,
        @Query("ifModifiedSince") ifModifiedSince: String
    ): Response<List<ManualJourneyExpenseResponse>>

    /**
     * Updates a manual journey with PUT on the same path that creation uses with POST. The body is
     * ManualJourneyExpenseResponse, not the request type used for creation.
     */
    @PUT("v1/customer/{customerId}/tracking/manualjourney")
    suspend fun updateManualJourney(
        @Path("customerId") customerId: String,
        @Body manualJourneyDto: ManualJourneyExpenseResponse
    ): Response<ManualJourneyExpenseResponse>
}
