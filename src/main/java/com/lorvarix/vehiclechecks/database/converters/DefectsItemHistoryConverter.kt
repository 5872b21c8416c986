/*
 * Lets Room keep a defect's List<History> in a single TEXT column as a JSON array, written and
 * read with the shared AppDatabase.moshi. Each call resolves the parameterized list type and the
 * adapter afresh.
 */
package com.lorvarix.vehiclechecks.database.converters

import androidx.room.TypeConverter
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.model.History
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

class DefectsItemHistoryConverter {

    @TypeConverter
    fun itemHistoryToJsonString(values: List<History>): String {
        val type = Types.newParameterizedType(List::class.java, History::class.java)
        val adapter: JsonAdapter<List<History>> = AppDatabase.moshi.adapter(type)
        return adapter.toJson(values)
    }

    @TypeConverter
    fun jsonStringToItemHistory(jsonString: String): List<History> {
        val type = Types.newParameterizedType(List::class.java, History::class.java)
        val adapter: JsonAdapter<List<History>> = AppDatabase.moshi.adapter(type)
        // The !! turns a stored JSON null literal into a NullPointerException, and malformed text
        // makes Moshi throw.
        return adapter.fromJson(jsonString)!!
    }
}
