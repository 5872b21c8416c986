/*
 * Converts List<Connector> to and from JSON text so Room can keep it in one column, with the two
 * methods forming a matched write and read pair over AppDatabase.moshi.
 */
package com.lorvarix.live_events.database.converter

import androidx.room.TypeConverter
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.database.entity.Connector
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

class ConnectorsTypeConverter {
    @TypeConverter
    fun connectorsToJsonString(value: List<Connector>?): String? {
        val type = Types.newParameterizedType(List::class.java, Connector::class.java)
        val adapter: JsonAdapter<List<Connector>> = AppDatabase.moshi.adapter(type)
        return adapter.toJson(value)
    }

    @TypeConverter
    fun stringToConnectors(jsonString: String): List<Connector> {
        val type = Types.newParameterizedType(List::class.java, Connector::class.java)
        val adapter: JsonAdapter<List<Connector>> = AppDatabase.moshi.adapter(type)
        // Text that parses to JSON null makes the !! throw rather than return an empty list.
        return adapter.fromJson(jsonString)!!
    }
}
