/* Stand-in for the AppSync-era Apollo API (not served): where a query's answer comes from. */
package com.apollographql.apollo.fetcher;

public enum ResponseFetcher { CACHE_ONLY, NETWORK_ONLY, CACHE_FIRST, NETWORK_FIRST, CACHE_AND_NETWORK }
