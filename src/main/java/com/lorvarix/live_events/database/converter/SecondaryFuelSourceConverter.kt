/*
 * Writes a SecondaryFuelSource to Room as JSON text and reads it back through a class adapter from
 * AppDatabase.moshi.
 */
package com.lorvarix.live_events.database.converter

import androidx.room.TypeConverter
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.database.entity.SecondaryFuelSource
import com.squareup.moshi.JsonAdapter

class SecondaryFuelSourceConverter {
    @TypeConverter
    fun mapObjectToString(value: SecondaryFuelSource?): String {
        val adapter: JsonAdapter<SecondaryFuelSource> = AppDatabase.moshi.adapter(SecondaryFuelSource::class.java)
        return adapter.toJson(value)
    }

    @TypeConverter
    fun mapStringToObject(value: String): SecondaryFuelSource? {
        val adapter: JsonAdapter<SecondaryFuelSource> = AppDatabase.moshi.adapter(SecondaryFuelSource::class.java)
        // A stored JSON null yields null, so callers must handle a missing value.
        return adapter.fromJson(value)
    }
}
