/*
 * Keeps the code verifier, state and code challenge of the login in progress as nullable
 * process-wide fields, with a constant key name for each.
 */
package com.lorvarix.authentication

object AuthCurrentCredentials {
     var codeVerifier: String? = null
     var state: String? = null
     var codeChallenge: String? = null

     const val AUTH_CURRENT_CREDENTIALS_CODE_VERIFIER = "Auth_current_credential_code_verifier"
     const val AUTH_CURRENT_CREDENTIALS_STATE = "Auth_current_credential_code_state"
     const val AUTH_CURRENT_CREDENTIALS_CODE_CHALLENGE = "Auth_current_credential_code_challenge"
}
