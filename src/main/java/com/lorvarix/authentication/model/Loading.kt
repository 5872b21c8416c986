/*
 * Single stateless loading state of AuthResultState, typed with Nothing, so it carries no data.
 */
package com.lorvarix.authentication.model

object Loading : AuthResultState<Nothing>()
