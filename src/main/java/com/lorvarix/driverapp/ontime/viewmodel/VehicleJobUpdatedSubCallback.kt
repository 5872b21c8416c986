/*
 * Logs each event from the vehicle job updated subscription and tells the view model through
 * onSubscriptionResponse, passing no data. Failures go to onSubscriptionFailure tagged
 * vehicleJobUpdated, so the view model can tell this stream from the other three vehicle streams.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.utils.SubscriptionType
import com.lorvarix.smartdrive.OnUpdateVehicleJobSubscription

class VehicleJobUpdatedSubCallback(private val viewModel: OnTimeViewModel): AppSyncSubscriptionCall.Callback<OnUpdateVehicleJobSubscription.Data> {

    override fun onResponse(response: Response<OnUpdateVehicleJobSubscription.Data>) {
        Logger.d("AWS_tag", "🚗 vehicleJobUpdatedSubCallback onResponse $response")
        viewModel.onSubscriptionResponse()
    }

    override fun onFailure(e: ApolloException) {
        Logger.e("AWS_tag", "🚗 vehicleJobUpdatedSubCallback onFailure $e : ${e.cause?.message}")
        viewModel.onSubscriptionFailure(SubscriptionType.vehicleJobUpdated)
    }

    /**
     * Completion is logged only, and no view model method runs.
     */
    override fun onCompleted() {
        Logger.d("AWS_tag", "🚗 vehicleJobUpdatedSubCallback onCompleted")
    }
}
