/*
 * Maps each asset type key to the two drawable resources shown for that vehicle. Each constant
 * overrides both VehicleTypeRenderer methods in its own body, so adding a constant means supplying
 * both images. Most constants use a lowercase key with their own matching drawable pair.
 */
package com.lorvarix.driverapp.vehicletype

import com.lorvarix.driverapp.R

/**
 * assetType holds the key string for the constant, for example "van_box" for VAN_BOX; it is not
 * unique across all constants.
 */
enum class VehicleType(val assetType: String) : VehicleTypeRenderer {
    BUS("bus") {
        override fun getVehicleBackgroundImage() = R.drawable.bus_background
        override fun getVehicleImage() = R.drawable.bus
    },
    CAR("car") {
        override fun getVehicleBackgroundImage() = R.drawable.car_background
        override fun getVehicleImage() = R.drawable.car
    },
    CAR_ESTATE("car_estate") {
        override fun getVehicleBackgroundImage() = R.drawable.car_estate_background
        override fun getVehicleImage() = R.drawable.car_estate
    },
    CAR_SPORTS("car_sports") {
        override fun getVehicleBackgroundImage() = R.drawable.car_sports_background
        override fun getVehicleImage() = R.drawable.car_sports
    },
    COACH("coach") {
        override fun getVehicleBackgroundImage() = R.drawable.coach_background
        override fun getVehicleImage() = R.drawable.coach
    },
    HGV("hgv") {
        override fun getVehicleBackgroundImage() = R.drawable.hgv_background
        override fun getVehicleImage() = R.drawable.hgv
    },
    RIGID("rigid") {
        override fun getVehicleBackgroundImage() = R.drawable.rigid_background
        override fun getVehicleImage() = R.drawable.rigid
    },
    TRAILER("trailer") {
        override fun getVehicleBackgroundImage() = R.drawable.trailer_background
        override fun getVehicleImage() = R.drawable.trailer
    },
    VAN("van") {
        override fun getVehicleBackgroundImage() = R.drawable.van_background
        override fun getVehicleImage() = R.drawable.van
    },
    VAN_BOX("van_box") {
        override fun getVehicleBackgroundImage() = R.drawable.van_box_background
        override fun getVehicleImage() = R.drawable.van_box
    },
    VAN_LCV("van_lcv") {
        override fun getVehicleBackgroundImage() = R.drawable.van_lcv_background
        override fun getVehicleImage() = R.drawable.van_lcv
    },
    VAN_SMALL("van_small") {
        override fun getVehicleBackgroundImage() = R.drawable.van_small_background
        override fun getVehicleImage() = R.drawable.van_small
    },
    /**
     * UNDEFINED shares the empty key with UNASSIGNED, so assetType alone cannot tell these two
     * apart, and it reuses the plain van images instead of having its own.
     */
    UNDEFINED("") {
        override fun getVehicleBackgroundImage() = R.drawable.van_background
        override fun getVehicleImage() = R.drawable.van
    },
    /**
     * Uses one drawable for both the background and the vehicle image, unlike every other
     * constant, which has a separate background drawable.
     */
    UNASSIGNED("") {
        override fun getVehicleBackgroundImage() = R.drawable.unassigned_home_vehicles
        override fun getVehicleImage() = R.drawable.unassigned_home_vehicles
    }
}
