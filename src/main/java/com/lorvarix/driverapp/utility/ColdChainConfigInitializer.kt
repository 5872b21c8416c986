/*
 * Loads the cold chain filter keys from remote config into ColdChainConfig, falling back to
 * built-in patterns when a remote value is blank. Each channel key goes through correctPattern
 * before the blank check, so a remote pattern written with doubled backslashes becomes a usable
 * regex, while a blank one still gets the default.
 */
package com.lorvarix.driverapp.utility

import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.live_events.ColdChainConfig

object ColdChainConfigInitializer {
    fun setColdChainFilterKeys() {
        // The event key is a plain name, not a pattern, so it skips correctPattern.
        ColdChainConfig.coldChainEventKey = valueOrDefault(RemoteConfigManager.getString("cold_chain_event_key"), "coldChainTemperature")
        // A remote value W(\\d+)INPUT, with two backslash characters, is stored as W(\d+)INPUT.
        ColdChainConfig.doorChannelKey = valueOrDefault(
            correctPattern(RemoteConfigManager.getString("cold_chain_door_channel_key")),
            "W(\\d+)INPUT"
        )
        ColdChainConfig.tTempChannelKey = valueOrDefault(
            correctPattern(RemoteConfigManager.getString("cold_chain_t_temp_channel_key")),
            "T(\\d+)TEMP"
        )
        ColdChainConfig.cTempChannelKey = valueOrDefault(
            correctPattern(RemoteConfigManager.getString("cold_chain_c_temp_channel_key")),
            "C(\\d+)TEMP"
        )
        ColdChainConfig.setpointTempChannelKey = valueOrDefault(
            correctPattern(RemoteConfigManager.getString("cold_chain_setpoint_temp_channel_key")),
            "C(\\d+)SETPOINT"
        )
        ColdChainConfig.supplyTempChannelKey = valueOrDefault(
            correctPattern(RemoteConfigManager.getString("cold_chain_supplytemp_channel_key")),
            "C(\\d+)SUPPLYTEMP"
        )
        ColdChainConfig.wTempChannelKey = valueOrDefault(
            correctPattern(RemoteConfigManager.getString("cold_chain_w_temp_channel_key")),
            "W(\\d+)TEMP"
        )
    }

    /**
     * Whitespace-only values count as blank, so a remote value of two spaces yields the default.
     */
    private fun valueOrDefault(value: String, default: String) = if (value.isBlank()) default else value

    // Collapses doubled backslashes into single ones
    private fun correctPattern(pattern: String): String = pattern.replace("\\\\", "\\")
}
