package com.lorvarix.driverapp.ontime

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import com.lorvarix.analyticslogging.Logger

import org.json.JSONObject

object OnTimeConfig {

    /**
     * The client side name of the AWS provider
     */
    const val AWS_APPSYNC_PROVIDER_NAME = "login.lorvarix.mw"

    /**
     * The current AWS web service region to use
     */
    var AWS_APPSYNC_REGION: Regions = Regions.EU_WEST_1

    /*
    The following props are assigned values in init or through the builder functions
    */
    private lateinit var openIdTokenBaseURL: String
    internal lateinit var identityPool: String
    private var region: String? = null

    internal lateinit var serverUrl: String
    internal lateinit var imageBucket: String
    internal lateinit var signatureBucket: String
    private lateinit var env: String

    /**
     * Initialises the config
     */
    fun init(
        openIdTokenBaseURL: String,
        identityPool: String,
        serverUrl: String,
        imageBucket: String,
        signatureBucket: String,
        region: String,
        env: String
    ) {
        OnTimeConfig.openIdTokenBaseURL = openIdTokenBaseURL
        OnTimeConfig.identityPool = identityPool
        OnTimeConfig.serverUrl = serverUrl
        OnTimeConfig.imageBucket = imageBucket
        OnTimeConfig.signatureBucket = signatureBucket
        // Regions.fromName throws for an unrecognised name, and env is then left unset because it
        // is assigned afterwards.
        OnTimeConfig.AWS_APPSYNC_REGION = Regions.fromName(region)
        OnTimeConfig.env = env
    }

    /**
     * AWS endpoint for open id tokens
     */
    fun openIdTokenBaseURL(url: String) = OnTimeConfig.apply { this.openIdTokenBaseURL = url }
    /**
     * These getters throw UninitializedPropertyAccessException until init or the matching builder
     * has set the field.
     */
    fun getOpenIdTokenBaseURL(): String = openIdTokenBaseURL

    /**
     * Each builder returns OnTimeConfig itself, so calls can be chained.
     */
    fun identityPool(pool: String) = OnTimeConfig.apply { this.identityPool = pool }
    fun getIdentityPool(): String = identityPool

    fun serverUrl(url: String) = OnTimeConfig.apply { this.serverUrl = url }
    fun getServerUrl(): String = serverUrl

    /**
     * The buckets have no builder, so only init sets them.
     */
    fun getImageBucket(): String = imageBucket
    fun getSignatureBucket(): String = signatureBucket

    /**
     * Builds a dynamic json config based on [credProvider] to be used with subscription connection
     */
    suspend fun buildJsonConfig(credProvider : CognitoCachingCredentialsProvider, region: String, identityId: String): JSONObject {
        // validating the ids from credential provider
        val vAK = !credProvider.credentials.awsAccessKeyId.isNullOrBlank()
        val vSK = !credProvider.credentials.awsSecretKey.isNullOrBlank()

        // Only whether the keys are present is logged, not their values.
        Logger.i("AWS_tag", "buildJsonConfig provider: vAK: $vAK, vSK: $vSK, r: $region, i: $identityId")

        val awsConfig = JSONObject()

        // Anything thrown in here, including reading an unset serverUrl, env or identityPool, is
        // logged and then rethrown, so the caller never gets a partially built config.
        try {

            awsConfig.put("UserAgent", "aws-amplify-cli/0.1.0")
            awsConfig.put("Version", "1.0")

            // identity manager config
            val identityManager = JSONObject()
            identityManager.put("Default", JSONObject())
            awsConfig.put("IdentityManager", identityManager)

            // appSync config
            val appSync = JSONObject()
            val default = JSONObject()

            default.put("ApiUrl", serverUrl)
            // Every Region entry uses the region argument, not AWS_APPSYNC_REGION.
            default.put("Region", region)
            default.put("AuthMode", "AWS_IAM")
            default.put("ClientDatabasePrefix", env)

            appSync.put("Default", default)
            awsConfig.put("AppSync", appSync)

            // user identity
            val identityIds = JSONObject()
            val userPoolDefault = JSONObject()
            // This PoolId is the identityId argument, while the CredentialsProvider PoolId below
            // is the configured identityPool.
            userPoolDefault.put("PoolId", identityId)
            userPoolDefault.put("AppClientId", credProvider.credentials.awsAccessKeyId)
            userPoolDefault.put("AppClientSecret", credProvider.credentials.awsSecretKey)
            userPoolDefault.put("Region", region)

            identityIds.put("Default", userPoolDefault)
            awsConfig.put("CognitoUserPool", identityIds)

            // credential provider
            val credProviderContent = JSONObject()
            val identity = JSONObject()
            val identityDefault = JSONObject()

            identityDefault.put("PoolId", identityPool)
            identityDefault.put("Region", region)

            identity.put("Default", identityDefault)
            credProviderContent.put("CognitoIdentity", identity)
            awsConfig.put("CredentialsProvider", credProviderContent)

         } catch (e: Exception) {
            // On this path nothing is returned; the failure is passed on to the caller.
            Logger.e("AWS_tag", "unable to build Json Config for subscriptions, error was $e")
            throw e
        }

        return awsConfig
    }
}
