/*
 * Stores an AmendedEndCoordinateDTO in a TEXT column as JSON and parses it back through
 * AppDatabase.moshi, which must be assigned before Room calls either method or the lateinit access
 * throws.
 */
package com.lorvarix.driverapp.database.converters

import androidx.room.TypeConverter
import com.lorvarix.driverapp.businessmileage.model.AmendedEndCoordinateDTO
import com.lorvarix.driverapp.database.AppDatabase
import java.io.IOException

class AmendedEndCoordinateConverter {

    @TypeConverter
    fun coordinateToJsonString(data: AmendedEndCoordinateDTO): String = AppDatabase.moshi.adapter(AmendedEndCoordinateDTO::class.java).toJson(data)

    @TypeConverter
    @Throws(IOException::class)
    fun jsonStringToCoordinate(json: String): AmendedEndCoordinateDTO? = AppDatabase.moshi.adapter(AmendedEndCoordinateDTO::class.java).fromJson(json)
}
