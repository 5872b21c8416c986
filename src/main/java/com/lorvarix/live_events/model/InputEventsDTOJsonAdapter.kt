/*
 * Reads and writes InputEventsDTO as a JSON object with four keys. One nullable String adapter
 * handles the three text fields, and a List<ChannelsDTO> adapter handles channels. Unlike the
 * mask-based adapters, fromJson passes every field explicitly, so a key absent from the JSON
 * yields null rather than any constructor default.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi JsonAdapter for InputEventsDTO
 */
class InputEventsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<InputEventsDTO>() {

    /**
     * Each key's index is its position here, matching the branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "eventDateTime",
        "eventKey",
        "eventLabel",
        "channels"
    )

    // Use nullable string adapter (Moshi handles null strings)
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "eventDateTime"
    )

    // Channels adapter - handles the list of channels
    private val nullableListOfChannelsDTOAdapter = moshi.adapter<List<ChannelsDTO>?>(
        Types.newParameterizedType(List::class.java, ChannelsDTO::class.java),
        emptySet(),
        "channels"
    )

    override fun fromJson(reader: JsonReader): InputEventsDTO {
        var eventDateTime: String? = null
        var eventKey: String? = null
        var eventLabel: String? = null
        var channels: List<ChannelsDTO>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key is repeated, the later value overwrites the earlier one.
                0 -> eventDateTime = nullableStringAdapter.fromJson(reader)
                1 -> eventKey = nullableStringAdapter.fromJson(reader)
                2 -> eventLabel = nullableStringAdapter.fromJson(reader)
                3 -> channels = nullableListOfChannelsDTOAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return InputEventsDTO(
            eventDateTime = eventDateTime,
            eventKey = eventKey,
            eventLabel = eventLabel,
            channels = channels
        )
    }

    override fun toJson(writer: JsonWriter, value_: InputEventsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("eventDateTime")
        nullableStringAdapter.toJson(writer, value_.eventDateTime)
        writer.name("eventKey")
        nullableStringAdapter.toJson(writer, value_.eventKey)
        writer.name("eventLabel")
        nullableStringAdapter.toJson(writer, value_.eventLabel)
        writer.name("channels")
        // Null fields still go through the nullable adapters; whether their names appear in the
        // output then depends on the writer's serializeNulls setting.
        nullableListOfChannelsDTOAdapter.toJson(writer, value_.channels)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length: 21 for the prefix, 14 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("InputEventsDTO").append(')')
    }
}
