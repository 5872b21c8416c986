/*
 * Receives the outcome of an UpdateVehicleJobMutation call. Like the driver-job callback, it
 * reloads jobs for the model's lastAssetId only when the server returns a job result. The response
 * log also prints that job result, which may be null. A failure is logged and nothing is
 * refreshed.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo.GraphQLCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.smartdrive.UpdateVehicleJobMutation
import kotlinx.coroutines.launch

class UpdateVehicleJobCallback(
    private val model: OnTimeViewModel,
    private val context: Context,
    private val expected: UpdateVehicleJobMutation.Data
) : GraphQLCall.Callback<UpdateVehicleJobMutation.Data>() {
    override fun onResponse(response: Response<UpdateVehicleJobMutation.Data>) {
        // The interpolated chain is null-safe, so a response without data logs "jobResult: null"
        // instead of throwing.
        Logger.d(
            "AWS_tag",
            ".. UpdateVehicleJobMutation onResponse $response, jobResult: ${response.data()?.updateVehicleJob()?.fragments()?.jobResult()}"
        )
        if (response.data()?.updateVehicleJob()?.fragments()?.jobResult() != null) {
            // The reload runs in viewModelScope, so it is cancelled if the view model is cleared
            // first.
            model.viewModelScope.launch(model.exceptionHandler) {
                model.fetchJobsForDriverAndVehicle(context, model.lastAssetId)
            }
        }
    }

    override fun onFailure(e: ApolloException) {
        Logger.d("AWS_tag", ".. UpdateVehicleJobMutation onFailure $e")
    }

    override fun onStatusEvent(event: GraphQLCall.StatusEvent) {
        Logger.d("AWS_tag", ".. onStatusEvent $event")
        if (event == GraphQLCall.StatusEvent.SCHEDULED && !isOnline(context)) {
            expected.updateVehicleJob()?.fragments()?.jobResult()
        }
        // Calls the superclass after logging, so the base Callback's default status handling still
        // applies.
        super.onStatusEvent(event)
    }
}
