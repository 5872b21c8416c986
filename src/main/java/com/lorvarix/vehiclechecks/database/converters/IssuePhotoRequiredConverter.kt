/*
 * Converts an optional Photo object to and from JSON text with the shared AppDatabase.moshi so
 * Room can keep it in one column. Writing hands a null Photo to the adapter as it is. Reading
 * returns null for a SQL NULL and parses anything else.
 */
package com.lorvarix.vehiclechecks.database.converters

import androidx.room.TypeConverter
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.model.Photo
import com.squareup.moshi.JsonAdapter

class IssuePhotoRequiredConverter {

    @TypeConverter
    fun issuePhotoRequiredToJsonString(value: Photo?): String? {
        val adapter: JsonAdapter<Photo> = AppDatabase.moshi.adapter(Photo::class.java)
        return adapter.toJson(value)
    }

    @TypeConverter
    fun jsonStringToIssuePhotoRequired(jsonString: String?): Photo? {
        return if (jsonString != null) {
            val adapter: JsonAdapter<Photo> = AppDatabase.moshi.adapter(Photo::class.java)
            return adapter.fromJson(jsonString)
        } else null
    }
}
