/*
 * Holds the authentication settings and listener in one process-wide singleton set up by chained
 * setters, each of which stores its value and returns the object itself. The lateinit URLs, scheme
 * and client id must be set before they are read, or Kotlin throws
 * UninitializedPropertyAccessException. The challenge key names start with defaults that the
 * setters can override.
 */
package com.lorvarix.authentication

import com.lorvarix.authentication.interfaces.OnAuthenticationListener

object AuthenticationConfig {
     const val keyCode = "code"
     const val keyState = "state"

    lateinit var baseURL : String
        private set
    lateinit var loginBaseURL : String
        private set
    lateinit var redirectURI : String
        private set
    /**
     * This property is private and has no getter, so it is read through callBackScheme(), which
     * throws if no scheme was set.
     */
    private lateinit var callBackScheme : String
    lateinit var clientId : String
        private set

    var keyCodeChallenge: String = "code_challenge"

    var keyCodeChallengeMethod: String =
        "code_challenge_method"

    var customParam: String = ""
        private set
    var customValue: String = ""
        private set

    fun baseURL(url: String) : AuthenticationConfig {
        baseURL = url
        return this
    }

    fun loginBaseURL(url: String) : AuthenticationConfig {
        loginBaseURL = url
        return this
    }

    fun redirectURI(redirectURI: String) : AuthenticationConfig {
        this.redirectURI = redirectURI
        return this
    }
    fun callBackScheme(scheme: String) : AuthenticationConfig {
        callBackScheme = scheme
        return this
    }
    fun callBackScheme() : String {
        return callBackScheme
    }
    fun clientId(clientId: String) : AuthenticationConfig {
        this.clientId = clientId
        return this
    }
    /**
     * Sets the name and value together; until this is called both stay empty strings.
     */
    fun customParam(customParam: String, customValue: String) : AuthenticationConfig{
        this.customParam = customParam
        this.customValue = customValue
        return this
    }

    fun keyCodeChallenge(keyCodeChallenge: String) : AuthenticationConfig {
        this.keyCodeChallenge = keyCodeChallenge
        return this
    }

    fun keyCodeChallengeMethod(keyCodeChallengeMethod: String)  : AuthenticationConfig{
        this.keyCodeChallengeMethod = keyCodeChallengeMethod
        return this
     }

     /**
      * Nullable and never cleared here, so readers must handle the null returned before a listener
      * is set.
      */
     private var authenticationListener : OnAuthenticationListener? = null

     fun setAuthenticationListener(listener: OnAuthenticationListener) {
         authenticationListener = listener
     }

     fun getAuthenticationListener() : OnAuthenticationListener? {
         return authenticationListener
     }
}
