/*
 * Retrofit endpoints for the manual journeys of one customer. All three use the same manualjourney
 * path and are told apart only by HTTP verb: GET lists with filters and paging, POST creates, and
 * PUT updates. Create and update each send and receive a single TrackingManualJourneyDto.
 */
package com.lorvarix.client.platform.api;

import com.lorvarix.client.platform.model.TrackingManualJourneyDto;

import app.common.network.api.query.QueryList;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * getManualJourneys takes the same filter and page parameters as the journey detail report but
 * returns a plain List with no pagination wrapper. Null query arguments are left out of the URL.
 */
public interface TrackingManualJourneyApi {
    /**
     * Update manual journeys
     */
    @PUT("customer/{customerId}/tracking/manualjourney")
    Observable<TrackingManualJourneyDto> updateManualJourneys(
            @Path("customerId") String customerId,
            @Body TrackingManualJourneyDto body
    );

    /**
     * This endpoint retrieves the manual journeys of a particular customer
     */
    @GET("customer/{customerId}/tracking/manualjourney")
    Observable<List<TrackingManualJourneyDto>> getManualJourneys(
            @Path("customerId") String customerId,
            @Query("classifications") QueryList classifications,
            @Query("endDate") String endDate,
            @Query("ifModifiedSince") String ifModifiedSince,
            @Query("startDate") String startDate,
            @Query("pageIndex") Integer pageIndex,
            @Query("pageSize") Integer pageSize
    );

    /**
     * This endpoint creates a new manual journey from the specified details
     */
    @POST("customer/{customerId}/tracking/manualjourney")
    Observable<TrackingManualJourneyDto> createManualJourney(
            @Path("customerId") String customerId,
            @Body TrackingManualJourneyDto body
    );
}
