/*
 * Maps a StartCoordinateDTO to and from the JSON text in its column, using the adapter
 * AppDatabase.moshi supplies for that class, which has to be set before Room first converts a row.
 */
package com.lorvarix.driverapp.database.converters

import androidx.room.TypeConverter
import com.lorvarix.driverapp.businessmileage.model.StartCoordinateDTO
import com.lorvarix.driverapp.database.AppDatabase
import java.io.IOException

class StartCoordinateConverter {

    @TypeConverter
    fun coordinateToJsonString(data: StartCoordinateDTO): String = AppDatabase.moshi.adapter(StartCoordinateDTO::class.java).toJson(data)

    @TypeConverter
    @Throws(IOException::class)
    fun jsonStringToCoordinate(json: String): StartCoordinateDTO? = AppDatabase.moshi.adapter(StartCoordinateDTO::class.java).fromJson(json)
}
