/*
 * Converts VehicleDefectsDTO to and from a four-key JSON object with Moshi. fromJson reads the
 * keys in any order into nullable locals and skips unknown ones. It builds the DTO only after the
 * closing brace, so a JSON null or a missing key throws; toJson writes all four keys in a fixed
 * order. The Moshi instance is used only at construction, to fetch the delegate adapters.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

public class VehicleDefectsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleDefectsDTO>() {
    /**
     * The position of each key here is the index that selectName returns, so the when branches in
     * fromJson depend on this order; an unrecognised key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("closedDefectCount",
            "closedDefects", "openDefectCount", "openDefects")

    /**
     * One Int adapter serves both closedDefectCount and openDefectCount.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "closedDefectCount")

    /**
     * closedDefects has no concrete element type, so its items come back in whatever form Moshi's
     * adapter for Any produces.
     */
    private val listOfAnyAdapter: JsonAdapter<List<Any>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Any::class.java), emptySet(), "closedDefects")

    private val listOfOpenDefectDTOAdapter: JsonAdapter<List<OpenDefectDTO>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OpenDefectDTO::class.java),
            emptySet(), "openDefects")

    /**
     * Capacity 39 is the exact length of the text: 21 + 17 + 1.
     */
    public override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("VehicleDefectsDTO").append(')') }

    public override fun fromJson(reader: JsonReader): VehicleDefectsDTO {
        var closedDefectCount: Int? = null
        var closedDefects: List<Any>? = null
        var openDefectCount: Int? = null
        var openDefects: List<OpenDefectDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that appears twice overwrites the earlier value; a JSON null throws at
                // once instead of being stored.
                0 -> closedDefectCount = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("closedDefectCount", "closedDefectCount", reader)
                1 -> closedDefects = listOfAnyAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("closedDefects", "closedDefects", reader)
                2 -> openDefectCount = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("openDefectCount", "openDefectCount", reader)
                3 -> openDefects = listOfOpenDefectDTOAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("openDefects", "openDefects", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen leaves its local null and fails here. For example, an object
        // with only the two counts throws for closedDefects, since the arguments are checked in
        // order.
        return VehicleDefectsDTO(
            closedDefectCount = closedDefectCount ?: throw
                    Util.missingProperty("closedDefectCount", "closedDefectCount", reader),
            closedDefects = closedDefects ?: throw
                    Util.missingProperty("closedDefects", "closedDefects", reader),
            openDefectCount = openDefectCount ?: throw
                    Util.missingProperty("openDefectCount", "openDefectCount", reader),
            openDefects = openDefects ?: throw
                    Util.missingProperty("openDefects", "openDefects", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: VehicleDefectsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("closedDefectCount")
        intAdapter.toJson(writer, value_.closedDefectCount)
        writer.name("closedDefects")
        listOfAnyAdapter.toJson(writer, value_.closedDefects)
        writer.name("openDefectCount")
        intAdapter.toJson(writer, value_.openDefectCount)
        writer.name("openDefects")
        listOfOpenDefectDTOAdapter.toJson(writer, value_.openDefects)
        writer.endObject()
    }
}
