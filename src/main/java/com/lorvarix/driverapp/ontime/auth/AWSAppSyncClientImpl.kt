/*
 * Holds one process-wide AppSync client and builds it lazily, under a mutex on the IO dispatcher,
 * from the stored OpenID token. A developer-authenticated Cognito provider feeds a caching
 * credentials provider, which the S3 object manager, the AppSync builder and the transfer
 * utility's S3 client all use. getInstance returns the cached client if there is one; otherwise it
 * builds one, but returns null when the stored token has no identity id. An OkHttp interceptor
 * turns a failed request into a 418 response, and resetClient clears caches and credentials so the
 * next call builds afresh.
 */
package com.lorvarix.driverapp.ontime.auth

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.amazonaws.mobileconnectors.appsync.S3ObjectManagerImplementation
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.ontime.OnTimeConfig
import com.lorvarix.driverapp.ontime.di.OnTimeLib
import com.lorvarix.driverapp.ontime.interfaces.AWSNotAuthorizedListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

object AWSAppSyncClientImpl {
    /**
     * Cached client, null until a build succeeds; resetClient, the interceptor's caused-exception
     * branch and a missing identity id all set it back to null.
     */
    var client: AWSAppSyncClient? = null

    /**
     * Built on first use by getTransferUtility and reused until resetClient clears it.
     */
    private var sTransferUtility: TransferUtility? = null

    /**
     * Lets only one getInstance caller at a time check and build client.
     */
    private val createLock = Mutex()

    /**
     * Shared by the AppSync client and by S3 clients; getS3Client creates one on demand when it is
     * null.
     */
    var credProvider: CognitoCachingCredentialsProvider? = null

    /**
     * Marks a build in progress; besides the reset in getInstance, a main-looper callback clears
     * it 500 ms after a build starts, so it also clears if the build throws before reaching its
     * own reset.
     */
    var inCreate = false

    /**
     * @param context  An Android context
     * @param onNotAuthorizedListener - Null means that someone else is handling notifying the client
     *        that there is an auth exception.
     */
    suspend fun getInstance(context: Context, onNotAuthorizedListener: AWSNotAuthorizedListener? = null): AWSAppSyncClient? {

        Logger.d("AWS_tag", "xxxxx AWSAppSyncClientImpl getInstance xxxxx")
        return (withContext(Dispatchers.IO) { createLock.withLock {
            // Read inside the lock, so each call uses the token stored at the moment it may build.
            var openIdToken= OnTimeLib.onTimeTokenOwnerImp.getStoredOpenIdToken()

            if (openIdToken == null)  Logger.w("AWS_tag", "getInstance: OpenIdToken is currently null")

            // A call that finds inCreate still set within the 500 ms window skips building and
            // returns the current client, which may be null.
            if (client == null  && !inCreate) {
                inCreate = true
                // Guard against concurrent creation; cleared again after a short delay
                Handler(Looper.getMainLooper()).postDelayed({inCreate = false},500)

                Logger.d("AWS_tag", "getInstance: AWS Magic has started")

                // A null token or identity id is passed straight through; the identity-id check
                // further down decides whether the client is actually built.
                val devAuthToken = DeveloperAuthenticationProvider(openIdToken?.openIdToken, openIdToken?.identityId,
                    OnTimeConfig.identityPool,
                    "login.lorvarix.mw")

                Logger.d("AWS_tag", "getInstance: devAuthToken created")

                //Create credProvider/CredentialProvider to be passed into building of the class
                credProvider = CognitoCachingCredentialsProvider(context, devAuthToken, OnTimeConfig.AWS_APPSYNC_REGION)

                Logger.d("AWS_tag", "getInstance: credProvider created")

                // The S3 client reuses credProvider, so object uploads authenticate as the same
                // Cognito identity as AppSync calls.
                val s3client = AmazonS3Client(credProvider!!, Region.getRegion(OnTimeConfig.AWS_APPSYNC_REGION))
                val s3ObjectManagerImplementation = S3ObjectManagerImplementation(s3client)

                Logger.d("AWS_tag", "getInstance: s3 object manager created")

                //Chain on the builder commands to add the booleans of things needed
                val builder = AWSAppSyncClient.builder()
                    .context(context)
                    .credentialsProvider(credProvider!!)
                    .region(OnTimeConfig.AWS_APPSYNC_REGION)
                    .serverUrl(OnTimeConfig.serverUrl)
                    .s3ObjectManager(s3ObjectManagerImplementation)
                    .subscriptionsAutoReconnect(false)
                    .persistentMutationsCallback(null)
                    .okHttpClient(OkHttpClient.Builder()
                        .addInterceptor(object : Interceptor {
                            // Written on every successful call and shared by all requests through
                            // this interceptor; it only picks which message the no-cause branch
                            // logs, since both paths return the same 418 response.
                            var response: Response? = null

                            override fun intercept(chain: Interceptor.Chain): Response {
                                try {
                                    // Calls run at the same time: each returns its own response.
                                    val proceeded = chain.proceed(chain.request())
                                    response = proceeded

                                    Logger.d("AWS_tag", "got the response")
                                    return proceeded
                                } catch (e: Exception) {
                                    // With a cause, the failure is logged as an expired OpenID
                                    // token, the cached client is dropped so the next getInstance
                                    // rebuilds it, and the listener, if given, is told; every
                                    // branch returns a 418 response instead of rethrowing.
                                    if (e.cause != null) {
                                        Logger.d("AWS_tag", "☢☢☢ horrible exception, ${e.cause} open Id token has expired. " +
                                            "Notifying observers and throwing exception...")

                                        client = null

                                        onNotAuthorizedListener?.onNotAuthorizedException()

                                        return getEmptyResponseInCaseOfException(chain.request(), e)
                                    }
                                    else {
                                        if (response != null) {
                                            Logger.d("AWS_tag", "☢☢☢ response is not null, but can't be trusted, so returning fake 418 response")

                                            return getEmptyResponseInCaseOfException(chain.request(), e)
                                        }
                                    }
                                    Logger.d("AWS_tag", "☢☢☢ An exception without cause was thrown... $e")

                                    return getEmptyResponseInCaseOfException(chain.request(), e)
                                }
                            }
                        }).build())

            // Without an identity id the builder is discarded, client stays null and inCreate is
            // cleared at once instead of waiting for the timer.
            if (openIdToken?.identityId == null) {
                Logger.w("AWS_tag", "Not creating awsConfiguration as don't have valid token")

                client = null
                inCreate = false

                return@withContext client
            }

            // The JSON configuration carries the credentials provider, the region name and the
            // identity id checked just above.
            val configuration = OnTimeConfig.buildJsonConfig(
                credProvider!!,
                OnTimeConfig.AWS_APPSYNC_REGION.getName(),
                openIdToken?.identityId ?: "")

            builder.awsConfiguration(AWSConfiguration(configuration))

            Logger.d("AWS_tag", "AWS App Sync client created")

            client = builder.build()
            inCreate = false
            }

        // The cached client or the one just built; null when the build was skipped or no identity
        // id was stored.
        client
        } })
    }

