/*
 * Stores an EntrancePosition as JSON text in Room and rebuilds it on read, using a Moshi adapter
 * from AppDatabase.moshi.
 */
package com.lorvarix.live_events.database.converter

import androidx.room.TypeConverter
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.database.entity.EntrancePosition
import com.squareup.moshi.JsonAdapter

class EntrancePositionTypeConverter {
    @TypeConverter
    fun entrancePositionToJsonString(value: EntrancePosition?): String? {
        val adapter: JsonAdapter<EntrancePosition> = AppDatabase.moshi.adapter(EntrancePosition::class.java)
        return adapter.toJson(value)
    }

    @TypeConverter
    fun stringToEntrancePosition(jsonString: String): EntrancePosition {
        val adapter: JsonAdapter<EntrancePosition> = AppDatabase.moshi.adapter(EntrancePosition::class.java)
        // The read side promises a non-null result, so text that parses to JSON null throws here.
        return adapter.fromJson(jsonString)!!
    }
}
