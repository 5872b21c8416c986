/*
 * Join row linking an asset id to a template id; the composite key forbids duplicate links.
 */
package com.lorvarix.vehiclechecks.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(primaryKeys = ["id", "vehicleCheckListId"])
data class AssetCrossRef(
    val id: String,
    @ColumnInfo(index = true)
    val vehicleCheckListId: String
)
