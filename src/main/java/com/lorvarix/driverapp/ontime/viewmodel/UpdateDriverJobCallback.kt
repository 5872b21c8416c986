/*
 * Receives the outcome of an UpdateDriverJobMutation call and logs every response, failure and
 * status event. When the response carries a job result, it asks the view model to reload jobs for
 * the driver and the model's lastAssetId. Failures are only logged and trigger no reload.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo.GraphQLCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.smartdrive.UpdateDriverJobMutation
import kotlinx.coroutines.launch

class UpdateDriverJobCallback(
    private val model: OnTimeViewModel,
    private val context: Context,
    private val expected: UpdateDriverJobMutation.Data
) : GraphQLCall.Callback<UpdateDriverJobMutation.Data>() {
    override fun onResponse(response: Response<UpdateDriverJobMutation.Data>) {
        Logger.d("AWS_tag", "UpdateDriverJobMutation onResponse $response")
        // A null at any link of the chain (no data, no updateDriverJob, no fragments or no
        // jobResult) skips the reload entirely.
        if (response.data()?.updateDriverJob()?.fragments()?.jobResult() != null) {
            // viewModelScope ties the reload to the view model's lifetime, and the model's
            // exceptionHandler is added to the coroutine context.
            model.viewModelScope.launch(model.exceptionHandler) {
                model.fetchJobsForDriverAndVehicle(context, model.lastAssetId)
            }
        }
    }

    override fun onFailure(e: ApolloException) {
        Logger.d("AWS_tag", ".. UpdateDriverJobMutation onFailure $e")
    }

    override fun onStatusEvent(event: GraphQLCall.StatusEvent) {
        Logger.d("AWS_tag", ".. onStatusEvent $event")
        if (event == GraphQLCall.StatusEvent.SCHEDULED && !isOnline(context)) {
            expected.updateDriverJob()?.fragments()?.jobResult()
        }
        // Hands the event on so the base Callback's own status handling still runs.
        super.onStatusEvent(event)
    }
}
