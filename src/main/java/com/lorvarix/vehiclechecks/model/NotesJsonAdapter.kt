/*
 * Reads and writes Notes as a two-key JSON object through Moshi, with one shared String delegate
 * for both fields. fromJson matches keys by index against the options table and skips unknown
 * ones, and toJson writes both keys in that same order.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotesJsonAdapter(moshi: Moshi) : JsonAdapter<Notes>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "notesRequirement",
        "notesType"
    )

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "notesRequirement")

    /**
     * The capacity of 27 is the exact result length: 21 for the prefix, 5 for Notes and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Notes").append(')')
    }

    override fun fromJson(reader: JsonReader): Notes? {
        var notesRequirement: String? = null
        var notesType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the options order. Absent keys stay null, and a -1 key is
            // skipped together with its value.
            when (reader.selectName(options)) {
                0 -> notesRequirement = nullableStringAdapter.fromJson(reader)
                1 -> notesType = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return Notes(notesRequirement, notesType)
    }

    override fun toJson(writer: JsonWriter, value: Notes?) {
        // Writing a null Notes throws, so callers need nullSafe() for that.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("notesRequirement"); nullableStringAdapter.toJson(writer, value.notesRequirement)
        writer.name("notesType"); nullableStringAdapter.toJson(writer, value.notesType)
        writer.endObject()
    }
}
