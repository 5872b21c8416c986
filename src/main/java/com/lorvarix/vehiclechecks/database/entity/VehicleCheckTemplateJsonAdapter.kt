/*
 * Converts VehicleCheckTemplate to and from JSON with Moshi, handing each value to a per-type
 * adapter obtained from the Moshi instance at construction. fromJson reads keys in any order into
 * local variables, selected by their index in the options table. It builds the object only after
 * the closing brace, so required fields are checked once the whole object has been read. toJson
 * writes all eleven keys in a fixed order. The keys "id" and "default" map to the Kotlin names
 * vehicleCheckListId and checkListDefault.
 */
package com.lorvarix.vehiclechecks.database.entity

import com.lorvarix.vehiclechecks.model.CheckListDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** Generated adapter for JSON */
class VehicleCheckTemplateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleCheckTemplate>() {
    /**
     * Key table matched by selectName; positions 0 to 10 must stay in step with the branches in
     * fromJson, so reordering or inserting a key here shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "checkList",
        "checkListType",
        "createdBy",
        "customerId",
        "default",
        "lastModifiedDate",
        "minimumDuration",
        "name",
        "notes",
        "vehicleType"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "vehicleCheckListId"
    )

    /**
     * Adapter for List<CheckListDTO>; the element type comes from the parameterized type, so
     * elements are decoded by whatever adapter Moshi holds for CheckListDTO.
     */
    private val listOfCheckListDTOAdapter: JsonAdapter<List<CheckListDTO>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, CheckListDTO::class.java),
        emptySet(),
        "checkList"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "checkListType"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "checkListDefault"
    )

    /**
     * Capacity 42 is the exact length of GeneratedJsonAdapter(VehicleCheckTemplate): 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("VehicleCheckTemplate").append(')')
    }

    override fun fromJson(reader: JsonReader): VehicleCheckTemplate {
        var vehicleCheckListId: String? = null
        var checkList: List<CheckListDTO>? = null
        var checkListType: String? = null
        var createdBy: String? = null
        var customerId: String? = null
        var checkListDefault: Boolean? = null
        var lastModifiedDate: String? = null
        var minimumDuration: String? = null
        var name: String? = null
        var notes: String? = null
        var vehicleType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id and checkList reject an explicit JSON null at once, while absent keys are
                // caught only after the loop; for example {"id":null} fails here, but {} fails
                // below with missingProperty.
                0 -> vehicleCheckListId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "vehicleCheckListId",
                    "id",
                    reader
                )
                1 -> checkList = listOfCheckListDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "checkList",
                    "checkList",
                    reader
                )
                // Optional keys accept null or absence and stay null; a key repeated in the input
                // keeps its last value.
                2 -> checkListType = nullableStringAdapter.fromJson(reader)
                3 -> createdBy = nullableStringAdapter.fromJson(reader)
                4 -> customerId = nullableStringAdapter.fromJson(reader)
                5 -> checkListDefault = nullableBooleanAdapter.fromJson(reader)
                6 -> lastModifiedDate = nullableStringAdapter.fromJson(reader)
                7 -> minimumDuration = nullableStringAdapter.fromJson(reader)
                8 -> name = nullableStringAdapter.fromJson(reader)
                9 -> notes = nullableStringAdapter.fromJson(reader)
                10 -> vehicleType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped too, otherwise the reader would stay on it and the
                    // next hasNext/selectName would misread the stream.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","checkList":[],"foo":1} yields id "a", an empty checkList and null
        // for the nine optional fields, with foo ignored.
        return VehicleCheckTemplate(
            vehicleCheckListId = vehicleCheckListId
                ?: throw Util.missingProperty("vehicleCheckListId", "id", reader),
            checkList = checkList ?: throw Util.missingProperty("checkList", "checkList", reader),
            checkListType = checkListType,
            createdBy = createdBy,
            customerId = customerId,
            checkListDefault = checkListDefault,
            lastModifiedDate = lastModifiedDate,
            minimumDuration = minimumDuration,
            name = name,
            notes = notes,
            vehicleType = vehicleType
        )
    }

    override fun toJson(writer: JsonWriter, value_: VehicleCheckTemplate?) {
        // A null input is refused rather than written; callers that need null must use nullSafe(),
        // as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.vehicleCheckListId)
        writer.name("checkList")
        listOfCheckListDTOAdapter.toJson(writer, value_.checkList)
        writer.name("checkListType")
        nullableStringAdapter.toJson(writer, value_.checkListType)
        writer.name("createdBy")
        nullableStringAdapter.toJson(writer, value_.createdBy)
        writer.name("customerId")
        nullableStringAdapter.toJson(writer, value_.customerId)
        writer.name("default")
        nullableBooleanAdapter.toJson(writer, value_.checkListDefault)
        writer.name("lastModifiedDate")
        nullableStringAdapter.toJson(writer, value_.lastModifiedDate)
        writer.name("minimumDuration")
        nullableStringAdapter.toJson(writer, value_.minimumDuration)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("vehicleType")
        nullableStringAdapter.toJson(writer, value_.vehicleType)
        writer.endObject()
    }
}
