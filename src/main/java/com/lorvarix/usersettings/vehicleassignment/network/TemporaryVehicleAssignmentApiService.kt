/*
 * Declares the Retrofit calls for a driver's temporary vehicle assignment, the driver's temporary
 * privacy setting and a customer's vehicle list. Every call is a suspend function returning a
 * Response, so callers read the HTTP status and body themselves instead of catching an exception
 * for a non-success code.
 */
package com.lorvarix.usersettings.vehicleassignment.network

import com.lorvarix.usersettings.vehicleassignment.model.VehicleListDTO
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TemporaryVehicleAssignmentApiService {

    /**
     * Only the customer and driver are needed to clear the temporary assignment, so no vehicle id
     * is sent.
     */
    @DELETE("v1/customer/{customerId}/driver/{driverId}/vehicle/temporary")
    suspend fun deleteTemporaryVehicle(
        @Path("customerId") customerId: String,
        @Path("driverId") driverId: String
    ) : Response<String>

    /**
     * The vehicle is chosen by path segment, while the length of the assignment travels as the
     * duration query parameter, passed on unchanged as a string.
     */
    @POST("v1/customer/{customerId}/driver/{driverId}/vehicle/{vehicleId}/temporary")
    suspend fun updateTemporaryVehicle(
        @Path("customerId") customerId: String,
        @Path("driverId") driverId: String,
        @Path("vehicleId") vehicleId: String,
        @Query("duration") duration: String
    ) : Response<String>

    @DELETE("v1/customer/{customerId}/driver/{driverId}/temporaryPrivacy")
    suspend fun deletePrivacy(
        @Path("customerId") customerId: String,
        @Path("driverId") driverId: String
    ) : Response<String>

    /**
     * This has the same path as deletePrivacy, and the HTTP verb alone tells setting from
     * clearing.
     */
    @POST("v1/customer/{customerId}/driver/{driverId}/temporaryPrivacy")
    suspend fun updatePrivacy(
        @Path("customerId") customerId: String,
        @Path("driverId") driverId: String,
        @Query("duration") duration: String
    ) : Response<String>

    @GET("v1/customer/{customerId}/vehicle")
    suspend fun getVehicles(
        @Path("customerId") customerId: String
    ) : Response<VehicleListDTO>
}
