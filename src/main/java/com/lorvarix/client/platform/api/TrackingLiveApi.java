package com.lorvarix.client.platform.api;

import com.lorvarix.client.platform.model.TrackingLiveResultDto;

import app.common.network.api.query.QueryList;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Null QueryList arguments are left out of the URL, so callers must pass at least one non-null
 * filter.
 */
public interface TrackingLiveApi {
    /**
     * Get the live tracking points for the requested customer
     * To get live tracking data you need to provide vehicle, group or driver identifiers
     */
    @GET("customer/{customerId}/tracking/live")
    Observable<List<TrackingLiveResultDto>> getLiveTracking(
            @Path("customerId") String customerId,
            @Query("driverIds") QueryList driverIds,
            @Query("groupIds") QueryList groupIds,
            @Query("vehicleIds") QueryList vehicleIds
    );

    /**
     * This call takes no filters and reuses the live result type.
     */
    @GET("customer/{customerId}/tracking/live/inputEvents")
    Observable<List<TrackingLiveResultDto>> getInputEvents(
            @Path("customerId") String customerId
    );
}
