package com.lorvarix.vehiclechecks.utils

/**
 * A failed result, carrying its message.
 */
data class Error(val error: String) : VCHResultState<Nothing>()
