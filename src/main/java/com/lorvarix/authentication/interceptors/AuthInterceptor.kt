/*
 * An OkHttp interceptor that adds the auth headers to outgoing requests and unpacks gzip-encoded
 * replies before the caller sees them. The token comes from setAuthToken and the other header
 * value from onTimeToken, and both must be set before a request is made for them to be sent. On
 * the way back, a reply marked gzip is read fully into memory, decompressed, and rebuilt with an
 * uncompressed body.
 */
package com.lorvarix.authentication.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.GzipSource
import okio.buffer

/**
 *
 * This is used for adding authentication params to the requests
 */
internal class AuthInterceptor : Interceptor {
    var token: String = ""
    var onTimeToken: String = ""

    fun setAuthToken(token: String) {
        this.token = token
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Requests carrying a No-Authentication header, and all requests while the token is empty,
        // go out unchanged and so do not ask for gzip either.
        if (request.header("No-Authentication") == null && token.isNotEmpty()) {
            request =
                request.newBuilder()
                    .addHeader("Authorization", token)
                    .addHeader("x-connect-token", onTimeToken)
                    .addHeader("Accept-Encoding", "gzip")
                    .addHeader(
                        "Accept",
                        "*/*",
                    ).build()
        }

        val response = chain.proceed(request)
        return if (isGzipped(response)) {
            unzip(response)
        } else {
            response
        }
    }

    /**
     * The match is case-sensitive, so a reply marked "GZIP" is passed through still compressed.
     */
    private fun isGzipped(response: Response): Boolean =
        (
            response.header("Content-Encoding") != null &&
                response.header("Content-Encoding").equals(
                    "gzip",
                    ignoreCase = false,
                )
        )

    private fun unzip(response: Response): Response {
        val body = response.body ?: return response
        val gzipSource = GzipSource(body.source())
        val bufferedGzipSource = gzipSource.buffer()
        // The whole decompressed body is read into memory as raw bytes.
        val decompressed = bufferedGzipSource.use { it.readByteArray() }

        val responseBody =
            decompressed.toResponseBody(body.contentType())

        // Both headers describe the compressed bytes, so they are dropped once the body holds the
        // unpacked bytes.
        val newHeaders = response.headers.newBuilder()
            .removeAll("Content-Encoding")
            .removeAll("Content-Length")
            .build()
        return response.newBuilder()
            .headers(newHeaders)
            .body(responseBody)
            .message(response.message)
            .build()
    }
}
