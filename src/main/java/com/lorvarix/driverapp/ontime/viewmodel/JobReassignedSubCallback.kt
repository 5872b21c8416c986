/*
 * Receives events from the AppSync job-reassignment subscription and reports them to the view
 * model, logging each one first.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.utils.SubscriptionType
import com.lorvarix.smartdrive.OnJobReassignedSubscription

internal class JobReassignedSubCallback(private val viewModel: OnTimeViewModel) : AppSyncSubscriptionCall.Callback<OnJobReassignedSubscription.Data> {
    override fun onResponse(response: Response<OnJobReassignedSubscription.Data>) {
        Logger.d("AWS_tag", "\ud83e\uddd4 driverJobReassignedSubCallback onResponse " + response)
        // Only the arrival of an event is reported; the reassignment data is logged and not passed
        // on.
        this.viewModel.onSubscriptionResponse()
    }

    override fun onFailure(e: ApolloException) {
        Logger.e("AWS_tag", "\ud83e\uddd4 driverJobReassignedSubCallback onFailure " + e)
        // The driverJobReassigned tag tells the view model which of its job subscriptions failed,
        // so it can react to that one.
        this.viewModel.onSubscriptionFailure(SubscriptionType.driverJobReassigned)
    }

    override fun onCompleted() {
        // Completion is logged only, and the view model is not told that this subscription
        // finished.
        Logger.d("AWS_tag", "\ud83e\uddd4 driverJobReassignedSubCallback onCompleted")
    }
}
