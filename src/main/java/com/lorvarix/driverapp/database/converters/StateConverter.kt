/*
 * Stores a List<State> as one JSON array string through AppDatabase.moshi, building a List<State>
 * parameterized type on each call so Moshi knows the element class.
 */
package com.lorvarix.driverapp.database.converters

import androidx.room.TypeConverter
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.State
import com.squareup.moshi.Types
import java.io.IOException

class StateConverter {

    @TypeConverter
    fun stateListToJsonString(values: List<State>): String {
        val type = Types.newParameterizedType(List::class.java, State::class.java)
        val adapter = AppDatabase.moshi.adapter<List<State>>(type)
        return adapter.toJson(values)
    }

    @TypeConverter
    @Throws(IOException::class)
    fun jsonStringToStateList(jsonString: String): List<State> {
        val type = Types.newParameterizedType(List::class.java, State::class.java)
        val adapter = AppDatabase.moshi.adapter<List<State>>(type)
        // The !! turns a null result from the adapter into a NullPointerException, keeping the
        // non-null List<State> return type.
        return adapter.fromJson(jsonString)!!
    }
}
