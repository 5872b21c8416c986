package com.lorvarix.client.platform.api;

import com.lorvarix.client.platform.model.PersonEmailUpdateRequestDto;
import com.lorvarix.client.platform.model.PersonMetricsRequestDto;
import com.lorvarix.client.platform.model.PersonMetricsResultDto;
import com.lorvarix.client.platform.model.PersonRankingsRequestDto;
import com.lorvarix.client.platform.model.PersonRankingsResultDto;
import com.lorvarix.client.platform.model.PersonSettingsResultDto;
import com.lorvarix.client.platform.model.TriggerEmailRequestDateRangeDto;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

/**
 * Paths without a leading slash resolve below the base URL. getRankings begins with a slash, so it
 * resolves from the host root and spells out its full path. Settings are written with POST but the
 * email with PUT, and both are typed to return PersonSettingsResultDto. getPersonSettings takes no
 * identifiers, while getCustomerPersonSettings names the customer and the person explicitly. The
 * trigger-email calls share one request type and return the response as a String. Only the
 * ecodrive one takes no customerId, so it is not scoped by the path.
 */
public interface PersonApi {
    /**
     * Get driver behaviour metrics for a group
     */
    @POST("driverbehaviourmetrics/group")
    Observable<ArrayList<PersonMetricsResultDto>> getGroupMetrics(@Body PersonMetricsRequestDto base);

    /**
     * Get personal driver behaviour metrics
     */
    @POST("driverbehaviourmetrics")
    Observable<ArrayList<PersonMetricsResultDto>> getPersonalMetrics(@Body PersonMetricsRequestDto base);

    /**
     * Update the person's settings for the customer
     */
    @POST("customer/{customerId}/person/settings")
    Observable<PersonSettingsResultDto> updatePersonSettings(@Path("customerId") String id, @Body PersonSettingsResultDto base);

    /**
     * Get the user's details from the :customerId and :personId specified in the path parameters
     */
    @GET("customer/{customerId}/person/{personId}/settings")
    Observable<PersonSettingsResultDto> getCustomerPersonSettings(@Path("customerId") String id, @Path("personId") String personId);

    /**
     * Get the user's settings
     */
    @GET("person/settings")
    Observable<PersonSettingsResultDto> getPersonSettings();

    /**
     * Trigger an email report for Behaviour Idling report
     */
    @POST("customer/{customerId}/idling/detail/driver/triggerEmail")
    Observable<String> triggerEmailReportBehaviourIdling(@Path("customerId") String id, @Body TriggerEmailRequestDateRangeDto base);

    /**
     * Update Person Email
     */
    @PUT("customer/{customerId}/person/email")
    Observable<PersonSettingsResultDto> updatePersonEmail(@Path("customerId") String id, @Body PersonEmailUpdateRequestDto base);

    /**
     * Get driver rankings for a group
     */
    @POST("/connect-webservices/services/public/v1/driverbehaviourmetrics/rankings/group")
    Observable<ArrayList<PersonRankingsResultDto>> getRankings(@Body PersonRankingsRequestDto base);

    /**
     * Trigger an email report for Journey Detail report
     */
    @POST("customer/{customerId}/journey/detail/driver/triggerEmail")
    Observable<String> triggerEmailReportJourneyDetail(@Path("customerId") String id, @Body TriggerEmailRequestDateRangeDto base);

    /**
     * Trigger an email report for Driver Behaviour Speeding report
     */
    @POST("customer/{customerId}/speeding/detail/driver/triggerEmail")
    Observable<String> triggerEmailReportBehaviourSpeeding(@Path("customerId") String id, @Body TriggerEmailRequestDateRangeDto base);

    /**
     * Trigger an email report for Driver Behaviour Ecodrive report
     */
    @POST("ecodrive/summary/driver/triggerEmail")
    Observable<String> triggerEmailReportBehaviourEcodrive(@Body TriggerEmailRequestDateRangeDto base);

    /**
     * Trigger an email report for Driver Journey Summary report
     */
    @POST("customer/{customerId}/journey/summary/driver/triggerEmail")
    Observable<String> triggerEmailReportJourneySummary(@Path("customerId") String id, @Body TriggerEmailRequestDateRangeDto base);
}
