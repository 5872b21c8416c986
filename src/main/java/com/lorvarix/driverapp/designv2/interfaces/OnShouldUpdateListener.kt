/*
 * Callback telling the home screen to refresh, with a nullable refresh category that each carries
 * its own string key.
 */
package com.lorvarix.driverapp.designv2.interfaces

fun interface OnShouldUpdateListener {
    fun onShouldUpdate(priority: HomeRefreshType?)

    enum class HomeRefreshType(val type: String) {
        PRIORITY("HomeScreenUpdatePriority"),
        SECONDARY("HomeScreenUpdateSecondary"),
        DAILY("HomeScreenUpdateDaily"),
        DB_CACHED("HomeScreenUpdateDB"),
    }
}
