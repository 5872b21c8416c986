/*
 * Builds the ordered list of home-screen widget ids for one-, two- or three-column layouts. Each
 * builder reads the settings once from SettingsLibs, then runs the same six private extension
 * helpers on a fresh ArrayList in that layout's order. Each helper appends at most one id, so
 * every id appears at most once and list order is display order. The helpers log settings values,
 * but they decide using the utility has…Features checks. The vehicle and cold chain helpers also
 * use the passed-in data.
 */
package com.lorvarix.driverapp.designv2.widgets

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.utility.hasColdChainFeatures
import com.lorvarix.driverapp.utility.hasDriverBehaviourFeatures
import com.lorvarix.driverapp.utility.hasOntimeFeatures
import com.lorvarix.driverapp.utility.hasTaxExpenseFeatures
import com.lorvarix.driverapp.utility.hasVehicleAssignmentFeatures
import com.lorvarix.driverapp.utility.hasVehicleCheckFeatures
import com.lorvarix.live_events.model.LatestEventDTO
import com.lorvarix.live_events.model.VehicleLiveInfoDTO
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.publicapi.SettingsImpl

class WidgetsOrder {
    companion object {
        const val WIDGET_DUMMY = "widget_dummy"
        const val WIDGET_ONTIME = "widget_ontime"
        const val WIDGET_PERFORMANCE = "widget_performance"
        const val WIDGET_VEHICLE_CHECK = "widget_vehicle_check"
        const val WIDGET_BUSINESS_MILEAGE = "widget_business_mileage"
        const val WIDGET_VEHICLE = "widget_vehicle"
        const val WIDGET_COLDCHAIN = "widget_coldchain"

        /**
         * Single-column order is vehicle, jobs, performance, vehicle check, business mileage, cold
         * chain. With only on-time and driver behaviour enabled and no vehicle, the result is
         * [widget_ontime, widget_performance].
         */
        fun getListOfWidgetsSingleColumn(
            hasVehicleAssigned: Boolean,
            vehiclesInList: Int,
            coldChainData: List<LatestEventDTO>?,
        ): ArrayList<String> {
            // The settings are fetched once here and shared by every helper call below.
            val personSettings = SettingsLibs.settings()
            val listOfWidgets = ArrayList<String>().apply {
                addVehicleWidgetIfNeeded(personSettings, hasVehicleAssigned, vehiclesInList)
                addJobsWidgetUfNeeded(personSettings)
                addPerformanceWidgetIfNeeded(personSettings)
                addVehicleCheckWidgetIfNeeded(personSettings)
                addBusinessMileageWidgetIfNeeded()
                addColdChainIfNeeded(coldChainData)
            }

            return listOfWidgets
        }

        /**
         * Three-column order moves performance and vehicle check ahead of jobs. The other
         * positions are the same as the single-column list.
         */
        fun getListOfWidgetsThreeColumn(
            hasVehicleAssigned: Boolean,
            vehiclesInList: Int,
            coldChainData: List<LatestEventDTO>?,
        ): ArrayList<String> {
            val personSettings = SettingsLibs.settings()
            val listOfWidgets = ArrayList<String>().apply {
                addVehicleWidgetIfNeeded(personSettings, hasVehicleAssigned, vehiclesInList)
                addPerformanceWidgetIfNeeded(personSettings)
                addVehicleCheckWidgetIfNeeded(personSettings)
                addJobsWidgetUfNeeded(personSettings)
                addBusinessMileageWidgetIfNeeded()
                addColdChainIfNeeded(coldChainData)
            }

            return listOfWidgets
        }

        /**
         * Two-column order puts performance before jobs and vehicle check after jobs.
         */
        fun getListOfWidgetsTwoColumn(
            hasVehicleAssigned: Boolean,
            vehiclesInList: Int,
            coldChainData: List<LatestEventDTO>?,
        ): ArrayList<String> {
            val personSettings = SettingsLibs.settings()
            val listOfWidgets = ArrayList<String>().apply {
                addVehicleWidgetIfNeeded(personSettings, hasVehicleAssigned, vehiclesInList)
                addPerformanceWidgetIfNeeded(personSettings)
                addJobsWidgetUfNeeded(personSettings)
                addVehicleCheckWidgetIfNeeded(personSettings)
                addBusinessMileageWidgetIfNeeded()
                addColdChainIfNeeded(coldChainData)
            }

            return listOfWidgets
        }

        private fun ArrayList<String>.addColdChainIfNeeded(
            coldChainData: List<LatestEventDTO>?,
        ) {
            // When the cold chain feature is off, the data is never examined.
            if (hasColdChainFeatures()) {
                val predefinedNames = setOf(
                    VehicleLiveInfoDTO.tTempKey,
                    VehicleLiveInfoDTO.cTempKey,
                    VehicleLiveInfoDTO.setPointKey,
                    VehicleLiveInfoDTO.wTempKey,
                    VehicleLiveInfoDTO.supplyTempKey,
                )

                // Matches any channel key equal to one of the temperature keys
                val regex = predefinedNames.joinToString("|").toRegex()

                // This counts matching channels across all events, and a null event list counts as
                // 0. For example, two events with channels keyed tTempKey and setPointKey give a
                // count of 2. Only whether the count is positive matters.
                val matchingSensorNames = coldChainData
                    ?.flatMap { it.channels }
                    ?.filter { it.key.orEmpty().matches(regex) }
                    ?.size ?: 0

                if (matchingSensorNames > 0) {
                    add(WIDGET_COLDCHAIN)
                }
            }
        }

        /**
         * The logged isVehicleChecksSupported value does not affect the outcome; only
         * hasVehicleCheckFeatures does.
         */
        private fun ArrayList<String>.addVehicleCheckWidgetIfNeeded(personSettings: SettingsImpl) {
            Logger.d(
                "Driver App",
                "--getListOfWidgets: isVehicleCheckSupported: ${personSettings.isVehicleChecksSupported()}, isVehicleCheckEnabledInBuild: true",
            )

            if (hasVehicleCheckFeatures()) {
                add(WIDGET_VEHICLE_CHECK)
            }
        }

        private fun ArrayList<String>.addVehicleWidgetIfNeeded(
            personSettings: SettingsImpl,
            hasVehicleAssigned: Boolean,
            vehiclesInList: Int,
        ) {
            Logger.d(
                "Driver App",
                "--getListOfWidgets: vehiclesInList: $vehiclesInList, hasVehicleAssigned: $hasVehicleAssigned, isVehicleAssignmentSupported: ${personSettings.isVehicleAssignmentSupported()}",
            )

            // An assigned vehicle always adds the widget, even with assignment features off.
            // Without one, assignment features must be on and vehiclesInList must be at least 1.
            // If both are false or the count is 0, the widget is not added.
            if (hasVehicleAssigned || (hasVehicleAssignmentFeatures() && vehiclesInList > 0)) {
                add(WIDGET_VEHICLE)
            }
        }

        private fun ArrayList<String>.addBusinessMileageWidgetIfNeeded() {
            // No settings are consulted; the tax expense feature check alone decides.
            if (hasTaxExpenseFeatures()) {
                add(WIDGET_BUSINESS_MILEAGE)
            }
        }

        private fun ArrayList<String>.addPerformanceWidgetIfNeeded(personSettings: SettingsImpl) {
            // This value is read only for the log line; hasDriverBehaviourFeatures makes the
            // decision.
            val isBehaviourSupported = personSettings.isDriverBehaviourSupported()
            Logger.d("Driver App", "--getListOfWidgets: isBehaviourSupported: $isBehaviourSupported")

            if (hasDriverBehaviourFeatures()) {
                add(WIDGET_PERFORMANCE)
            }
        }

        private fun ArrayList<String>.addJobsWidgetUfNeeded(personSettings: SettingsImpl) {
            Logger.d(
                "Driver App",
                "--getListOfWidgets: isOnTimeSupported: ${personSettings.isOnTimeSupported()}, isOnTimeInBuild: true",
            )

            // The jobs widget is identified by WIDGET_ONTIME, and it is gated only on
            // hasOntimeFeatures.
            if (hasOntimeFeatures()) {
                add(WIDGET_ONTIME)
            }
        }
    }
}
