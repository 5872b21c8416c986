/*
 * Declares two suspending Retrofit POST calls, each sending a request DTO as the body and
 * returning the raw Response with a list of DTOs, so callers must check success and read the body
 * themselves.
 */
package com.lorvarix.driverapp.driverbehaviour.network

import com.lorvarix.driverapp.driverbehaviour.model.PersonMetricsRequestDto
import com.lorvarix.driverapp.driverbehaviour.model.PersonMetricsResultDto
import com.lorvarix.driverapp.driverbehaviour.model.PersonRankingsRequestDto
import com.lorvarix.driverapp.driverbehaviour.model.PersonRankingsResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DriverBehaviourAPI {
    /**
     * The relative path resolves against the Retrofit base URL; metrics use the v2 route.
     */
    @POST("v2/driverbehaviourmetrics")
    suspend fun getPersonalMetrics(
        @Body personMetricsRequest: PersonMetricsRequestDto,
    ): Response<List<PersonMetricsResultDto>>

    /**
     * Rankings still use the v1 route.
     */
    @POST("v1/driverbehaviourmetrics/rankings/group")
    suspend fun getPersonalRankings(
        @Body personRankingsRequest: PersonRankingsRequestDto,
    ): Response<List<PersonRankingsResponseDto>>
}
