/*
 * Error response model; every field has a default, an empty string or false.
 */
package com.lorvarix.authentication.exceptions

import androidx.annotation.Keep

@Keep
data class ApiError(
    val status: String? = "",
    val success: Boolean = false,
    val token_type: String = "",
    val error: String = "",
    val error_description: String = ""
)
