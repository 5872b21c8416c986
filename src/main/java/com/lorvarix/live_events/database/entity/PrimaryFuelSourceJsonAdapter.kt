/*
 * Converts PrimaryFuelSource to and from a JSON object with four keys. fromJson reads the keys in
 * any order, skips unknown ones and clears one mask bit for each key it sees. When all four keys
 * appear, it calls the primary constructor. Otherwise it calls the cached defaults constructor, so
 * absent keys get the declared defaults instead of null. toJson always writes all four keys,
 * including null values.
 */
package com.lorvarix.live_events.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi generated JSON adapter for [PrimaryFuelSource].
 */
class PrimaryFuelSourceJsonAdapter(moshi: Moshi) : JsonAdapter<PrimaryFuelSource>() {

    /**
     * The list order sets the indices 0 to 3 that selectName returns, and each index maps to one
     * mask bit in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fuelCapacity",
        "fuelType",
        "averageConsumption",
        "averageRangeKm",
    )

    /**
     * This single adapter handles all three Double fields; the boxed type lets a JSON null decode
     * to null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "fuelCapacity")

    /**
     * Decodes fuelType; a JSON null gives null rather than the empty-string default.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fuelType")

    /**
     * The defaults constructor is looked up at most once per adapter in the normal case; a thread
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PrimaryFuelSource>? = null

    override fun fromJson(reader: JsonReader): PrimaryFuelSource? {
        var fuelCapacity: Double? = null
        var fuelType: String? = null
        var averageConsumption: Double? = null
        var averageRangeKm: Double? = null
        // The mask starts at -1, all bits set, so any key never seen keeps its bit set.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fuelCapacity = nullableDoubleAdapter.fromJson(reader)
                    // A key that appears twice clears its bit again, and the later value wins.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    fuelType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    averageConsumption = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    averageRangeKm = nullableDoubleAdapter.fromJson(reader)
                    // For example, JSON without averageRangeKm ends with mask 0xfffffff8, so bit 3
                    // stays set.
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    // An unknown key and its value are consumed so that parsing continues with the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff0 means bits 0 to 3 are all cleared, so all four keys were present, even if
        // some values were null.
        if (mask == 0xfffffff0.toInt()) {
            return PrimaryFuelSource(fuelCapacity, fuelType, averageConsumption, averageRangeKm)
        } else {
            // On this path, the set bits in mask tell the constructor which parameters get
            // defaults. In the example above, averageRangeKm becomes 0.0 and the other values are
            // kept.
            val localConstructor = constructorRef
                ?: PrimaryFuelSource::class.java
                    .getDeclaredConstructor(
                        Double::class.javaObjectType,
                        String::class.java,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // mask goes into the Integer.TYPE slot and null fills the marker parameter; this
            // argument order must match the parameter types above.
            return localConstructor.newInstance(
                fuelCapacity,
                fuelType,
                averageConsumption,
                averageRangeKm,
                mask,
                null,
            )
        }
    }

    /**
     * Rejects a null value with NullPointerException; callers that need nulls must use the
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: PrimaryFuelSource?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(PrimaryFuelSource)"
}
