/*
 * Turns a List<String> into a JSON array string held in one column and back, using a List<String>
 * adapter obtained from AppDatabase.moshi on every call.
 */
package com.lorvarix.driverapp.database.converters

import androidx.room.TypeConverter
import com.lorvarix.driverapp.database.AppDatabase
import com.squareup.moshi.Types
import java.io.IOException

class StringConverter {

    @TypeConverter
    fun StringListToJsonString(values: List<String>): String {
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter = AppDatabase.moshi.adapter<List<String>>(type)
        return adapter.toJson(values)
    }

    @TypeConverter
    @Throws(IOException::class)
    fun jsonStringToStringList(jsonString: String): List<String> {
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter = AppDatabase.moshi.adapter<List<String>>(type)
        // Any null the adapter returns is rejected by !!, which throws NullPointerException
        // instead of returning null.
        return adapter.fromJson(jsonString)!!
    }
}
