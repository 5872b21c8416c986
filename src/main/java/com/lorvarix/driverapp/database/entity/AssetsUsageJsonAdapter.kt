/*
 * Converts AssetsUsage to and from a JSON object, field by field. Reading walks the object once
 * and matches each key against a fixed name table. Each value goes to a String, nullable String,
 * Int or Boolean adapter, and the entity is built after endObject. Writing emits all nine keys in
 * the same fixed order. Non-null fields reject an explicit JSON null and id must be present, while
 * absent counters and the flag keep their defaults.
 */
package com.lorvarix.driverapp.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

// Moshi JSON adapter for AssetsUsage.
class AssetsUsageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AssetsUsage>() {
    /**
     * The positions here are the indices selectName returns, so they must stay in step with the
     * when branches in fromJson: 0 is id and 8 is isUntracked.
     */
    private val options: Options =
        Options.of(
            "id",
            "name",
            "registration",
            "type",
            "countVCH",
            "lastDateVCH",
            "countAssign",
            "lastDateAssign",
            "isUntracked",
        )

    /**
     * The last argument only names the field in error messages; this non-null adapter serves id
     * alone.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by name, registration, type and both dates, so an explicit null in any of them is
     * kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Primitive int adapter shared by both counters.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "countVCH")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "isUntracked")

    override fun toString(): String = "GeneratedJsonAdapter(AssetsUsage)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AssetsUsage {
        // Locals start at the constructor defaults, so a key missing from the JSON leaves the
        // counters at 0 and isUntracked false, while id stays null so its absence can be detected.
        var id: String? = null
        var name: String? = null
        var registration: String? = null
        var type: String? = null
        var countVCH = 0
        var lastDateVCH: String? = null
        var countAssign = 0
        var lastDateAssign: String? = null
        var isUntracked = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the key isn't in options; skipping both the name and its value lets
                    // unknown keys pass without error.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null for id throws a JsonDataException that names the field and the
                // reader path.
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )

                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> registration = nullableStringAdapter.fromJson(reader)
                3 -> type = nullableStringAdapter.fromJson(reader)
                // A null for either counter throws as well, rather than falling back to 0.
                4 ->
                    countVCH = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countVCH", "countVCH", reader,
                    )

                5 -> lastDateVCH = nullableStringAdapter.fromJson(reader)
                6 ->
                    countAssign = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countAssign", "countAssign", reader,
                    )

                7 -> lastDateAssign = nullableStringAdapter.fromJson(reader)
                8 ->
                    isUntracked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isUntracked", "isUntracked", reader,
                    )
            }
        }
        reader.endObject()
        // For example, {"id":"a1","countVCH":2} gives countVCH 2, countAssign 0, isUntracked false
        // and null strings; without an id key, missingProperty throws.
        return AssetsUsage(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            registration = registration,
            type = type,
            countVCH = countVCH,
            lastDateVCH = lastDateVCH,
            countAssign = countAssign,
            lastDateAssign = lastDateAssign,
            isUntracked = isUntracked,
        )
    }

    /**
     * Keys follow the order of options; null strings are written as JSON null, or dropped together
     * with their key when the writer's serializeNulls is off.
     */
    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: AssetsUsage?,
    ) {
        // Null cannot be written as an AssetsUsage here; a nullSafe() wrapper handles it before
        // this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("registration")
        nullableStringAdapter.toJson(writer, value_.registration)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("countVCH")
        intAdapter.toJson(writer, value_.countVCH)
        writer.name("lastDateVCH")
        nullableStringAdapter.toJson(writer, value_.lastDateVCH)
        writer.name("countAssign")
        intAdapter.toJson(writer, value_.countAssign)
        writer.name("lastDateAssign")
        nullableStringAdapter.toJson(writer, value_.lastDateAssign)
        writer.name("isUntracked")
        booleanAdapter.toJson(writer, value_.isUntracked)
        writer.endObject()
    }
}
