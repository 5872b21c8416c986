/*
 * Round-trips an EndCoordinateDTO through a JSON string column using AppDatabase.moshi; the
 * reader's return type is nullable and passes on whatever the adapter's fromJson returns.
 */
package com.lorvarix.driverapp.database.converters

import androidx.room.TypeConverter
import com.lorvarix.driverapp.businessmileage.model.EndCoordinateDTO
import com.lorvarix.driverapp.database.AppDatabase
import java.io.IOException

class EndCoordinateConverter {

    @TypeConverter
    fun coordinateToJsonString(data: EndCoordinateDTO): String = AppDatabase.moshi.adapter(EndCoordinateDTO::class.java).toJson(data)

    @TypeConverter
    @Throws(IOException::class)
    fun jsonStringToCoordinate(json: String): EndCoordinateDTO? = AppDatabase.moshi.adapter(EndCoordinateDTO::class.java).fromJson(json)
}
