/*
 * Serialises an AmendedStartCoordinateDTO to JSON for storage and parses it back on read, both
 * through the shared AppDatabase.moshi; malformed stored JSON surfaces as an exception from
 * fromJson.
 */
package com.lorvarix.driverapp.database.converters

import androidx.room.TypeConverter
import com.lorvarix.driverapp.businessmileage.model.AmendedStartCoordinateDTO
import com.lorvarix.driverapp.database.AppDatabase
import java.io.IOException

class AmendedStartCoordinateConverter {

    @TypeConverter
    fun coordinateToJsonString(data: AmendedStartCoordinateDTO): String = AppDatabase.moshi.adapter(AmendedStartCoordinateDTO::class.java).toJson(data)

    @TypeConverter
    @Throws(IOException::class)
    fun jsonStringToCoordinate(json: String): AmendedStartCoordinateDTO? = AppDatabase.moshi.adapter(AmendedStartCoordinateDTO::class.java).fromJson(json)
}
