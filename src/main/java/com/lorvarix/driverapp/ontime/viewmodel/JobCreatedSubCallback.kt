/*
 * Receives events from the AppSync job-creation subscription and reports them to the view model,
 * logging each one first.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.utils.SubscriptionType
import com.lorvarix.smartdrive.OnCreateJobSubscription

internal class JobCreatedSubCallback(private val viewModel: OnTimeViewModel) : AppSyncSubscriptionCall.Callback<OnCreateJobSubscription.Data> {
    override fun onResponse(response: Response<OnCreateJobSubscription.Data>) {
        Logger.d("AWS_tag", "\ud83e\uddd4 driverJobCreatedSubCallback onResponse " + response)
        // Only the fact that an event arrived reaches the view model; the response data itself is
        // logged and not passed on.
        this.viewModel.onSubscriptionResponse()
    }

    override fun onFailure(e: ApolloException) {
        Logger.e("AWS_tag", "\ud83e\uddd4 driverJobCreatedSubCallback onFailure " + e)
        // The driverJobCreated tag lets the view model tell which of its subscriptions failed.
        this.viewModel.onSubscriptionFailure(SubscriptionType.driverJobCreated)
    }

    override fun onCompleted() {
        // Completion is only logged, so the view model is not told that this subscription ended.
        Logger.d("AWS_tag", "\ud83e\uddd4 driverJobCreatedSubCallback onCompleted")
    }
}
