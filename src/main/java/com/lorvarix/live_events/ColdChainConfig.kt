/*
 * Holds the keys used to read cold chain data: one plain event key and several channel keys. The
 * channel keys are regular expressions with one capture group for the channel number, so "C3TEMP"
 * matches the C temperature pattern with group "3". Each mutable key starts at its constant
 * default and can be reassigned for the whole process.
 */
package com.lorvarix.live_events

object ColdChainConfig {

	const val defaultColdChainEventKey: String = "coldChainTemperature"
	const val defaultColdChainCTempKey: String = "C(\\d+)TEMP"
	const val defaultColdChainTTempKey: String = "T(\\d+)TEMP"
	const val defaultColdChainWTempKey: String = "W(\\d+)TEMP"
	const val defaultColdChainDoorKey: String = "W(\\d+)INPUT"
	const val defaultColdChainSetpointKey: String = "C(\\d+)SETPOINT"
	const val defaultColdChainSupplyTempKey: String = "C(\\d+)SUPPLYTEMP"

	var coldChainEventKey: String = defaultColdChainEventKey
	var cTempChannelKey: String = defaultColdChainCTempKey
	var tTempChannelKey: String = defaultColdChainTTempKey
	var wTempChannelKey: String = defaultColdChainWTempKey
	var doorChannelKey: String = defaultColdChainDoorKey
	var setpointTempChannelKey: String = defaultColdChainSetpointKey
	var supplyTempChannelKey: String = defaultColdChainSupplyTempKey
}
