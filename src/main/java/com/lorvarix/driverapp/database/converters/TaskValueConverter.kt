/*
 * Maps one TaskValue to JSON text and back through AppDatabase.moshi; the reader returns whatever
 * fromJson yields, null included.
 */
package com.lorvarix.driverapp.database.converters

import androidx.room.TypeConverter
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.TaskValue

class TaskValueConverter {

    @TypeConverter
    fun TaskValueToJsonString(data: TaskValue): String = AppDatabase.moshi.adapter(TaskValue::class.java).toJson(data)

    @TypeConverter
    fun jsonStringToTaskValue(json: String): TaskValue? = AppDatabase.moshi.adapter(TaskValue::class.java).fromJson(json)
}
