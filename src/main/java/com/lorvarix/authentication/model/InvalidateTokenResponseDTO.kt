/*
 * Response body of the token invalidation call, with an optional error message.
 */
package com.lorvarix.authentication.model

data class InvalidateTokenResponseDTO(
    var errorMsg: String?
)
