/*
 * Retrofit endpoint that POSTs an OpenIdTokenRequest body to openIdToken and emits the parsed
 * OpenIdTokenResponse through an RxJava Observable.
 */
package com.lorvarix.jobs.auth.api;

import core.common.api.auth.model.OpenIdTokenRequest;
import core.common.api.auth.model.OpenIdTokenResponse;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface OpenIdTokenAuthApi {

  @POST("openIdToken")
  Observable<OpenIdTokenResponse> getOpenIdToken(@Body OpenIdTokenRequest openIdTokenRequest);
}
