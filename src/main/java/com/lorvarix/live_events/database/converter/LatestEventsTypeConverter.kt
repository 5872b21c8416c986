/*
 * Serializes List<LatestEventDTO> to JSON for a single Room column and back, with each method
 * building its adapter from a parameterized List type and the shared AppDatabase.moshi.
 */
package com.lorvarix.live_events.database.converter

import androidx.room.TypeConverter
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.model.LatestEventDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

class LatestEventsTypeConverter {
    @TypeConverter
    fun mapLatestEventToString(value: List<LatestEventDTO>?): String? {
        val type = Types.newParameterizedType(List::class.java, LatestEventDTO::class.java)
        val adapter: JsonAdapter<List<LatestEventDTO>> = AppDatabase.moshi.adapter(type)
        return adapter.toJson(value)
    }

    @TypeConverter
    fun mapStringToLatestEvent(jsonString: String): List<LatestEventDTO> {
        val type = Types.newParameterizedType(List::class.java, LatestEventDTO::class.java)
        val adapter: JsonAdapter<List<LatestEventDTO>> = AppDatabase.moshi.adapter(type)
        // Malformed text makes fromJson throw, and JSON null makes !! throw, so one bad stored
        // value fails the read that loads it.
        return adapter.fromJson(jsonString)!!
    }
}