    /**
     * Clears the client's caches and store and the cached Cognito credentials, then drops the
     * client, provider and transfer utility so the next getInstance and getTransferUtility start
     * from nothing.
     */
    fun resetClient() {
        Logger.d("AWS_tag", "xxxxx AWSAppSyncClientImpl resetClient xxxxx")
        client?.clearCaches()
        client?.store?.clearAll()

        credProvider?.clear()
        credProvider?.clearCredentials()
        credProvider = null
        sTransferUtility = null

        client = null
    }

    /**
     * Stands in for a thrown exception: status 418, the exception text as message and an empty
     * body, so callers get a response and no IOException.
     */
    private fun getEmptyResponseInCaseOfException(request: Request, ex: Exception): Response {
        return Response.Builder()
            .code(418)
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .message("An exception was thrown... $ex")
            .body("".toResponseBody())
            .build()
    }

    /**
     * Builds one TransferUtility for the whole object; the receiver client is not used, and the
     * context from the first call is the one kept.
     */
    fun AWSAppSyncClient.getTransferUtility(context: Context): TransferUtility?
    {
        if (null == sTransferUtility) {
            sTransferUtility = TransferUtility.builder()
                .context(context)
                .s3Client(getS3Client(context))
                .build()
        }
        return sTransferUtility
    }

    /**
     * Reuses credProvider when set; otherwise builds a provider from the stored token and keeps it
     * in credProvider for later S3 clients.
     */
    private fun getS3Client(context: Context): AmazonS3Client {
        val client = if (credProvider != null) {
            AmazonS3Client(credProvider!!, Region.getRegion(OnTimeConfig.AWS_APPSYNC_REGION))
        }
        else {
            Log.d("OnTime_tag", "Creating new CognitocachingCredentialProvider")
            var openIdToken= OnTimeLib.onTimeTokenOwnerImp.getStoredOpenIdToken()

            val devAuthenticationProvider = DeveloperAuthenticationProvider(
                openIdToken?.openIdToken, openIdToken?.identityId,
                OnTimeConfig.identityPool,
                "login.lorvarix.mw")
            //Create credProvider to be passed into building of the class
            credProvider = CognitoCachingCredentialsProvider(context, devAuthenticationProvider, OnTimeConfig.AWS_APPSYNC_REGION)
            AmazonS3Client(credProvider!!, Region.getRegion(OnTimeConfig.AWS_APPSYNC_REGION))
        }
        return client
    }
}
