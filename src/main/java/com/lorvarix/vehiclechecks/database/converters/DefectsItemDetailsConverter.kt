/*
 * Lets Room keep a List<ItemDetail> in a single TEXT column as a JSON array, serialized and parsed
 * through the shared AppDatabase.moshi. Each call builds the parameterized type and looks up the
 * adapter afresh.
 */
package com.lorvarix.vehiclechecks.database.converters

import androidx.room.TypeConverter
import com.lorvarix.vehiclechecks.database.AppDatabase
import com.lorvarix.vehiclechecks.model.ItemDetail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

class DefectsItemDetailsConverter {

    @TypeConverter
    fun itemDetailsListToJsonString(values: List<ItemDetail>): String {
        val type = Types.newParameterizedType(List::class.java, ItemDetail::class.java)
        val adapter: JsonAdapter<List<ItemDetail>> = AppDatabase.moshi.adapter(type)
        return adapter.toJson(values)
    }

    @TypeConverter
    fun jsonStringToItemDetailsList(jsonString: String): List<ItemDetail> {
        val type = Types.newParameterizedType(List::class.java, ItemDetail::class.java)
        val adapter: JsonAdapter<List<ItemDetail>> = AppDatabase.moshi.adapter(type)
        // The !! turns a stored JSON null literal into a NullPointerException, and malformed text
        // makes Moshi throw.
        return adapter.fromJson(jsonString)!!
    }
}
