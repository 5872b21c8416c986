/*
 * Retrofit endpoints for vehicles and vehicle checks: paginated vehicle search, checklist lookup,
 * entitlement, submission-email settings, defect status and summary, and creating a check. Each
 * returns an RxJava Observable that sends its request when subscribed. getAllCheckLists and
 * getAllCheckListsForVehicle call the same path, and the second only adds a vehicleId query. The
 * submission-email GET and POST also share a path, and the GET returns the same DTO type the POST
 * sends, so a caller can read it, edit it and post it back. getVehicleDefectSummary fetches data
 * with a POST so that it can carry a request body.
 */
package com.lorvarix.client.platform.api;

import com.lorvarix.client.platform.model.CreateVehicleCheckRequestDto;
import com.lorvarix.client.platform.model.DefectStatusRequestDTO;
import com.lorvarix.client.platform.model.VCHSubmissionEmailUpdateRequestDto;
import com.lorvarix.client.platform.model.VehicleCheckListDto;
import com.lorvarix.client.platform.model.VehicleDefectSummaryRequestDTO;
import com.lorvarix.client.platform.model.VehicleDefectSummaryResponseDTO;
import com.lorvarix.client.platform.model.VehicleEntitlementDto;
import com.lorvarix.client.platform.model.VehicleSearchResultDto;
import com.lorvarix.client.platform.model.WithPaginationResult;

import app.common.network.api.query.QueryList;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * In searchVehicles, groupIds is a single String while vehicleIds is a QueryList, so the caller
 * has to format any several group ids into one string. Null query arguments are left out of the
 * URL. updateVCHSubmissionEmails, putDefectStatus and createVehicleCheck return the response as a
 * raw String rather than a typed DTO.
 */
public interface VehicleApi {
    /**
     * Searches vehicles
     */
    @GET("customer/{customerId}/vehicle")
    Observable<WithPaginationResult<VehicleSearchResultDto>> searchVehicles(
            @Path("customerId") String customerId,
            @Query("groupIds") String groupIds,
            @Query("registration") String registration,
            @Query("vehicleIds") QueryList vehicleIds,
            @Query("pageIndex") Integer pageIndex,
            @Query("pageSize") Integer pageSize
    );

    /**
     * Retrieves vehicle checklists defined for the customer
     */
    @GET("api/v1/vehicle-checks/checklists/all/")
    Observable<ArrayList<VehicleCheckListDto>> getAllCheckLists();

    /**
     * Retrieves vehicle checklists defined for the given vehicle
     */
    @GET("api/v1/vehicle-checks/checklists/all/")
    Observable<ArrayList<VehicleCheckListDto>> getAllCheckListsForVehicle(
            @Query("vehicleId") String vehicleId
    );

    /**
     * Retrieves the EV/CWS entitlement of the customer's vehicles
     */
    @GET("api/v1/vehicle-checks/customer/{customerId}/entitlement")
    Observable<VehicleEntitlementDto> getEntitledOrCWSVehicles(
            @Path("customerId") String customerId
    );

    /**
     * Retrieves vehicle check list submission emails for the customer
     */
    @GET("/api/v1/vehicle-checks/customer/{customerId}/submissions")
    Observable<VCHSubmissionEmailUpdateRequestDto> getVCHSubmissionEmails(
            @Path("customerId") String customerId,
            @Query("personId") String personId
    );

    /**
     * Saves vehicle check list submission emails for the customer
     */
    @POST("/api/v1/vehicle-checks/customer/{customerId}/submissions")
    Observable<String> updateVCHSubmissionEmails(
            @Body VCHSubmissionEmailUpdateRequestDto body,
            @Path("customerId") String customerId
    );

    /**
     * Updates defect status
     */
    @PUT("/api/v1/vehicle-checks/defects/defectStatus/{defectId}")
    Observable<String> putDefectStatus(
            @Body DefectStatusRequestDTO body,
            @Path("defectId") String defectId
    );

    /**
     * Retrieves summary of defects for requested vehicle
     */
    @POST("/api/v1/vehicle-checks/checks/vehicleDefectSummary/{vehicleId}")
    Observable<VehicleDefectSummaryResponseDTO> getVehicleDefectSummary(
            @Body VehicleDefectSummaryRequestDTO body,
            @Path("vehicleId") String vehicleId
    );

    /**
     * Creates vehicle check
     */
    @POST("/api/v1/vehicle-checks/checks")
    Observable<String> createVehicleCheck(
            @Body CreateVehicleCheckRequestDto body
    );
}
