package com.lorvarix.client.platform.api

import com.lorvarix.client.platform.model.DriverAssignmentDTO
import com.lorvarix.client.platform.model.VehicleListDTO

import retrofit.http.DELETE
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.Query

import rx.Observable

/**
 * Retrofit 1 interface: each call sends its request only when the returned Observable is
 * subscribed, and again for every new subscription. Path values are URL-encoded into their
 * segments. duration is passed through unchanged as a query parameter and is never parsed here.
 * Both DELETE calls take no vehicle id, so they clear whatever temporary vehicle or privacy mode
 * the driver currently has.
 */
interface TemporaryVehiclesApi {

    /**
     * Get the assignments of a driver.
     */
    @GET("customer/{customerId}/driver/{driverId}")
    fun getDriverAssignments(@Path("customerId") customerId: String, @Path("driverId") driverId:String): Observable<DriverAssignmentDTO>

    /**
     * Get a list of vehicles available for a given customer id
     * @param customerId id of the customer
     */
    @GET("customer/{customerId}/vehicle")
    fun getVehicles(@Path("customerId") customerId: String): Observable<VehicleListDTO>



    /**
     * Assign a temporary vehicle to the specified driver
     * @param customerId id of the customer
     * @param driverId id of the driver
     * @param vehicleId id of the vehicle which will be assigned to the driver
     * @param duration duration of the assignment
     */
    @POST("customer/{customerId}/driver/{driverId}/vehicle/{vehicleId}/temporary")
    fun updateTemporaryVehicle(@Path("customerId") customerId: String, @Path("driverId") driverId:String, @Path("vehicleId") vehicleId: String, @Query("duration") duration:String ): Observable<String>

    /**
     * Remove the temporary vehicle that was associated to the user
     * @param customerId id of the customer
     * @param driverId id of the driver
     */
    @DELETE("customer/{customerId}/driver/{driverId}/vehicle/temporary")
    fun deleteTemporaryVehicle(@Path("customerId") customerId: String, @Path("driverId") driverId:String ): Observable<String>

    /**
     * Assign a temporary privacy mode to the specified driver
     * @param customerId id of the customer
     * @param driverId id of the driver
     * @param duration duration of the privacy mode
     */
    @POST("customer/{customerId}/driver/{driverId}/temporaryPrivacy")
    fun updateTemporaryPrivacy(@Path("customerId") customerId: String, @Path("driverId") driverId:String, @Query("duration") duration:String): Observable<String>

    /**
     * Remove the temporary privacy mode that was associated to the user.
     * @param customerId id of the customer
     * @param driverId id of the driver
     */
    @DELETE("customer/{customerId}/driver/{driverId}/temporaryPrivacy")
    fun deleteTemporaryPrivacy(@Path("customerId") customerId: String, @Path("driverId") driverId:String) : Observable<String>

}
