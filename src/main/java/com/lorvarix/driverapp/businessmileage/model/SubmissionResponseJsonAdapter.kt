/*
 * Reads and writes SubmissionResponse JSON by hand through Moshi's streaming reader and writer,
 * and one list-of-strings adapter serves both fields. Reading matches keys against a fixed option
 * table and skips unknown keys. A missing key becomes an empty list. Writing always emits both
 * keys.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for Submission Response model
 */
class SubmissionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubmissionResponse>() {

    /**
     * The index order here drives the selectName branches in fromJson: 0 is unsubmittedJourneyIds
     * and 1 is unsubmittedManualJourneyIds.
     */
    private val options = JsonReader.Options.of(
        "unsubmittedJourneyIds",
        "unsubmittedManualJourneyIds"
    )

    /**
     * One adapter serves both fields because they share the List<String> type.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "unsubmittedJourneyIds"
    )

    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(SubmissionResponse)").toString()

    override fun fromJson(reader: JsonReader): SubmissionResponse {
        var unsubmittedJourneyIds: List<String>? = null
        var unsubmittedManualJourneyIds: List<String>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // A key that is present with a JSON null value throws instead of falling back to an
            // empty list, so only a missing key gets the default. selectName returns -1 for any
            // key not in options.
            when (reader.selectName(options)) {
                0 -> unsubmittedJourneyIds = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unsubmittedJourneyIds", "unsubmittedJourneyIds", reader)
                1 -> unsubmittedManualJourneyIds = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unsubmittedManualJourneyIds", "unsubmittedManualJourneyIds", reader)
                -1 -> {
                    // Both calls are needed to drop an unknown key and its whole value, so extra
                    // server fields don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Absent fields fall back to the model's default values
        return SubmissionResponse(
            unsubmittedJourneyIds = unsubmittedJourneyIds ?: emptyList(),
            unsubmittedManualJourneyIds = unsubmittedManualJourneyIds ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubmissionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("unsubmittedJourneyIds")
        listOfStringAdapter.toJson(writer, value_.unsubmittedJourneyIds)
        writer.name("unsubmittedManualJourneyIds")
        listOfStringAdapter.toJson(writer, value_.unsubmittedManualJourneyIds)
        writer.endObject()
    }
}
