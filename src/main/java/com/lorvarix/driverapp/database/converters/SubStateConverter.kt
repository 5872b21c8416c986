/*
 * Persists a List<SubStatuses> as one JSON array string and restores it, using an adapter for that
 * parameterized list type from AppDatabase.moshi, which has to be set before Room first converts a
 * row.
 */
package com.lorvarix.driverapp.database.converters

import androidx.room.TypeConverter
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.SubStatuses
import com.squareup.moshi.Types
import java.io.IOException

class SubStateConverter {

    @TypeConverter
    fun subStateListToJsonString(values: List<SubStatuses>): String {
        val type = Types.newParameterizedType(List::class.java, SubStatuses::class.java)
        val adapter = AppDatabase.moshi.adapter<List<SubStatuses>>(type)
        return adapter.toJson(values)
    }

    @TypeConverter
    @Throws(IOException::class)
    fun jsonStringToSubStateList(jsonString: String): List<SubStatuses> {
        val type = Types.newParameterizedType(List::class.java, SubStatuses::class.java)
        val adapter = AppDatabase.moshi.adapter<List<SubStatuses>>(type)
        // A null from fromJson fails the !! with NullPointerException, so this reader never
        // returns null.
        return adapter.fromJson(jsonString)!!
    }
}
