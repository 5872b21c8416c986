/*
 * Room row for assets_usage, keyed by id, that Moshi also reads and writes as JSON; the two
 * counters default to 0 and isUntracked to false when a constructor call omits them.
 */
package com.lorvarix.driverapp.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

@Entity(tableName = "assets_usage")
@JsonClass(generateAdapter = true)
data class AssetsUsage(
    @PrimaryKey
    val id: String,
    val `name`:String?,
    val registration: String?,
    val type: String?,
    val countVCH: Int = 0,
    val lastDateVCH: String?,
    val countAssign:Int = 0,
    val lastDateAssign: String?,
    val isUntracked: Boolean = false,
) {
    /**
     * Replaces the data-class default text while still listing all nine fields, with nullable ones
     * printed as null.
     */
    override fun toString(): String {
        return "AssetsUsage(id='$id', name=$name, registration=$registration,type=$type, countVCH=$countVCH, " +
                "lastDateVCH=$lastDateVCH, countAssign=$countAssign, lastDateAssign=$lastDateAssign, " +
                "isUntracked=$isUntracked)"
    }
}
