/*
 * Energy type strings, visible only inside this module.
 */
package com.lorvarix.live_events

internal object LiveEventsConst {
	const val ENERGY_TYPE_EV = "EV"
	const val ENERGY_TYPE_PHEV = "PHEV"
}
