/*
 * Declares the Retrofit endpoints for reading and updating the person's settings, reading a
 * driver's assignments and triggering report emails for a date range. Each call suspends and
 * returns a Response, so callers check the status and body themselves.
 */
package com.lorvarix.usersettings.network

import com.lorvarix.usersettings.model.DriverAssignmentDTO
import com.lorvarix.usersettings.model.PersonSettingsDTO
import com.lorvarix.usersettings.model.PersonSettingsRequestBody
import com.lorvarix.usersettings.model.ReportDateRangeDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SettingsAPIService {

    /**
     * The only call here with no path or body parameters.
     */
    @GET("v2/person/settings")
    suspend fun getUser(): Response<PersonSettingsDTO>

    /**
     * customerId is inserted into the URL path, and the reply parses as the same type that getUser
     * returns.
     */
    @POST("v1/customer/{customerId}/person/settings")
    suspend fun updateUserSettings(
        @Path("customerId") customerId: String,
        @Body requestBody: PersonSettingsRequestBody
    ): Response<PersonSettingsDTO>

    @GET("v1/customer/{customerId}/driver/{driverId}")
    suspend fun getDriverAssignments(
        @Path("customerId") customerId: String,
        @Path("driverId") driverId: String
    ): Response<DriverAssignmentDTO>

    /**
     * Though named get, this POST triggers an email for the date range in the body, and the reply
     * is read as a plain string.
     */
    @POST("v1/customer/{customerId}/journey/summary/driver/triggerEmail")
    suspend fun getJourneySummary(
        @Path("customerId") customerId: String,
        @Body requestBody: ReportDateRangeDTO
    ): Response<String>

    @POST("v1/customer/{customerId}/journey/detail/driver/triggerEmail")
    suspend fun getJourneyDetail(
        @Path("customerId") customerId: String,
        @Body requestBody: ReportDateRangeDTO
    ): Response<String>

    @POST("v1/customer/{customerId}/speeding/detail/driver/triggerEmail")
    suspend fun getDriverBehaviourSpeeding(
        @Path("customerId") customerId: String,
        @Body requestBody: ReportDateRangeDTO
    ): Response<String>

    @POST("v1/customer/{customerId}/idling/detail/driver/triggerEmail")
    suspend fun getDriverBehaviourIdling(
        @Path("customerId") customerId: String,
        @Body requestBody: ReportDateRangeDTO
    ): Response<String>

    /**
     * Unlike the other report triggers, this path has no customer id segment.
     */
    @POST("v1/ecodrive/summary/driver/triggerEmail")
    suspend fun getEcoDriveSummary(
        @Body requestBody: ReportDateRangeDTO
    ): Response<String>
}
