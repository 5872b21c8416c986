/*
 * Converts an AmendedStartCoordinateDTO to and from a JSON object with Moshi, reading the
 * "latitude" and "longitude" names into its two Double properties through one shared Double
 * adapter. While parsing, a bit mask tracks which of the two names appeared. When both did, the
 * data class is built directly; when either is missing, the Kotlin default-arguments constructor
 * fills it with 0.0. Serializing always emits both fields in the same order.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AmendedStartCoordinateDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmendedStartCoordinateDTO>() {
    /**
     * Indices 0 and 1 from selectName match "latitude" and "longitude"; -1 marks an unknown name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "latitude")

    /**
     * Resolved by reflection only when a field is missing, then cached; volatile so threads share
     * the cached value, and concurrent first calls just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AmendedStartCoordinateDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AmendedStartCoordinateDTO)"

    override fun fromJson(reader: JsonReader): AmendedStartCoordinateDTO {
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        // Bit mask of the fields that were present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either field throws instead of yielding 0.0.
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                            "latitude", reader)
                    // Clearing bit 0 turns -1 into -2.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                            "longitude", reader)
                    // Clearing bit 1 turns -2 into -4 if latitude came first.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown fields are consumed whole so parsing continues at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value -4 shows both bits were cleared, so both fields came from the JSON.
        if (mask0 == -4) {
            return AmendedStartCoordinateDTO(
                    latitude = latitude,
                    longitude = longitude
                    )
        }
        // Missing fields fall back to the defaults of the synthetic constructor.
        val localConstructor = this.constructorRef
                ?: AmendedStartCoordinateDTO::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Bits left set select defaults: with mask -3 only longitude was read and latitude becomes
        // 0.0.
        return localConstructor.newInstance(latitude, longitude, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: AmendedStartCoordinateDTO?) {
        // Writing null throws; callers must use nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
