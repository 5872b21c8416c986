/*
 * Moshi adapter for Asset that maps each JSON field by hand. fromJson matches names against a
 * fixed options list and stores each value in a local. It skips unknown names with their values,
 * then builds Asset. A missing or null id throws, while every other field may be absent or null.
 * toJson writes all eleven fields in one fixed order through the same per-type adapters, which are
 * fetched once from the Moshi instance in the constructor.
 */
package com.lorvarix.vehiclechecks.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AssetJsonAdapter(moshi: Moshi) : JsonAdapter<Asset>() {
    /**
     * selectName returns the position in this list, so the order must match the when branches in
     * fromJson; for example "tags" is index 9.
     */
    private val options: Options = Options.of("id", "defaultDriverId", "groupId", "groupName", "make", "model", "name",
        "registration", "status", "tags", "untrackedVehicle")

    /**
     * Non-null adapter used only for id; a JSON null from it is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "defaultDriverId")

    /**
     * Parameterized List<String> type, so tags is read as a list of strings rather than a raw
     * list.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "tags")

    /**
     * javaObjectType gives the boxed Boolean, so JSON null can be held as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "untrackedVehicle")

    /**
     * The capacity of 27 is the exact length of "GeneratedJsonAdapter(Asset)".
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Asset").append(')')
    }

    override fun fromJson(reader: JsonReader): Asset {
        var id: String? = null
        var defaultDriverId: String? = null
        var groupId: String? = null
        var groupName: String? = null
        var make: String? = null
        var model: String? = null
        var name: String? = null
        var registration: String? = null
        var status: String? = null
        var tags: List<String>? = null
        var untrackedVehicle: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated name overwrites the earlier value, so the last occurrence wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> defaultDriverId = nullableStringAdapter.fromJson(reader)
                2 -> groupId = nullableStringAdapter.fromJson(reader)
                3 -> groupName = nullableStringAdapter.fromJson(reader)
                4 -> make = nullableStringAdapter.fromJson(reader)
                5 -> model = nullableStringAdapter.fromJson(reader)
                6 -> name = nullableStringAdapter.fromJson(reader)
                7 -> registration = nullableStringAdapter.fromJson(reader)
                8 -> status = nullableStringAdapter.fromJson(reader)
                9 -> tags = nullableListOfStringAdapter.fromJson(reader)
                10 -> untrackedVehicle = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone leaves the value unread; skipValue consumes it so that
                    // hasNext sees the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent id key fails here, after the whole object has been read; other absent fields
        // stay null.
        return Asset(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            defaultDriverId = defaultDriverId,
            groupId = groupId,
            groupName = groupName,
            make = make,
            model = model,
            name = name,
            registration = registration,
            status = status,
            tags = tags,
            untrackedVehicle = untrackedVehicle
        )
    }

    override fun toJson(writer: JsonWriter, value_: Asset?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as the options list, and null values go through the
        // nullable adapters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("defaultDriverId")
        nullableStringAdapter.toJson(writer, value_.defaultDriverId)
        writer.name("groupId")
        nullableStringAdapter.toJson(writer, value_.groupId)
        writer.name("groupName")
        nullableStringAdapter.toJson(writer, value_.groupName)
        writer.name("make")
        nullableStringAdapter.toJson(writer, value_.make)
        writer.name("model")
        nullableStringAdapter.toJson(writer, value_.model)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("registration")
        nullableStringAdapter.toJson(writer, value_.registration)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.name("untrackedVehicle")
        nullableBooleanAdapter.toJson(writer, value_.untrackedVehicle)
        writer.endObject()
    }
}
