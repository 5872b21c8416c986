/* Part of the AWS AppSync SDK stand-in (stubs/client, see AWSAppSyncClient): called members only. */
package com.amazonaws.mobileconnectors.appsync.fetcher;

import com.apollographql.apollo.fetcher.ResponseFetcher;

public final class AppSyncResponseFetchers {
  /**
   * Plain enum names in this stub; the library's fetchers are objects that supply the interceptor
   * doing the fetch.
   */
  public static final ResponseFetcher CACHE_ONLY = ResponseFetcher.CACHE_ONLY;
  public static final ResponseFetcher NETWORK_ONLY = ResponseFetcher.NETWORK_ONLY;
  public static final ResponseFetcher CACHE_FIRST = ResponseFetcher.CACHE_FIRST;
  public static final ResponseFetcher NETWORK_FIRST = ResponseFetcher.NETWORK_FIRST;
  public static final ResponseFetcher CACHE_AND_NETWORK = ResponseFetcher.CACHE_AND_NETWORK;

  private AppSyncResponseFetchers() {
  }
}
