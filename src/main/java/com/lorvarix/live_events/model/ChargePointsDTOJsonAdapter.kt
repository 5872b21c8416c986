/*
 * Reads and writes ChargePointsDTO as JSON for Moshi, using a boolean adapter and a
 * List<StationDTO> adapter taken from the Moshi instance. fromJson records in a bitmask which keys
 * it saw. When both keys were present it calls the primary constructor. Otherwise it uses Kotlin's
 * default-arguments constructor, looked up by reflection on first need and cached, so missing
 * fields take their declared defaults.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ChargePointsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChargePointsDTO>() {

    @Volatile
    private var constructorRef: Constructor<ChargePointsDTO>? = null

    override fun toString(): String {
        // 37 = 21 for the prefix + 15 for the type name + 1 for ')'.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("ChargePointsDTO").append(')')
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("hasMore", "stations")

    private val nullableBooleanAdapter: JsonAdapter<kotlin.Boolean?> = moshi.adapter(
        kotlin.Boolean::class.javaObjectType,
    emptySet(),
        "hasMore"
    )

    private val listOfStationDTOAdapter: JsonAdapter<List<StationDTO>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, StationDTO::class.java),
    emptySet(),
        "stations"
    )

    override fun fromJson(reader: JsonReader): ChargePointsDTO {
        var hasMore: kotlin.Boolean? = null
        var stations: List<StationDTO>? = null
        // Starts with every bit set. Reading hasMore clears bit 0 and reading stations clears bit
        // 1, so a bit still set marks a parameter to default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hasMore = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    stations = listOfStationDTOAdapter.fromJson(reader)
                    // An explicit JSON null for stations fails here rather than falling back to
                    // the empty-list default.
                    if (stations == null) {
                        throw Util.unexpectedNull("stations", "stations", reader)
                    } else {
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with its two low bits cleared. That value is reached only when both
        // keys appeared, so stations holds a non-null list for the cast below.
        if (mask0 == 0xfffffffc.toInt()) {
            // All defaulted properties were present, call the constructor directly
            return ChargePointsDTO(
                hasMore = hasMore,
                stations = stations as List<StationDTO>
            )
        }
        // Some properties were missing, use the synthetic defaults constructor
        val localConstructor: Constructor<ChargePointsDTO> = this.constructorRef
            ?: ChargePointsDTO::class.java.getDeclaredConstructor(
                kotlin.Boolean::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For example, input {"hasMore": true} leaves mask0 at 0xfffffffe, so bit 1 makes the
        // constructor use listOf() for stations. The trailing null fills the marker parameter.
        return localConstructor.newInstance(hasMore, stations, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: com.lorvarix.live_events.model.ChargePointsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasMore")
        nullableBooleanAdapter.toJson(writer, value_.hasMore)
        writer.name("stations")
        listOfStationDTOAdapter.toJson(writer, value_.stations)
        writer.endObject()
    }
}
