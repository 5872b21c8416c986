/*
 * Retrofit endpoints for the recorded journeys of a customer: a summary report filtered by date
 * range, groups and vehicles, a paginated detail report, and calls that submit journeys or update
 * their details. getJourneyDetails and updateJourneyDetails share the detailExpense path, reading
 * with GET and writing with POST, so a change to that path affects both. The summary takes Date
 * objects, while the detail query takes its dates as preformatted strings, so each caller must
 * supply the form its method declares.
 */
package com.lorvarix.client.platform.api;

import com.lorvarix.client.platform.model.TrackingJourneyDetailResultDto;
import com.lorvarix.client.platform.model.TrackingJourneyDetailSubmitRequestDto;
import com.lorvarix.client.platform.model.TrackingJourneyDetailSubmitResultDto;
import com.lorvarix.client.platform.model.TrackingJourneyDetailUpdateRequestDto;
import com.lorvarix.client.platform.model.TrackingJourneySummaryResultDto;
import com.lorvarix.client.platform.model.WithPaginationResult;

import app.common.network.api.query.QueryList;

import java.util.Date;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface TrackingJourneyApi {
    /**
     * This endpoint returns a journey summary report for the given date range, groups and vehicles
     */
    @GET("customer/{customerId}/tracking/journey/summary")
    Observable<List<TrackingJourneySummaryResultDto>> getJourneySummary(
            @Path("customerId") String customerId,
            @Query("endDate") Date endDate,
            @Query("groupIds") QueryList groupIds,
            @Query("startDate") Date startDate,
            @Query("vehicleIds") QueryList vehicleIds
    );

    /**
     * submits one or more journeys
     */
    @POST("customer/{customerId}/tracking/journey/submit")
    Observable<TrackingJourneyDetailSubmitResultDto> submitJourneys(
            @Path("customerId") String customerId,
            @Body TrackingJourneyDetailSubmitRequestDto body
    );

    /**
     * This endpoint returns a paginated journey details report
     */
    @GET("customer/{customerId}/tracking/journey/detailExpense")
    Observable<WithPaginationResult<TrackingJourneyDetailResultDto>> getJourneyDetails(
            @Path("customerId") String customerId,
            @Query("classifications") QueryList classifications,
            @Query("endDate") String endDate,
            @Query("ifModifiedSince") String ifModifiedSince,
            @Query("startDate") String startDate,
            @Query("pageIndex") Integer pageIndex,
            @Query("pageSize") Integer pageSize
    );

    /**
     * This endpoint updates journeys details
     */
    @POST("customer/{customerId}/tracking/journey/detailExpense")
    Observable<List<TrackingJourneyDetailResultDto>> updateJourneyDetails(
            @Path("customerId") String customerId,
            @Body List<TrackingJourneyDetailUpdateRequestDto> body
    );
}
