/*
 * Callback for the vehicle job reassigned subscription, the one filtered on previousAssetId. Each
 * event is logged and reported through onSubscriptionResponse, and a failure reports
 * vehicleJobReassigned to onSubscriptionFailure.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.utils.SubscriptionType
import com.lorvarix.smartdrive.OnVehicleJobReassignedSubscription

class VehicleJobReassignedSubCallback(private val viewModel: OnTimeViewModel): AppSyncSubscriptionCall.Callback<OnVehicleJobReassignedSubscription.Data> {

    override fun onResponse(response: Response<OnVehicleJobReassignedSubscription.Data>) {
        Logger.d("AWS_tag", "🚗 vehicleJobReassignedSubCallback onResponse $response")
        // Nothing from the response reaches the view model beyond the fact that an event arrived.
        viewModel.onSubscriptionResponse()
    }

    override fun onFailure(e: ApolloException) {
        Logger.e("AWS_tag", "🚗 vehicleJobReassignedSubCallback onFailure $e : ${e.cause?.message}")
        viewModel.onSubscriptionFailure(SubscriptionType.vehicleJobReassigned)
    }

    /**
     * onCompleted only logs and does not call into the view model, unlike the other two methods.
     */
    override fun onCompleted() {
        Logger.d("AWS_tag", "🚗 vehicleJobReassignedSubCallback onCompleted")
    }
}
