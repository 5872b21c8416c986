/*
 * Room converter pair for PrimaryFuelSource: the object is written as a JSON string and parsed
 * back with a Moshi adapter taken from AppDatabase.moshi.
 */
package com.lorvarix.live_events.database.converter

import androidx.room.TypeConverter
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.database.entity.PrimaryFuelSource
import com.squareup.moshi.JsonAdapter

class PrimaryFuelSourceConverter {
    @TypeConverter
    fun mapObjectToString(value: PrimaryFuelSource?): String {
        val adapter: JsonAdapter<PrimaryFuelSource> = AppDatabase.moshi.adapter(PrimaryFuelSource::class.java)
        return adapter.toJson(value)
    }

    @TypeConverter
    fun mapStringToObject(value: String): PrimaryFuelSource? {
        val adapter: JsonAdapter<PrimaryFuelSource> = AppDatabase.moshi.adapter(PrimaryFuelSource::class.java)
        // Returns null rather than throwing when the stored text is JSON null.
        return adapter.fromJson(value)
    }
}
