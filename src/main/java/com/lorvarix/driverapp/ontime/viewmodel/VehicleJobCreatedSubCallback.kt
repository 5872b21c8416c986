/*
 * Receives events from the vehicle job created subscription and reports them to the view model:
 * every response only signals onSubscriptionResponse, and a failure is tagged vehicleJobCreated so
 * the view model knows which stream failed.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.utils.SubscriptionType
import com.lorvarix.smartdrive.OnCreateVehicleJobSubscription

class VehicleJobCreatedSubCallback(private val viewModel: OnTimeViewModel): AppSyncSubscriptionCall.Callback<OnCreateVehicleJobSubscription.Data> {

    override fun onResponse(response: Response<OnCreateVehicleJobSubscription.Data>) {
        Logger.d("AWS_tag", "🚗 vehicleJobCreatedSubCallback onResponse $response")
        // The response payload is logged but not passed on, so the view model gets no job data
        // from this call.
        viewModel.onSubscriptionResponse()
    }

    override fun onFailure(e: ApolloException) {
        Logger.e("AWS_tag", "🚗 vehicleJobCreatedSubCallback onFailure $e : ${e.cause?.message}")
        viewModel.onSubscriptionFailure(SubscriptionType.vehicleJobCreated)
    }

    override fun onCompleted() {
        Logger.d("AWS_tag", "🚗 vehicleJobCreatedSubCallback onCompleted")
    }
}
