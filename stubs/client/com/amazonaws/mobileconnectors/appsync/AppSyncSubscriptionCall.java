/* Part of the AWS AppSync SDK stand-in (stubs/client, see AWSAppSyncClient): called members only. */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import java.io.IOException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A subscription as a long poll: each request waits at the server for the events after its cursor. */
public class AppSyncSubscriptionCall<T> {
  public interface Callback<T> {
    void onResponse(Response<T> response);

    void onFailure(ApolloException e);

    void onCompleted();
  }

  private final AWSAppSyncClient client;
  private final Operation operation;
  private final okhttp3.Call[] inFlight = new okhttp3.Call[1];
  private volatile boolean canceled;

  /**
   * Only the client in this package can build this class, whereas the AppSync SDK declares
   * AppSyncSubscriptionCall as an interface.
   */
  AppSyncSubscriptionCall(AWSAppSyncClient client, Operation operation) {
    this.client = client;
    this.operation = operation;
  }

  public void execute(final Callback<T> callback) {
    AWSAppSyncClient.EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        poll(callback);
      }
    });
  }

  /**
   * Polls over HTTP on the shared executor, whereas the AppSync SDK keeps a WebSocket connection
   * open for subscriptions.
   */
  private void poll(Callback<T> callback) {
    Object cursor = JSONObject.NULL;
    while (!canceled) {
      JSONObject answer;
      try {
        JSONObject body = client.request(operation);
        body.put("cursor", cursor);
        answer = client.post(body, inFlight);
      } catch (IOException | JSONException e) {
        if (!canceled) {
          callback.onFailure(new ApolloException("Subscription failed", e));
        }
        return;
      }
      cursor = answer.opt("cursor");
      JSONArray events = answer.optJSONArray("events");
      for (int i = 0; events != null && i < events.length() && !canceled; i++) {
        Response<T> response;
        try {
          response = AWSAppSyncClient.toResponse(operation, events.getJSONObject(i), false);
        } catch (RuntimeException | JSONException e) {
          callback.onFailure(new ApolloException("Failed to parse the event", e));
          return;
        }
        callback.onResponse(response);
      }
    }
    callback.onCompleted();
  }

  public void cancel() {
    canceled = true;
    okhttp3.Call call = inFlight[0];
    if (call != null) {
      call.cancel();
    }
  }

  public boolean isCanceled() {
    return canceled;
  }
}
