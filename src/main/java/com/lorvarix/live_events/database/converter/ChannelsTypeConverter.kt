/*
 * Lets Room store a List<ChannelsDTO> column as JSON text and read it back, building a Moshi list
 * adapter from the shared AppDatabase.moshi on every call.
 */
package com.lorvarix.live_events.database.converter

import androidx.room.TypeConverter
import com.lorvarix.live_events.database.AppDatabase
import com.lorvarix.live_events.model.ChannelsDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

class ChannelsTypeConverter {
    @TypeConverter
    fun InputEventToJsonString(value: List<ChannelsDTO>?): String? {
        // The parameterized List type keeps the element class, which type erasure would drop from
        // a bare List::class.
        val type = Types.newParameterizedType(List::class.java, ChannelsDTO::class.java)
        val adapter: JsonAdapter<List<ChannelsDTO>> = AppDatabase.moshi.adapter(type)
        return adapter.toJson(value)
    }

    @TypeConverter
    fun stringToInputEventList(jsonString: String): List<ChannelsDTO> {
        val type = Types.newParameterizedType(List::class.java, ChannelsDTO::class.java)
        val adapter: JsonAdapter<List<ChannelsDTO>> = AppDatabase.moshi.adapter(type)
        return adapter.fromJson(jsonString)!!
    }
}
