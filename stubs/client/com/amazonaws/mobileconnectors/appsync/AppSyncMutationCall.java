/* Part of the AWS AppSync SDK stand-in (stubs/client, see AWSAppSyncClient): called members only. */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Operation;

public class AppSyncMutationCall<T> implements GraphQLCall<T> {
  private final AWSAppSyncClient client;
  private final Operation operation;
  private volatile boolean canceled;

  AppSyncMutationCall(AWSAppSyncClient client, Operation operation) {
    this.client = client;
    this.operation = operation;
  }

  /** Reports SCHEDULED at once; the answer comes when the server has it (later, when offline now). */
  @Override
  public void enqueue(final Callback<T> callback) {
    Callback<T> target = callback != null ? callback : new Callback<T>() {
      @Override public void onResponse(com.apollographql.apollo.api.Response<T> response) { }
      @Override public void onFailure(com.apollographql.apollo.exception.ApolloException e) { }
    };
    target.onStatusEvent(StatusEvent.SCHEDULED);
    client.sendMutation(new AWSAppSyncClient.PendingMutation(client, operation, target));
  }

  @Override
  public void cancel() {
    canceled = true;
  }

  @Override
  public boolean isCanceled() {
    return canceled;
  }
}
