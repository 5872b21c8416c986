/*
 * Holds the base URLs set at startup; reading either property before its setter has run throws
 * UninitializedPropertyAccessException.
 */
package com.lorvarix.live_events

import com.lorvarix.analyticslogging.Logger

object LiveEventsConfig {
	lateinit var baseURL: String
		private set
	lateinit var baseURLChargePoints: String
		private set

	/**
	 * Logs only that the URL was set, not its value.
	 */
	fun baseURL(baseURL: String) {
		Logger.v("LibInit", "LiveEvents: baseURL set")
		this.baseURL = baseURL
	}

	fun baseURLChargePoints(baseURL: String) {
		this.baseURLChargePoints = baseURL
	}
}
