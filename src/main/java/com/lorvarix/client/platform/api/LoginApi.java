/*
 * Retrofit endpoints for signing in and out: cookie-based logout, OAuth token issue, refresh and
 * invalidation, and Google ID-token login. Login and refresh hit the same accessToken path. Login
 * sends a converted DTO, while refresh sends a caller-built body with an explicit Content-Type
 * header. The Google call sends its id token and its PKCE code_challenge values as query
 * parameters rather than in a body.
 */
package com.lorvarix.client.platform.api;

import com.lorvarix.client.platform.model.AccessTokenRequestDto;
import com.lorvarix.client.platform.model.AccessTokenResultDto;
import com.lorvarix.client.platform.model.InvalidateTokenRequestDto;
import com.lorvarix.client.platform.model.InvalidateTokenResponseDto;
import com.lorvarix.client.platform.model.LogonGoogleResult;
import com.squareup.okhttp.RequestBody;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * Every method except refreshToken returns an RxJava Observable, which issues its request only
 * when subscribed. refreshToken returns a Retrofit Call, which a caller can execute synchronously
 * or enqueue, and each Call instance runs only once.
 */
public interface LoginApi {
    /**
     * Logs out the session identified by the given cookie.
     */
    @POST("api/User/Logout")
    Observable<Void> logout(@Header("Cookie") String cookie);

    /**
     * Authenticates the user using oauth protocol
     */
    @POST("masternauth-oauth/oauth/accessToken")
    Observable<AccessTokenResultDto> loginOauth(
            @Header("Authorization") String authorization,
            @Body AccessTokenRequestDto request
    );

    /**
     * Refreshes the token for user using oauth protocol
     */
    @POST("masternauth-oauth/oauth/accessToken")
    Call<AccessTokenResultDto> refreshToken(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RequestBody body
    );

    /**
     * Invalidates the token or tokens.
     */
    @POST("masternauth-oauth/oauth/invalidate")
    Observable<InvalidateTokenResponseDto> invalidate(
            @Header("Authorization") String authorizationHeader,
            @Body InvalidateTokenRequestDto body
    );

    /**
     * Authenticates the user using IDToken provided by Google end point
     */
    @GET("LogonGoogleMobile")
    Observable<LogonGoogleResult> loginGoogle(
            @Query("id_token") String idToken,
            @Query("client_id") String clientId,
            @Query("state") String state,
            @Query("redirect_uri") String redirectUri,
            @Query("code_challenge") String codeChallenge,
            @Query("code_challenge_method") String codeChallengeMethod
    );
}
