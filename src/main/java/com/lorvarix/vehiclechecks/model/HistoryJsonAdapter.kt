/*
 * Reads and writes History values as JSON objects with Moshi, mapping the keys notes, status,
 * repairDate and submittedDate onto the matching fields. Parsing matches each key against a
 * prebuilt option table and passes every value to one shared nullable string adapter. Keys it does
 * not know are dropped, and keys that never appear leave their field null. Writing emits the four
 * keys in a fixed order.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE
 */
public class HistoryJsonAdapter(moshi: Moshi) : JsonAdapter<History>() {
    /**
     * The position of each name here is the case number selectName returns in fromJson, so
     * reordering these names breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("notes", "status", "repairDate",
            "submittedDate")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "notes")

    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("History").append(')')
        }

    override fun fromJson(reader: JsonReader): History {
        var notes: String? = null
        var status: String? = null
        var repairDate: String? = null
        var submittedDate: String? = null

        reader.beginObject()
        // A key that appears twice overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> notes = nullableStringAdapter.fromJson(reader)
                1 -> status = nullableStringAdapter.fromJson(reader)
                2 -> repairDate = nullableStringAdapter.fromJson(reader)
                3 -> submittedDate = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips whole nested objects or arrays, so extra keys of any
                    // shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return History(
            notes = notes,
            status = status,
            repairDate = repairDate,
            submittedDate = submittedDate
        )
    }

    override fun toJson(writer: JsonWriter, value_: History?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("repairDate")
        nullableStringAdapter.toJson(writer, value_.repairDate)
        writer.name("submittedDate")
        nullableStringAdapter.toJson(writer, value_.submittedDate)
        writer.endObject()
    }
}
