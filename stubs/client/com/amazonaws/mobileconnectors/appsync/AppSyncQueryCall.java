/* Part of the AWS AppSync SDK stand-in (stubs/client, see AWSAppSyncClient): called members only. */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ResponseFetcher;
import java.io.IOException;
import org.json.JSONObject;

public class AppSyncQueryCall<T> implements GraphQLCall<T> {
  private final AWSAppSyncClient client;
  private final Operation operation;
  private ResponseFetcher fetcher = ResponseFetcher.CACHE_FIRST;
  private volatile boolean canceled;

  AppSyncQueryCall(AWSAppSyncClient client, Operation operation) {
    this.client = client;
    this.operation = operation;
  }

  public AppSyncQueryCall<T> responseFetcher(ResponseFetcher fetcher) {
    this.fetcher = fetcher;
    return this;
  }

  @Override
  public void enqueue(final Callback<T> callback) {
    AWSAppSyncClient.EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        execute(callback);
      }
    });
  }

  private void execute(Callback<T> callback) {
    String key = AWSAppSyncClient.cacheKey(operation);
    JSONObject cached = AWSAppSyncClient.CACHE.get(key);
    boolean cacheFirst = fetcher == ResponseFetcher.CACHE_FIRST || fetcher == ResponseFetcher.CACHE_AND_NETWORK;
    if (fetcher == ResponseFetcher.CACHE_ONLY || (cacheFirst && cached != null)) {
      callback.onStatusEvent(StatusEvent.FETCH_CACHE);
      deliver(callback, cached != null ? cached : new JSONObject(), true);
      if (fetcher != ResponseFetcher.CACHE_AND_NETWORK) {
        callback.onStatusEvent(StatusEvent.COMPLETED);
        return;
      }
    }
    callback.onStatusEvent(StatusEvent.FETCH_NETWORK);
    try {
      JSONObject answer = client.post(client.request(operation), null);
      if (answer.optJSONObject("data") != null && answer.optJSONArray("errors") == null) {
        AWSAppSyncClient.CACHE.put(key, answer);
      }
      deliver(callback, answer, false);
    } catch (IOException e) {
      if (fetcher == ResponseFetcher.NETWORK_FIRST && cached != null) {
        deliver(callback, cached, true);
      } else if (!canceled) {
        callback.onFailure(new ApolloException("Failed to execute http call", e));
        return;
      }
    }
    callback.onStatusEvent(StatusEvent.COMPLETED);
  }

  private void deliver(Callback<T> callback, JSONObject answer, boolean fromCache) {
    if (canceled) {
      return;
    }
    Response<T> response;
    try {
      response = AWSAppSyncClient.toResponse(operation, answer, fromCache);
    } catch (RuntimeException e) {
      callback.onFailure(new ApolloException("Failed to parse the answer", e));
      return;
    }
    callback.onResponse(response);
  }

  @Override
  public void cancel() {
    // Cancelling only sets the flag that deliver and the failure path check, so the HTTP request
    // already started runs to its end and COMPLETED is still reported, unlike Apollo, whose cancel
    // also cancels the underlying HTTP call.
    canceled = true;
  }

  @Override
  public boolean isCanceled() {
    return canceled;
  }
}
