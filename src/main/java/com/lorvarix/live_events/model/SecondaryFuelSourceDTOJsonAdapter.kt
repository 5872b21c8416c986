/*
 * Converts SecondaryFuelSourceDTO to and from a JSON object with the keys fuelCapacity, fuelType,
 * averageConsumption and averageRangeKm. fromJson matches each key against the options table and
 * hands the value to one of two nullable adapters. A bitmask records which keys were present. If
 * all four were present, the primary constructor is called; otherwise a cached reflective
 * constructor is called with that mask. toJson writes the four keys back in a fixed order.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SecondaryFuelSourceDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SecondaryFuelSourceDTO>() {
    /**
     * The order here fixes the indexes that selectName returns (0 fuelCapacity through 3
     * averageRangeKm), and the when branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fuelCapacity", "fuelType",
        "averageConsumption", "averageRangeKm")

    /**
     * One Double? adapter serves all three numeric fields.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "fuelCapacity")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "fuelType")

    @Volatile
    private var constructorRef: Constructor<SecondaryFuelSourceDTO>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SecondaryFuelSourceDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SecondaryFuelSourceDTO {
        var localFuelCapacity: Double? = null
        var localFuelType: String? = null
        var localAverageConsumption: Double? = null
        var localAverageRangeKm: Double? = null
        reader.beginObject()
        // Starts with every bit set, and each key read clears its own bit; for example, JSON with
        // only fuelType gives -1 and the inverse of 2, which is 0xFFFFFFFD.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys have their name and value skipped, so the reader stays on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localFuelCapacity = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    localFuelType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    localAverageConsumption = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    localAverageRangeKm = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // This is true only when the low four bits are all cleared, meaning every key appeared,
        // even if its value was null.
        if (mask0 == 0xfffffff0.toInt()) {
            return SecondaryFuelSourceDTO(
            localFuelCapacity,
            localFuelType,
            localAverageConsumption,
            localAverageRangeKm)
        }
        // This constructor takes an extra Int mask and a marker parameter, and each set bit in the
        // mask makes the matching parameter take its declared default.
        val localConstructorRef = this.constructorRef ?:
        SecondaryFuelSourceDTO::class.java.getDeclaredConstructor(Double::class.javaObjectType,
        String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // The last argument fills the marker parameter with null.
        return localConstructorRef.newInstance(
        localFuelCapacity,
        localFuelType,
        localAverageConsumption,
        localAverageRangeKm,
        mask0,
        null)
    }

    override fun toJson(writer: JsonWriter, value: SecondaryFuelSourceDTO?) {
        // A null value is rejected here instead of being written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fuelCapacity")
        nullableDoubleAdapter.toJson(writer, value.fuelCapacity)
        writer.name("fuelType")
        nullableStringAdapter.toJson(writer, value.fuelType)
        writer.name("averageConsumption")
        nullableDoubleAdapter.toJson(writer, value.averageConsumption)
        writer.name("averageRangeKm")
        nullableDoubleAdapter.toJson(writer, value.averageRangeKm)
        writer.endObject()
    }
}
