/*
 * Converts between JSON objects and ChannelsDTO for Moshi without reflection. A name table maps
 * the five JSON keys to indices. Three nullable delegate adapters, taken from the Moshi instance
 * at construction, read and write the string, double and integer fields. fromJson keeps each field
 * in a local that stays null when its key is absent, then builds the DTO after the object closes.
 * toJson writes all five names in a fixed order.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChannelsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChannelsDTO>() {

    override fun toString(): String {
        // The capacity 33 is the exact result length: 21 characters for the prefix, 11 for the
        // type name and 1 for ')'.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("ChannelsDTO").append(')')
        }
    }

    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "unit", "value", "order", "key")

    private val nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(
        kotlin.String::class.java,
    emptySet(),
        "label"
    )

    private val nullableDoubleAdapter: JsonAdapter<kotlin.Double?> = moshi.adapter(
        kotlin.Double::class.javaObjectType,
    emptySet(),
        "value"
    )

    private val nullableIntAdapter: JsonAdapter<kotlin.Int?> = moshi.adapter(
        kotlin.Int::class.javaObjectType,
    emptySet(),
        "order"
    )

    override fun fromJson(reader: JsonReader): ChannelsDTO {
        var label: kotlin.String? = null
        var unit: kotlin.String? = null
        var value: kotlin.Double? = null
        var order: kotlin.Int? = null
        var key: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                0 ->
                    // label
                    label = nullableStringAdapter.fromJson(reader)
                1 ->
                    // unit
                    unit = nullableStringAdapter.fromJson(reader)
                2 ->
                    // value
                    value = nullableDoubleAdapter.fromJson(reader)
                3 ->
                    // order
                    order = nullableIntAdapter.fromJson(reader)
                4 ->
                    // key
                    key = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader aligned on the next name, even
                    // when the value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key and an explicit JSON null both arrive here as null, so the DTO cannot tell
        // them apart.
        return ChannelsDTO(
            label = label,
            unit = unit,
            value = value,
            order = order,
            key = key
        )
    }

    override fun toJson(writer: JsonWriter, value_: com.lorvarix.live_events.model.ChannelsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written every time, and the writer's serializeNulls setting decides
        // whether null fields appear.
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("unit")
        nullableStringAdapter.toJson(writer, value_.unit)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.name("order")
        nullableIntAdapter.toJson(writer, value_.order)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
