package com.lorvarix.authentication.interceptors

import android.content.Context
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.authentication.exceptions.NetworkConnectionException
import com.lorvarix.usersettings.utils.Utils
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 *
 * This is used for adding Network Connectivity check to the requests before sending them to the backend.
 * If internet is not there, it throws a [NetworkConnectionException].
 * @param context to validate connectivity using [Utils.isConnected]
 */
internal class NetworkInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // Fails before anything is sent when Utils.isConnected reports no connectivity.
        if (!Utils.isConnected(context)) {
            throw NetworkConnectionException()
        }

        try {
            return chain.proceed(request)
        } catch (e: Exception) {
            // UnknownHostException is rethrown as is; every other failure is logged to Analytics
            // with its class name and surfaced as NetworkConnectionException.
            when (e) {
                is UnknownHostException -> {
                    throw e
                }

                else -> {
                    Analytics.trackEvent(context, Analytics.EVENT_NETWORK_ERROR, JSONObject().apply { put("type", e::class.java.name) })
                    throw NetworkConnectionException()
                }
            }
        }
    }
}
