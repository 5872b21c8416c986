/*
 * Receives events from the AppSync job-deletion subscription and hands them to the view model,
 * logging each one first.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.utils.SubscriptionType
import com.lorvarix.smartdrive.OnDeleteJobSubscription

internal class JobDeletedSubCallback(private val viewModel: OnTimeViewModel) : AppSyncSubscriptionCall.Callback<OnDeleteJobSubscription.Data> {
    override fun onResponse(response: Response<OnDeleteJobSubscription.Data>) {
        Logger.d("AWS_tag", "\ud83e\uddd4 driverJobDeletedSubCallback onResponse " + response)
        // The view model is only told that an event came in; the deleted job's data is logged and
        // not passed on.
        this.viewModel.onSubscriptionResponse()
    }

    override fun onFailure(e: ApolloException) {
        Logger.e("AWS_tag", "\ud83e\uddd4 driverJobDeletedSubCallback onFailure " + e)
        // The driverJobDeleted tag lets the view model tell this failure apart from those of the
        // other job subscriptions.
        this.viewModel.onSubscriptionFailure(SubscriptionType.driverJobDeleted)
    }

    override fun onCompleted() {
        // Completion is logged and nothing else, so the view model gets no signal when this stream
        // ends.
        Logger.d("AWS_tag", "\ud83e\uddd4 driverJobDeletedSubCallback onCompleted")
    }
}
