/*
 * Converts a list of JobTypeResourceEntity to one JSON array string and back using
 * AppDatabase.moshi; unlike the State and String list converters, the writer accepts a null list
 * and the reader may return null.
 */
package com.lorvarix.driverapp.database.converters

import androidx.room.TypeConverter
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.JobTypeResourceEntity
import com.squareup.moshi.Types
import java.io.IOException

class JobTypeResourceConverter {

    @TypeConverter
    fun jobTypeResourceListToJsonString(values: List<JobTypeResourceEntity>?): String {
        // Types.newParameterizedType keeps the element type that erasure drops from
        // List::class.java, so Moshi can pick an adapter for the JobTypeResourceEntity elements.
        val type = Types.newParameterizedType(List::class.java, JobTypeResourceEntity::class.java)
        val adapter = AppDatabase.moshi.adapter<List<JobTypeResourceEntity>>(type)
        return adapter.toJson(values)
    }

    @TypeConverter
    @Throws(IOException::class)
    fun jsonStringToJobTypeResourceList(jsonString: String): List<JobTypeResourceEntity>? {
        val type = Types.newParameterizedType(List::class.java, JobTypeResourceEntity::class.java)
        val adapter = AppDatabase.moshi.adapter<List<JobTypeResourceEntity>>(type)
        return adapter.fromJson(jsonString)
    }
}
