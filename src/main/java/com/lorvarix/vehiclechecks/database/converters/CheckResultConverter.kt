/*
 * Stores CheckResult by its constant name; on read, valueOf throws IllegalArgumentException for
 * text matching no constant, such as a renamed one.
 */
package com.lorvarix.vehiclechecks.database.converters

import androidx.room.TypeConverter
import com.lorvarix.vehiclechecks.model.CheckResult

class CheckResultConverter {
    @TypeConverter
    fun fromCheckResult(checkResult: CheckResult): String {
        return checkResult.name
    }

    @TypeConverter
    fun toCheckResult(value: String): CheckResult {
        return CheckResult.valueOf(value)
    }
}
