/*
 * Wraps an optional result as a VCHResultState; data defaults to null.
 */
package com.lorvarix.vehiclechecks.utils

data class Success<out T>(val data: T? = null) : VCHResultState<T>()
