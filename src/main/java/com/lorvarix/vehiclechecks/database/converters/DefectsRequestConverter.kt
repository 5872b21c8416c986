/*
 * Lets Room store a List<DefectRequestDTO> in a single TEXT column as a JSON array, converted in
 * both directions with the shared AppDatabase.moshi. Each call builds the parameterized type and
 * looks up the adapter afresh.
 */
package com.lorvarix.vehiclechecks.database.converters

import androidx.room.TypeConverter
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.model.DefectRequestDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

class DefectsRequestConverter {

    @TypeConverter
    fun defectsListToJsonString(values: List<DefectRequestDTO>): String {
        val type = Types.newParameterizedType(List::class.java, DefectRequestDTO::class.java)
        val adapter: JsonAdapter<List<DefectRequestDTO>> = AppDatabase.moshi.adapter(type)
        return adapter.toJson(values)
    }

    @TypeConverter
    fun jsonStringToDefectsList(jsonString: String): List<DefectRequestDTO> {
        val type = Types.newParameterizedType(List::class.java, DefectRequestDTO::class.java)
        val adapter: JsonAdapter<List<DefectRequestDTO>> = AppDatabase.moshi.adapter(type)
        // The !! turns a stored JSON null literal into a NullPointerException, and malformed text
        // makes Moshi throw.
        return adapter.fromJson(jsonString)!!
    }
}
