/*
 * Converts a single StringValues object to JSON text and back through AppDatabase.moshi; unlike
 * the list converters, the reader returns the adapter's result unchecked, so it may be null.
 */
package com.lorvarix.driverapp.database.converters

import androidx.room.TypeConverter
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.StringValues
import java.io.IOException

class StringValuesConverter {

    @TypeConverter
    fun StringValuesToJsonString(data: StringValues): String = AppDatabase.moshi.adapter(StringValues::class.java).toJson(data)

    @TypeConverter
    @Throws(IOException::class)
    fun jsonStringToStringValues(json: String): StringValues? = AppDatabase.moshi.adapter(StringValues::class.java).fromJson(json)
}
