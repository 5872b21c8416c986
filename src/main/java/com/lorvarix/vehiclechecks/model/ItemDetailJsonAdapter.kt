/*
 * Converts ItemDetail to and from a JSON object with Moshi. The constructor gets one delegate
 * adapter per value type from the given Moshi instance. fromJson walks the object's keys, matches
 * each against the options table and passes the value to the delegate for that slot, then builds
 * the ItemDetail once the object closes. toJson writes all ten keys in a fixed order through the
 * same delegates.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ItemDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ItemDetail>() {

    /**
     * The key order here sets the index that selectName returns, so it must stay in step with the
     * branches in fromJson; for example, "status" is entry 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "closeableByDriver",
        "critical",
        "description",
        "history",
        "id",
        "issueDescription",
        "issueTopic",
        "status",
        "submittedDate",
        "photoIds"
    )

    // Boxed Boolean so that JSON nulls are accepted
    private val nullableBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "closeableByDriver")

    /**
     * This one String delegate serves all six string properties, not only description.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * The parameterized type List<History> makes Moshi decode each array element with its adapter
     * for History.
     */
    private val nullableListOfHistoryAdapter: JsonAdapter<List<History>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, History::class.java), emptySet(), "history")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "photoIds")

    /**
     * The capacity of 32 matches the result length: 21 characters for "GeneratedJsonAdapter(", 10
     * for ItemDetail and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ItemDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): ItemDetail? {
        // Each local starts as null, so a key missing from the JSON leaves that property null in
        // the result.
        var closeableByDriver: Boolean? = null
        var critical: Boolean? = null
        var description: String? = null
        var history: List<History>? = null
        var id: String? = null
        var issueDescription: String? = null
        var issueTopic: String? = null
        var status: String? = null
        var submittedDate: String? = null
        var photoIds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and that name and its whole value
            // are skipped so unknown fields don't stop parsing. A repeated key is assigned again,
            // so its last value wins.
            when (reader.selectName(options)) {
                0 -> closeableByDriver = nullableBooleanAdapter.fromJson(reader)
                1 -> critical = nullableBooleanAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> history = nullableListOfHistoryAdapter.fromJson(reader)
                4 -> id = nullableStringAdapter.fromJson(reader)
                5 -> issueDescription = nullableStringAdapter.fromJson(reader)
                6 -> issueTopic = nullableStringAdapter.fromJson(reader)
                7 -> status = nullableStringAdapter.fromJson(reader)
                8 -> submittedDate = nullableStringAdapter.fromJson(reader)
                9 -> photoIds = nullableListOfStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // The arguments are positional and must follow the order the ItemDetail constructor
        // declares.
        return ItemDetail(closeableByDriver, critical, description, history, id, issueDescription, issueTopic, status, submittedDate, photoIds)
    }

    override fun toJson(writer: JsonWriter, value: ItemDetail?) {
        // A null item can't be written here; as the message says, callers wrap the adapter in
        // nullSafe() to write JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // name is called for every key whatever its value, and a null property is passed to its
        // delegate unfiltered.
        writer.name("closeableByDriver"); nullableBooleanAdapter.toJson(writer, value.closeableByDriver)
        writer.name("critical"); nullableBooleanAdapter.toJson(writer, value.critical)
        writer.name("description"); nullableStringAdapter.toJson(writer, value.description)
        writer.name("history"); nullableListOfHistoryAdapter.toJson(writer, value.history)
        writer.name("id"); nullableStringAdapter.toJson(writer, value.id)
        writer.name("issueDescription"); nullableStringAdapter.toJson(writer, value.issueDescription)
        writer.name("issueTopic"); nullableStringAdapter.toJson(writer, value.issueTopic)
        writer.name("status"); nullableStringAdapter.toJson(writer, value.status)
        writer.name("submittedDate"); nullableStringAdapter.toJson(writer, value.submittedDate)
        writer.name("photoIds"); nullableListOfStringAdapter.toJson(writer, value.photoIds)
        writer.endObject()
    }
}
