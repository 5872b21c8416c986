/*
 * Handles the vehicle job deleted subscription for the view model. Responses and failures are both
 * logged; a response triggers onSubscriptionResponse with no arguments, while a failure calls
 * onSubscriptionFailure with vehicleJobDeleted to name this stream.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.utils.SubscriptionType
import com.lorvarix.smartdrive.OnDeleteVehicleJobSubscription

class VehicleJobDeletedSubCallback(private val viewModel: OnTimeViewModel): AppSyncSubscriptionCall.Callback<OnDeleteVehicleJobSubscription.Data> {

    override fun onResponse(response: Response<OnDeleteVehicleJobSubscription.Data>) {
        Logger.d("AWS_tag", "🚗 vehicleJobDeletedSubCallback onResponse $response")
        viewModel.onSubscriptionResponse()
    }

    override fun onFailure(e: ApolloException) {
        // The exception may have no cause, in which case the safe call puts null in the log line
        // for its message.
        Logger.e("AWS_tag", "🚗 vehicleJobDeletedSubCallback onFailure $e : ${e.cause?.message}")
        viewModel.onSubscriptionFailure(SubscriptionType.vehicleJobDeleted)
    }

    override fun onCompleted() {
        Logger.d("AWS_tag", "🚗 vehicleJobDeletedSubCallback onCompleted")
    }
}
