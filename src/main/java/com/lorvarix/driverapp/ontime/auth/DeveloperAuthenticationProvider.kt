/*
 * Supplies a developer-authenticated Cognito identity from a token and identity id held in memory,
 * set by the public constructor or by the two setters. Each value is stored both here and in the
 * base provider. refresh fetches nothing: it writes the held token and identity id back into the
 * base provider and returns the token.
 */
package com.lorvarix.driverapp.ontime.auth

import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider
import com.amazonaws.regions.Regions
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentity
import com.lorvarix.driverapp.ontime.OnTimeConfig

class DeveloperAuthenticationProvider : AWSAbstractCognitoDeveloperIdentityProvider
{
    // Kept beside the base class's token so refresh can reapply it; setLoadedToken updates both
    // copies.
    private var loadedToken: String? = null
    private var loadedIdentityId: String? = null
    private var providerName: String? = null

    constructor(
        token: String?,
        identity: String?,
        identityPoolId: String?,
        providerName: String
    ) : super(null, identityPoolId, OnTimeConfig.AWS_APPSYNC_REGION)
    {
        this.loadedToken = token
        this.loadedIdentityId = identity
        this.providerName = providerName

        this.setToken(token)
        this.setIdentityId(identity)
    }

    private constructor(accountId: String?, identityPoolId: String, region: Regions) : super(
        accountId,
        identityPoolId,
        region)

    private constructor(accountId: String?, identityPoolId: String, cb: ClientConfiguration, region: Regions)
            : super(accountId, identityPoolId, cb, region)

    private constructor(accountId: String?, identityPoolId: String, cibClient: AmazonCognitoIdentity?)
            : super(accountId, identityPoolId, cibClient)

    override fun getProviderName(): String {
        // Set only by the public constructor; the private constructors leave it null, and then
        // this call throws.
        return this.providerName!!
    }

    override fun getIdentityId(): String
    {
        // Needs an identity id from the constructor or setLoadedIdentityId, or the !! throws.
        return this.loadedIdentityId!!
    }

    override fun refresh(): String
    {
        this.setToken(this.loadedToken)
        // Pushes the held pair into the base provider; the returned token throws if none was ever
        // set.
        this.update(this.loadedIdentityId, this.loadedToken)
        return this.loadedToken!!
    }

    fun setLoadedToken(_token: String?) {
        loadedToken = _token
        setToken(loadedToken)
    }

    fun setLoadedIdentityId(_identity: String?) {
        loadedIdentityId = _identity
        setIdentityId(loadedIdentityId)
    }
}
