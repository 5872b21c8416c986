/*
 * Declares the Retrofit endpoints for live tracking, a driver's vehicle info, input events and the
 * nearest charge points. Each call suspends and returns a Retrofit Response, so callers check the
 * success status and body themselves.
 */
package com.lorvarix.live_events.network

import com.lorvarix.live_events.database.entity.Asset
import com.lorvarix.live_events.model.ChargePointsDTO
import com.lorvarix.live_events.model.TrackingResponseDTO
import com.lorvarix.live_events.model.VehicleLiveInfoDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LiveEventsAPIService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL; each entry of filters is sent as its own query parameter.
     */
    @GET("/connect-webservices/services/public/v1/customer/{customerId}/tracking/live/latest")
    suspend fun updateVehicles(
        @Path("customerId") customerId: String = "",
        @Query("hideSpeedIfSpeedSensitive") hideSpeedIfSpeedSensitive: Boolean = true,
        @QueryMap() filters: Map<String, String> = emptyMap()
    ): Response<TrackingResponseDTO>

    @GET("/connect-webservices/services/public/v1/customer/{customerId}/driver/{driverId}/vehicle")
    suspend fun getLiveVehicleInfo(
        @Path("customerId") customerId: String = "",
        @Path("driverId") driverId: String = "",
        @Query("locale") locale: String = ""
    ): Response<VehicleLiveInfoDTO>

    /**
     * Without a leading slash, this path is appended to the base URL's path, unlike the two
     * endpoints above.
     */
    @GET("customer/{customerId}/tracking/live/inputEvents")
    suspend fun getInputEvents(
        @Path("customerId") customerId: String = ""
    ): Response<List<Asset>>

    /**
     * Customer, coordinates and range have no defaults, so every call must pass them; at most 100
     * stations are asked for unless overridden.
     */
    @GET("customer/{customerId}/chargePoints/nearest")
    suspend fun getChargePoints(
        @Path("customerId") customerId: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("range") range: Double,
        @Query("maxChargeStations") maxChargeStations: Int = 100
    ): Response<ChargePointsDTO>
}
