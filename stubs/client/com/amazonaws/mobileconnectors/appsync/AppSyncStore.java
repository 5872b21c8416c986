/* Part of the AWS AppSync SDK stand-in (stubs/client, see AWSAppSyncClient): called members only. */
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.Operation;

/** The query cache: writes an operation's data as the cached answer for that operation and its variables. */
public class AppSyncStore {
  public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Throwable t);
  }

  public static final class StoreOperation<T> {
    private final T result;

    StoreOperation(T result) {
      this.result = result;
    }

    public void enqueue(Callback<T> callback) {
      if (callback != null) {
        callback.onSuccess(result);
      }
    }
  }

  public StoreOperation<Boolean> write(Operation operation, Operation.Data data) {
    try {
      org.json.JSONObject answer = new org.json.JSONObject().put("data", JsonOperations.data(data));
      AWSAppSyncClient.CACHE.put(AWSAppSyncClient.cacheKey(operation), answer);
    } catch (org.json.JSONException e) {
      throw new IllegalStateException(e);
    }
    return new StoreOperation<>(Boolean.TRUE);
  }

  public void clearAll() {
    AWSAppSyncClient.CACHE.clear();
    synchronized (AWSAppSyncClient.PENDING) {
      AWSAppSyncClient.PENDING.clear();
    }
  }
}
