/*
 * Converts an optional Notes object to and from JSON text with the shared AppDatabase.moshi so
 * Room can keep it in one column. The write side has no null check of its own and relies on the
 * adapter's handling of null. The read side maps a SQL NULL straight to null without parsing.
 */
package com.lorvarix.vehiclechecks.database.converters

import androidx.room.TypeConverter
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.model.Notes
import com.squareup.moshi.JsonAdapter

class IssueNotesRequiredConverter {

    @TypeConverter
    fun issueNotesRequiredToJsonString(value: Notes?): String? {
        val adapter: JsonAdapter<Notes> = AppDatabase.moshi.adapter(Notes::class.java)
        return adapter.toJson(value)
    }

    @TypeConverter
    fun jsonStringToIssueNotesRequired(jsonString: String?): Notes? {
        return if (jsonString != null) {
            val adapter: JsonAdapter<Notes> = AppDatabase.moshi.adapter(Notes::class.java)
            return adapter.fromJson(jsonString)
        } else null
    }
}
