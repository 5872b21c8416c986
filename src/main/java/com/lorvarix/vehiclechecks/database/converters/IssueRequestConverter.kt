/*
 * Lets Room store a List<IssueRequestDTO> in a single TEXT column as a JSON array, using the
 * shared AppDatabase.moshi both ways. Each call builds the parameterized type and fetches the
 * adapter afresh.
 */
package com.lorvarix.vehiclechecks.database.converters

import androidx.room.TypeConverter
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.model.IssueRequestDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

class IssueRequestConverter {

    @TypeConverter
    fun issueRequestListToJsonString(values: List<IssueRequestDTO>): String {
        val type = Types.newParameterizedType(List::class.java, IssueRequestDTO::class.java)
        val adapter: JsonAdapter<List<IssueRequestDTO>> = AppDatabase.moshi.adapter(type)
        return adapter.toJson(values)
    }

    @TypeConverter
    fun jsonStringToIssueRequestList(jsonString: String): List<IssueRequestDTO> {
        val type = Types.newParameterizedType(List::class.java, IssueRequestDTO::class.java)
        val adapter: JsonAdapter<List<IssueRequestDTO>> = AppDatabase.moshi.adapter(type)
        // The !! turns a stored JSON null literal into a NullPointerException, and malformed text
        // makes Moshi throw.
        return adapter.fromJson(jsonString)!!
    }
}
