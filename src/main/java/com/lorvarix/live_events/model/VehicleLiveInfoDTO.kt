/*
 * Turns a parsed live-info payload into an Asset row. It copies the vehicle and tracking fields
 * and attaches only the cold chain readings. From the vehicle's latest events it keeps those whose
 * key is the configured cold chain event key. Within each such event it keeps only the configured
 * temperature, setpoint and door channels. Tracking values may all be absent, but the conversion
 * throws when the vehicle or its id is null.
 */
package com.lorvarix.live_events.model

import com.lorvarix.live_events.model.CurrentOdometerDTO.Companion.toCurrentOdometer
import com.lorvarix.live_events.model.PrimaryFuelSourceDTO.Companion.toPrimaryFuelSource
import com.lorvarix.live_events.model.SecondaryFuelSourceDTO.Companion.toSecondaryFuelSource
import com.lorvarix.live_events.ColdChainConfig
import com.lorvarix.live_events.database.entity.Asset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleLiveInfoDTO(
    val assignedVehicleType: String = "",
    @Json(name = "trackingLive") val trackingLive: TrackingLiveDTO?,
    @Json(name = "vehicle") val vehicle: VehicleDTO?
) {
    /**
     * These keys are read from ColdChainConfig once, when the companion is first used, so later
     * config changes are not picked up.
     */
    companion object {
        val doorKey: String = ColdChainConfig.doorChannelKey
        val eventKey = ColdChainConfig.coldChainEventKey
        val cTempKey = ColdChainConfig.cTempChannelKey
        val tTempKey = ColdChainConfig.tTempChannelKey
        val wTempKey = ColdChainConfig.wTempChannelKey
        val supplyTempKey = ColdChainConfig.supplyTempChannelKey
        val setPointKey = ColdChainConfig.setpointTempChannelKey

        /**
         * Builds the filtered event list first and then the Asset, so vehicle data is only
         * required at construction time.
         */
        fun VehicleLiveInfoDTO.toAsset(): Asset {
            val latestEventDTOs: MutableList<LatestEventDTO> = mutableListOf()
            // Keep only cold chain events, reduced to their cold chain channels
            this.vehicle?.latestEvents?.takeIf { latestEvents ->
                latestEvents.isNotEmpty()
            }?.apply {
                // Events keep their incoming order; only the channels inside each kept event are
                // reordered.
                for (eDTO in this) {
                    // Uses exact string equality, so an event whose key differs only in case is
                    // dropped.
                    if (eDTO.eventKey.equals(eventKey)) {
                        val lDTOs: MutableList<LatestEventChannelDTO> = mutableListOf()
                        val channelKeysSet = setOf(tTempKey, cTempKey, doorKey, setPointKey, wTempKey, supplyTempKey)
                        // The keys are joined as regex alternatives, so any regex metacharacters
                        // in a configured key act as pattern syntax rather than literal text.
                        val pattern = channelKeysSet.joinToString("|").toRegex()
                        for (cDTO in eDTO.channels) {
                            // A null channel key is compared as an empty string instead of
                            // failing.
                            val key = cDTO.key ?: ""

                            // matches() needs the whole key to equal one alternative, so with keys
                            // "a" and "b" the channel "ab" is rejected.
                            if (pattern.matches(key)) {
                                lDTOs.add(cDTO)
                            }
                        }
                        // An event with no matching channels is left out completely rather than
                        // added with an empty list.
                        if (lDTOs.isNotEmpty()) {
                            // Orders by order first and breaks ties by label, so two channels with
                            // order 1 are arranged alphabetically.
                            lDTOs.sortWith(
                                compareBy({ it.order }, { it.label })
                            )
                            latestEventDTOs.add(LatestEventDTO(eDTO.eventDateTime, eDTO.eventKey, eDTO.eventLabel, lDTOs))
                        }
                    }
                }
            }
            // vehicle?.id!! throws when either vehicle or its id is null, so every later vehicle!!
            // here is already known to pass.
            return Asset(
                vehicle?.id!!,
                vehicle!!.registration,
                vehicle!!.name,
                vehicle!!.groupName,
                vehicle!!.groupId,
                vehicle!!.make,
                vehicle!!.model,
                vehicle!!.status,
                vehicle!!.type,
                trackingLive?.heading,
                trackingLive?.longitude,
                trackingLive?.latitude,
                trackingLive?.formattedAddress,
                trackingLive?.eventType,
                trackingLive?.speed,
                trackingLive?.date,
                trackingLive?.privacy,
                null,
                vehicle!!.energy,
                trackingLive?.electricRangeKm,
                trackingLive?.electricRangeKmEstimated,
                trackingLive?.electricBatteryLevelPercent,
                trackingLive?.electricBatteryLevelPercentEstimated,
                trackingLive?.electricCharging,
                trackingLive?.electricChargingTimeRemainingMins,
                null,
                assignedVehicleType,
                vehicle!!.currentOdometer?.let {
                    it.toCurrentOdometer()
                },
                vehicle!!.primaryFuelSource?.let {
                    it.toPrimaryFuelSource()
                },
                vehicle!!.secondaryFuelSource?.let {
                    it.toSecondaryFuelSource()
                },
                trackingLive?.engineTotalHoursType,
                trackingLive?.engineTotalHours,
                latestEventDTOs
            )
        }
    }
}
