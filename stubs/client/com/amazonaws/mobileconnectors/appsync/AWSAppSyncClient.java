/*
 * Stand-in for AWS AppSync's Android SDK (com.amazonaws.mobileconnectors.appsync, not served): called
 * members only. Each query, mutation and subscription is sent as GraphQL over HTTP (OkHttp) to the
 * builder's serverUrl, which here is the local server's /jobs/graphql; answers are mapped through the
 * generated classes' mappers. Queries answered from the network are kept in a process-wide cache for
 * CACHE_ONLY / NETWORK_FIRST reads and store writes. Mutations sent while the device is offline (or
 * that fail to reach the server) are held and sent, in order, once the server answers again.
 * Subscriptions are a long poll on the same URL. The Cognito identity client inside the credentials
 * provider and the S3 client of the S3ObjectManager are pointed at the same server (/aws/cognito,
 * /s3), where the local server stands in for Cognito and S3; requests are not SigV4-signed (the
 * session token travels in X-Amz-Security-Token).
 */
package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentity;
import com.amazonaws.services.s3.S3ClientOptions;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.exception.ApolloException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AWSAppSyncClient {
  /** Query answers kept across clients (the SDK keeps them in a database), by operation and variables. */
  static final Map<String, JSONObject> CACHE = new ConcurrentHashMap<>();
  /** Mutations waiting for the server, oldest first. */
  static final Deque<PendingMutation> PENDING = new ArrayDeque<>();
  static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "appsync-stand-in");
    t.setDaemon(true);
    return t;
  });
  private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
  private static boolean retrying;

  final Context context;
  final String serverUrl;
  final OkHttpClient http;
  /** Subscriptions have their own transport in the SDK (a socket), outside the app's OkHttp interceptors. */
  final OkHttpClient subscriptionHttp;
  final AWSCredentialsProvider credentialsProvider;
  final S3ObjectManager s3ObjectManager;
  private final AppSyncStore store = new AppSyncStore();

  AWSAppSyncClient(Builder b) {
    this.context = b.context;
    this.serverUrl = b.serverUrl;
    this.http = (b.okHttpClient != null ? b.okHttpClient : new OkHttpClient()).newBuilder()
        .readTimeout(60, TimeUnit.SECONDS).build();
    OkHttpClient.Builder plain = http.newBuilder();
    plain.interceptors().clear();
    this.subscriptionHttp = plain.build();
    this.credentialsProvider = b.credentialsProvider;
    this.s3ObjectManager = b.s3ObjectManager;
  }

  public static Builder builder() {
    return new Builder();
  }

  public AppSyncStore getStore() {
    return store;
  }

  public S3ObjectManager getS3ObjectManager() {
    return s3ObjectManager;
  }

  public void clearCaches() {
    CACHE.clear();
  }

  public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncQueryCall<T> query(Query<D, T, V> query) {
    return new AppSyncQueryCall<>(this, query);
  }

  public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncMutationCall<T> mutate(Mutation<D, T, V> mutation) {
    return new AppSyncMutationCall<>(this, mutation);
  }

  /** The optimistic answer is the caller's to show (the app writes it to the cached lists itself). */
  public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncMutationCall<T> mutate(Mutation<D, T, V> mutation, D optimisticResponse) {
    return new AppSyncMutationCall<>(this, mutation);
  }

  public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncSubscriptionCall<T> subscribe(Subscription<D, T, V> subscription) {
    return new AppSyncSubscriptionCall<>(this, subscription);
  }

  static String cacheKey(Operation operation) {
    try {
      return operation.name().name() + JsonOperations.variables(operation.variables());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  boolean isOnline() {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    Network network = cm == null ? null : cm.getActiveNetwork();
    NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
    return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
  }

  /**
   * Sends one GraphQL request body and returns the answer's JSON; IOException when the server can't be reached.
   * A subscription's poll passes its callHolder (to cancel it) and goes through subscriptionHttp.
   */
  JSONObject post(JSONObject body, okhttp3.Call[] callHolder) throws IOException {
    Request.Builder request = new Request.Builder().url(serverUrl).post(RequestBody.create(body.toString(), JSON));
    if (credentialsProvider != null) {
      try {
        if (credentialsProvider.getCredentials() instanceof AWSSessionCredentials) {
          request.header("X-Amz-Security-Token", ((AWSSessionCredentials) credentialsProvider.getCredentials()).getSessionToken());
        }
      } catch (RuntimeException e) {
        throw new IOException("no credentials: " + e, e);
      }
    }
    okhttp3.Call call = (callHolder != null ? subscriptionHttp : http).newCall(request.build());
    if (callHolder != null) {
      callHolder[0] = call;
    }
    try (okhttp3.Response response = call.execute()) {
      String text = response.body() != null ? response.body().string() : "";
      if (!response.isSuccessful()) {
        throw new IOException("HTTP " + response.code() + " " + response.message() + " " + text);
      }
      return new JSONObject(text);
    } catch (JSONException | IllegalStateException e) {
      // IllegalStateException: okio's answer when the call is cancelled while its body is read
      throw new IOException(e);
    }
  }

  JSONObject request(Operation operation) throws IOException {
    try {
      JSONObject body = new JSONObject();
      body.put("query", operation.queryDocument());
      body.put("operationName", operation.name().name());
      body.put("variables", JsonOperations.variables(operation.variables()));
      return body;
    } catch (JSONException e) {
      throw new IOException(e);
    }
  }

  @SuppressWarnings("unchecked")
  static <T> Response<T> toResponse(Operation operation, JSONObject answer, boolean fromCache) {
    JSONObject data = answer.optJSONObject("data");
    List<Error> errors = new ArrayList<>();
    JSONArray errs = answer.optJSONArray("errors");
    for (int i = 0; errs != null && i < errs.length(); i++) {
      JSONObject e = errs.optJSONObject(i);
      errors.add(new Error(e != null ? e.optString("message") : String.valueOf(errs.opt(i))));
    }
    Object mapped = data == null ? null : operation.wrapData((Operation.Data) operation.responseFieldMapper().map(new JsonOperations.Reader(data)));
    return new Response<>(operation, (T) mapped, errors, fromCache);
  }

  /** Uploads each S3 complex object (bucket, key, region, localUri, mimeType) found in the variables. */
  void uploadComplexObjects(Object json) throws IOException {
    if (json instanceof JSONObject) {
      final JSONObject o = (JSONObject) json;
      if (o.has("bucket") && o.has("key") && o.has("localUri") && o.has("mimeType") && s3ObjectManager != null) {
        if (!new File(o.optString("localUri")).exists()) {
          return;
        }
        try {
          s3ObjectManager.upload(new com.apollographql.apollo.api.S3InputObjectInterface() {
            @Override public String localUri() { return o.optString("localUri"); }
            @Override public String mimeType() { return o.optString("mimeType"); }
            @Override public String bucket() { return o.optString("bucket"); }
            @Override public String key() { return o.optString("key"); }
            @Override public String region() { return o.optString("region"); }
          });
        } catch (Exception e) {
          throw new IOException("upload failed: " + e, e);
        }
        return;
      }
      for (Iterator<String> it = o.keys(); it.hasNext(); ) {
        uploadComplexObjects(o.opt(it.next()));
      }
    } else if (json instanceof JSONArray) {
      for (int i = 0; i < ((JSONArray) json).length(); i++) {
        uploadComplexObjects(((JSONArray) json).opt(i));
      }
    }
  }

  static final class PendingMutation {
    final AWSAppSyncClient client;
    final Operation operation;
    final GraphQLCall.Callback callback;

    PendingMutation(AWSAppSyncClient client, Operation operation, GraphQLCall.Callback callback) {
      this.client = client;
      this.operation = operation;
      this.callback = callback;
    }
  }

  /** Sends a mutation now, or holds it when offline; held ones go first, in order. */
  void sendMutation(PendingMutation mutation) {
    synchronized (PENDING) {
      PENDING.addLast(mutation);
    }
    EXECUTOR.execute(AWSAppSyncClient::drainPending);
  }

  @SuppressWarnings("unchecked")
  static void drainPending() {
    synchronized (PENDING) {
      while (!PENDING.isEmpty()) {
        PendingMutation m = PENDING.peekFirst();
        JSONObject answer;
        try {
          if (!m.client.isOnline()) {
            throw new IOException("offline");
          }
          JSONObject body = m.client.request(m.operation);
          m.client.uploadComplexObjects(body.opt("variables"));
          answer = m.client.post(body, null);
        } catch (IOException e) {
          scheduleRetry();
          return;
        }
        PENDING.removeFirst();
        try {
          m.callback.onResponse(toResponse(m.operation, answer, false));
        } catch (RuntimeException e) {
          m.callback.onFailure(new ApolloException("Failed to parse the answer", e));
        }
        m.callback.onStatusEvent(GraphQLCall.StatusEvent.COMPLETED);
      }
    }
  }

  private static void scheduleRetry() {
    synchronized (AWSAppSyncClient.class) {
      if (retrying) {
        return;
      }
      retrying = true;
    }
    EXECUTOR.execute(() -> {
      try {
        Thread.sleep(2000);
      } catch (InterruptedException ignored) {
        Thread.currentThread().interrupt();
      }
      synchronized (AWSAppSyncClient.class) {
        retrying = false;
      }
      drainPending();
    });
  }

  public static final class Builder {
    Context context;
    String serverUrl;
    Regions region;
    OkHttpClient okHttpClient;
    AWSCredentialsProvider credentialsProvider;
    S3ObjectManager s3ObjectManager;

    Builder() {
    }

    public Builder context(Context context) {
      this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
      return this;
    }

    public Builder credentialsProvider(AWSCredentialsProvider credentialsProvider) {
      this.credentialsProvider = credentialsProvider;
      pointAtServer();
      return this;
    }

    public Builder region(Regions region) {
      this.region = region;
      return this;
    }

    public Builder serverUrl(String serverUrl) {
      this.serverUrl = serverUrl;
      pointAtServer();
      return this;
    }

    public Builder s3ObjectManager(S3ObjectManager s3ObjectManager) {
      this.s3ObjectManager = s3ObjectManager;
      pointAtServer();
      return this;
    }

    public Builder subscriptionsAutoReconnect(boolean autoReconnect) {
      return this;
    }

    public Builder persistentMutationsCallback(Object callback) {
      return this;
    }

    public Builder okHttpClient(OkHttpClient okHttpClient) {
      this.okHttpClient = okHttpClient;
      return this;
    }

    public Builder awsConfiguration(AWSConfiguration configuration) {
      return this;
    }

    public AWSAppSyncClient build() {
      if (context == null || serverUrl == null) {
        throw new IllegalStateException("context and serverUrl are required");
      }
      return new AWSAppSyncClient(this);
    }

    /** The server root: serverUrl less its path (the local server answers AWS's calls under /aws/ and /s3/). */
    private String root() {
      okhttp3.HttpUrl url = okhttp3.HttpUrl.parse(serverUrl);
      return url == null ? null : url.scheme() + "://" + url.host() + ":" + url.port() + "/";
    }

    private void pointAtServer() {
      String root = serverUrl == null ? null : root();
      if (root == null) {
        return;
      }
      if (credentialsProvider instanceof CognitoCredentialsProvider) {
        try {
          Field cib = CognitoCredentialsProvider.class.getDeclaredField("cib");
          cib.setAccessible(true);
          ((AmazonCognitoIdentity) cib.get(credentialsProvider)).setEndpoint(root + "aws/cognito");
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      }
      if (s3ObjectManager instanceof S3ObjectManagerImplementation) {
        ((S3ObjectManagerImplementation) s3ObjectManager).s3Client.setEndpoint(root + "s3");
        ((S3ObjectManagerImplementation) s3ObjectManager).s3Client.setS3ClientOptions(
            S3ClientOptions.builder().setPathStyleAccess(true).build());
      }
    }
  }
}
