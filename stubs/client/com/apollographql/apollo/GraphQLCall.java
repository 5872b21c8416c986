/* Stand-in for the AppSync-era Apollo call API (not served): called members only. */
package com.apollographql.apollo;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public interface GraphQLCall<T> {
  void enqueue(Callback<T> callback);

  void cancel();

  boolean isCanceled();

  enum StatusEvent { SCHEDULED, FETCH_CACHE, FETCH_NETWORK, COMPLETED }

  abstract class Callback<T> {
    public abstract void onResponse(Response<T> response);

    public abstract void onFailure(ApolloException e);

    public void onStatusEvent(StatusEvent event) {
    }
  }
}
