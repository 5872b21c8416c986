/*
 * Reads and writes PrimaryFuelSourceDTO as a JSON object with four keys, using a nullable Double
 * adapter for the three numeric fields and a nullable String adapter for fuelType. fromJson tracks
 * the keys it has seen in mask0. When all four appear it calls the constructor directly; otherwise
 * it uses a cached reflective constructor that applies defaults for the missing ones. toJson
 * writes all four keys in a fixed order.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrimaryFuelSourceDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PrimaryFuelSourceDTO>() {
    /**
     * The option indices 0 to 3 follow this order and select the branches in fromJson; reordering
     * one without the other would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fuelCapacity", "fuelType", "averageConsumption",
            "averageRangeKm")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
            "fuelCapacity")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "fuelType")

    @Volatile
    private var constructorRef: Constructor<PrimaryFuelSourceDTO>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PrimaryFuelSourceDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PrimaryFuelSourceDTO? {
        var fuelCapacity: Double? = null
        var fuelType: String? = null
        var averageConsumption: Double? = null
        var averageRangeKm: Double? = null
        // Bit 0x01 stands for fuelCapacity, 0x02 for fuelType, 0x04 for averageConsumption and
        // 0x08 for averageRangeKm; reading a key clears its bit even when its value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fuelCapacity = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    fuelType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    averageConsumption = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }
                3 -> {
                    averageRangeKm = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning every key appeared. If only fuelType
        // is absent, mask0 ends at -14 with bit 0x02 still set, and fuelType becomes an empty
        // string, whereas "fuelType": null gives null.
        when (mask0) {
            -16 -> {
                return PrimaryFuelSourceDTO(
                        fuelCapacity = fuelCapacity,
                        fuelType = fuelType,
                        averageConsumption = averageConsumption,
                        averageRangeKm = averageRangeKm
                )
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val localConstructor: Constructor<PrimaryFuelSourceDTO> = this.constructorRef ?:
                        PrimaryFuelSourceDTO::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                        String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
                // The mask tells the default-argument constructor which parameters to replace with
                // their defaults, and the trailing null fills the marker parameter.
                return localConstructor.newInstance(
                    fuelCapacity,
                    fuelType,
                    averageConsumption,
                    averageRangeKm,
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: PrimaryFuelSourceDTO?) {
        // A null value is rejected rather than written as JSON null; callers wanting null output
        // wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fuelCapacity")
        nullableDoubleAdapter.toJson(writer, value_.fuelCapacity)
        writer.name("fuelType")
        nullableStringAdapter.toJson(writer, value_.fuelType)
        writer.name("averageConsumption")
        nullableDoubleAdapter.toJson(writer, value_.averageConsumption)
        writer.name("averageRangeKm")
        nullableDoubleAdapter.toJson(writer, value_.averageRangeKm)
        writer.endObject()
    }
}
