/*
 * Encodes a List<TaskDTO> as a JSON array string and decodes it again through a List<TaskDTO>
 * adapter from AppDatabase.moshi; both methods rebuild the parameterized type on every call.
 */
package com.lorvarix.driverapp.database.converters

import androidx.room.TypeConverter
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.squareup.moshi.Types
import java.io.IOException

class TaskConverter {

    @TypeConverter
    fun TaskListToJsonString(values: List<TaskDTO>): String {
        val type = Types.newParameterizedType(List::class.java, TaskDTO::class.java)
        val adapter = AppDatabase.moshi.adapter<List<TaskDTO>>(type)
        return adapter.toJson(values)
    }

    @TypeConverter
    @Throws(IOException::class)
    fun jsonStringToTaskList(jsonString: String): List<TaskDTO> {
        val type = Types.newParameterizedType(List::class.java, TaskDTO::class.java)
        val adapter = AppDatabase.moshi.adapter<List<TaskDTO>>(type)
        // The !! converts a null parse result into a NullPointerException so the return type can
        // stay non-null.
        return adapter.fromJson(jsonString)!!
    }
}
