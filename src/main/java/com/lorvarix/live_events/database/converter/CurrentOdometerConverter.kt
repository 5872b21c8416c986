/*
 * Room converter pair that writes a CurrentOdometer as one JSON string and parses it back with a
 * single-object Moshi adapter from AppDatabase.moshi.
 */
package com.lorvarix.live_events.database.converter

import androidx.room.TypeConverter
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.database.entity.CurrentOdometer
import com.squareup.moshi.JsonAdapter

class CurrentOdometerConverter {
    @TypeConverter
    fun mapObjectToString(value: CurrentOdometer?): String {
        val adapter: JsonAdapter<CurrentOdometer> = AppDatabase.moshi.adapter(CurrentOdometer::class.java)
        return adapter.toJson(value)
    }

    @TypeConverter
    fun mapStringToObject(value: String): CurrentOdometer? {
        val adapter: JsonAdapter<CurrentOdometer> = AppDatabase.moshi.adapter(CurrentOdometer::class.java)
        // Unlike the list converters, a JSON null here comes back as null rather than throwing.
        return adapter.fromJson(value)
    }
}
