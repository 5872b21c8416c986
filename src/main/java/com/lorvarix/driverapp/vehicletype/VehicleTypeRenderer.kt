/*
 * Contract for the pair of drawable resource ids drawn for a vehicle type.
 */
package com.lorvarix.driverapp.vehicletype

import androidx.annotation.DrawableRes

interface VehicleTypeRenderer {
    @DrawableRes
    fun getVehicleBackgroundImage(): Int

    @DrawableRes
    fun getVehicleImage(): Int
}
