/*
 * Lets Room store a List<ChecksRequestDTO> in one TEXT column by writing it as a JSON array with
 * the shared AppDatabase.moshi and parsing it back. Each call builds the parameterized type and
 * looks up the adapter afresh.
 */
package com.lorvarix.vehiclechecks.database.converters

import androidx.room.TypeConverter
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.model.ChecksRequestDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

class CheckRequestConverter {

    @TypeConverter
    fun checkRequestListToJsonString(values: List<ChecksRequestDTO>): String {
        val type = Types.newParameterizedType(List::class.java, ChecksRequestDTO::class.java)
        val adapter: JsonAdapter<List<ChecksRequestDTO>> = AppDatabase.moshi.adapter(type)
        return adapter.toJson(values)
    }

    @TypeConverter
    fun jsonStringToCheckRequestList(jsonString: String): List<ChecksRequestDTO> {
        val type = Types.newParameterizedType(List::class.java, ChecksRequestDTO::class.java)
        val adapter: JsonAdapter<List<ChecksRequestDTO>> = AppDatabase.moshi.adapter(type)
        // The !! turns a stored JSON null literal into a NullPointerException, and malformed text
        // makes Moshi throw.
        return adapter.fromJson(jsonString)!!
    }
}
