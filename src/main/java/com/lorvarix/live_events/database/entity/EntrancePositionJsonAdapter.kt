/*
 * Reads and writes EntrancePosition as a JSON object with latitude and longitude keys. This
 * adapter uses no presence mask or defaults constructor. A missing key and an explicit JSON null
 * both leave the property null, and the primary constructor is always used. Unknown keys are
 * skipped, and toJson always writes both keys.
 */
package com.lorvarix.live_events.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi generated JSON adapter for [EntrancePosition].
 */
class EntrancePositionJsonAdapter(moshi: Moshi) : JsonAdapter<EntrancePosition>() {

    /**
     * The index of each key here is the branch number that selectName yields in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    override fun fromJson(reader: JsonReader): EntrancePosition? {
        var latitude: Double? = null
        var longitude: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> latitude = nullableDoubleAdapter.fromJson(reader)
                1 -> longitude = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An empty object {} produces EntrancePosition(null, null).
        return EntrancePosition(latitude, longitude)
    }

    /**
     * Rejects a null value with NullPointerException instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: EntrancePosition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EntrancePosition)"
}
