/*
 * Groups three stateless helpers: a connectivity check, error-code extraction from a JSON error
 * body, and conversion of enabled feature names into a Firebase filter string. None of them shares
 * state, so they can be called in any order.
 */
package com.lorvarix.usersettings.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempErrorDTO
import com.squareup.moshi.Moshi

object Utils {
    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // There are two early exits: with no active network, or with no capabilities for that
        // network, the result is false before any transport is checked.
        val network: Network = connectivityManager.activeNetwork ?: return false
        val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Any one of Wi-Fi, cellular, Bluetooth, Ethernet or VPN counts as connected; other
        // transport types fall through to false.
        return when {
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                true
            }

            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                true
            }

            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                true
            }

            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                true
            }

            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                true
            }

            else -> false
        }
    }

    /**
     * Returns the errorCode field of a VehicleTempErrorDTO parsed from the string, or null when
     * there is no code.
     */
    fun parseError(moshi: Moshi, errorJsonString: String): String? {
        var vehicleTempErrorDTO: VehicleTempErrorDTO? = null
        // Any exception, whether from building the adapter or from malformed JSON, is swallowed,
        // which leaves the DTO null and makes the result null.
        try {
            val jsonAdapter = moshi.adapter(VehicleTempErrorDTO::class.java)
            vehicleTempErrorDTO = jsonAdapter.fromJson(errorJsonString)
        } catch (e: Exception) {
            // No need to throw an error here
        }
        return vehicleTempErrorDTO?.errorCode
    }

    /**
     * The output order is fixed by these checks, not by the input order. For example,
     * ["job_manager", "TE_mobile", "job_driver"] gives "ontime_jobs, expenses", because
     * "job_manager" has no mapping. A name repeated in the input still adds its filter only once.
     */
    fun pickFirebaseFeaturesForFilter(enabledFeatures: Array<String>): String {
        val featureList = ArrayList<String>()

        if (enabledFeatures.contains(SettingConst.FeatureKey.FEATURE_ONTIME_FUNCTIONALITY.featureName)) {
            featureList.add(SettingConst.FIREBASE_FILTER_FEATURE_ONTIME)
        }

        if (enabledFeatures.contains(SettingConst.FeatureKey.FEATURE_VEHICLE_CHECKS_MOBILE_APP.featureName)) {
            featureList.add(SettingConst.FIREBASE_FILTER_FEATURE_VCH)
        }

        if (enabledFeatures.contains(SettingConst.FeatureKey.FEATURE_TE_MOBILE.featureName)) {
            featureList.add(SettingConst.FIREBASE_FILTER_FEATURE_EXPENSES)
        }

        if (enabledFeatures.contains(SettingConst.FeatureKey.FEATURE_DRIVER_BEHAVIOUR_CWS.featureName)) {
            featureList.add(SettingConst.FIREBASE_FILTER_FEATURE_BEHAVIOUR)
        }

        if (enabledFeatures.contains(SettingConst.FeatureKey.FEATURE_ONTIME_CREATE_JOBS.featureName)) {
            featureList.add(SettingConst.FIREBASE_FILTER_FEATURE_CREATE_JOBS)
        }

        // joinToString uses its default ", " separator. An empty list would also join to "", so
        // the else branch only makes the empty result explicit.
        return if (featureList.size> 0) { featureList.joinToString() } else { "" }
    }
}
