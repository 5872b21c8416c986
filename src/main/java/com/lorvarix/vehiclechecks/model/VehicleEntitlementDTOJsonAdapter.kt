/*
 * Converts VehicleEntitlementDTO to and from a one-key JSON object, handing each list element to
 * the Asset adapter that Moshi supplies. fromJson ignores unknown keys and builds the DTO only
 * after the object closes, so a null or absent list throws. toJson writes the key for any non-null
 * value.
 */
package com.lorvarix.vehiclechecks.model

import com.lorvarix.vehiclechecks.database.entity.Asset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

public class VehicleEntitlementDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleEntitlementDTO>() {
    /**
     * selectName yields 0 for this single key and -1 for any other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vehicleEntitlementDtoList")

    private val listOfAssetAdapter: JsonAdapter<List<Asset>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Asset::class.java),
            emptySet(), "vehicleEntitlementDtoList")

    /**
     * Capacity 43 equals the 21 + 21 + 1 characters of the text.
     */
    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("VehicleEntitlementDTO").append(')') }

    public override fun fromJson(reader: JsonReader): VehicleEntitlementDTO {
        var vehicleEntitlementDtoList: List<Asset>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key repeats, the last list read wins.
                0 -> vehicleEntitlementDtoList = listOfAssetAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("vehicleEntitlementDtoList",
                        "vehicleEntitlementDtoList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object, {}, reaches this point with a null local and throws missingProperty; an
        // empty array is accepted.
        return VehicleEntitlementDTO(
            vehicleEntitlementDtoList = vehicleEntitlementDtoList ?: throw
                    Util.missingProperty("vehicleEntitlementDtoList", "vehicleEntitlementDtoList",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: VehicleEntitlementDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicleEntitlementDtoList")
        // Each Asset is written by the delegate adapter; an empty list yields [].
        listOfAssetAdapter.toJson(writer, value_.vehicleEntitlementDtoList)
        writer.endObject()
    }
}
