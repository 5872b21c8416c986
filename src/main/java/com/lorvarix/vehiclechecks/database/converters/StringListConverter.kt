/*
 * Converts a List<String> to a JSON array string and back with the shared AppDatabase.moshi, for
 * example ["a","b"], so Room can keep it in one column.
 */
package com.lorvarix.vehiclechecks.database.converters

import androidx.room.TypeConverter
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

class StringListConverter {

    @TypeConverter
    fun saveListAsJsonString(values: List<String>?): String {
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter: JsonAdapter<List<String>> = AppDatabase.moshi.adapter(type)
        return adapter.toJson(values)
    }

    @TypeConverter
    fun jsonStringToList(jsonString: String?): List<String>? {
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter: JsonAdapter<List<String>> = AppDatabase.moshi.adapter(type)
        // Unlike the other list converters, this one accepts and returns nullable values, and
        // there is no !! on the parsed result, so a JSON null literal comes back as a null list.
        return adapter.fromJson(jsonString)
    }
}
