/*
 * Converts EVDTO to and from JSON objects with Moshi. fromJson reads keys in any order through a
 * prebuilt option table and hands each value to a shared nullable String, Double or Boolean
 * adapter. It records in a bitmask which defaulted properties appeared, and the mask then chooses
 * between the primary constructor and a default-arguments constructor that is looked up by
 * reflection and cached. toJson writes all eight properties in declaration order.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class EVDTOJsonAdapter(moshi: Moshi) : JsonAdapter<EVDTO>() {
    /**
     * The position of each name here is the number selectName returns, so each branch in fromJson
     * must match its index; reordering the list means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "assetType",
        "energyType",
        "electricRangeKm",
        "electricRangeKmEstimated",
        "electricBatteryLevelPercent",
        "electricBatteryLevelPercentEstimated",
        "electricCharging",
        "electricChargingTimeRemainingMins",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "assetType")

    /**
     * javaObjectType requests boxed Double here, and boxed Boolean below, so that JSON null can be
     * held.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "electricRangeKm",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "electricRangeKmEstimated",
        )

    /**
     * This is filled lazily the first time a payload lacks a defaulted key. It is volatile so a
     * constructor found on one thread is seen by others; concurrent first calls may each look it
     * up and store the same result.
     */
    @Volatile
    private var constructorRef: Constructor<EVDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EVDTO)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): EVDTO {
        var assetType: String? = null
        var energyType: String? = null
        var electricRangeKm: Double? = null
        var electricRangeKmEstimated: Boolean? = null
        var electricBatteryLevelPercent: Double? = null
        var electricBatteryLevelPercentEstimated: Boolean? = null
        var electricCharging: Boolean? = null
        var electricChargingTimeRemainingMins: Double? = null
        // mask0 starts with every bit set. Bit n stands for constructor parameter n and is cleared
        // when that key is read. Bit 0 (assetType, which has no default) is never cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> assetType = nullableStringAdapter.fromJson(reader)
                1 -> {
                    energyType = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // stays null instead of becoming the empty-string default.
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    electricRangeKm = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    electricRangeKmEstimated = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    electricBatteryLevelPercent = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    electricBatteryLevelPercentEstimated = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    electricCharging = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    electricChargingTimeRemainingMins = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF01 is -1 with bits 1 through 7 (0xFE) cleared, so it means all seven defaulted
        // keys were present. For example, a payload holding only assetType leaves mask0 at -1 and
        // takes the else branch.
        return if (mask0 == 0xFFFFFF01.toInt()) {
            EVDTO(
                assetType = assetType,
                energyType = energyType,
                electricRangeKm = electricRangeKm,
                electricRangeKmEstimated = electricRangeKmEstimated,
                electricBatteryLevelPercent = electricBatteryLevelPercent,
                electricBatteryLevelPercentEstimated = electricBatteryLevelPercentEstimated,
                electricCharging = electricCharging,
                electricChargingTimeRemainingMins = electricChargingTimeRemainingMins,
            )
        } else {
            // The synthetic constructor takes the eight properties plus the int mask and a marker.
            // Parameters whose bit is still set receive their declared defaults, so a missing
            // energyType becomes an empty string.
            val localConstructor: Constructor<EVDTO> =
                constructorRef ?: EVDTO::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Double::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(
                assetType,
                energyType,
                electricRangeKm,
                electricRangeKmEstimated,
                electricBatteryLevelPercent,
                electricBatteryLevelPercentEstimated,
                electricCharging,
                electricChargingTimeRemainingMins,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: EVDTO?) {
        // A null EVDTO cannot be written as an object, so it is rejected here rather than emitted.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written on each call. A null property still goes through its nullable
        // adapter, and the writer's serializeNulls setting decides whether it appears as JSON
        // null.
        writer.beginObject()
        writer.name("assetType")
        nullableStringAdapter.toJson(writer, value_.assetType)
        writer.name("energyType")
        nullableStringAdapter.toJson(writer, value_.energyType)
        writer.name("electricRangeKm")
        nullableDoubleAdapter.toJson(writer, value_.electricRangeKm)
        writer.name("electricRangeKmEstimated")
        nullableBooleanAdapter.toJson(writer, value_.electricRangeKmEstimated)
        writer.name("electricBatteryLevelPercent")
        nullableDoubleAdapter.toJson(writer, value_.electricBatteryLevelPercent)
        writer.name("electricBatteryLevelPercentEstimated")
        nullableBooleanAdapter.toJson(writer, value_.electricBatteryLevelPercentEstimated)
        writer.name("electricCharging")
        nullableBooleanAdapter.toJson(writer, value_.electricCharging)
        writer.name("electricChargingTimeRemainingMins")
        nullableDoubleAdapter.toJson(writer, value_.electricChargingTimeRemainingMins)
        writer.endObject()
    }
}
