/*
 * Converts between JSON objects and TrackingLiveDTO with Moshi, mapping 23 keys that each hold a
 * nullable string, double or boolean. Reading matches each key against the options table and
 * decodes its value with one of three shared delegate adapters. It also clears one bit in a mask,
 * so the end of fromJson knows which keys appeared. When every key appeared, the primary
 * constructor is called. Otherwise the class's defaults constructor is found once by reflection,
 * cached, and handed the mask so that absent properties take their declared defaults. Writing
 * emits all 23 keys in the same fixed order.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [TrackingLiveDTO].
 * Handles 23 optional fields.
 */
public class TrackingLiveDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<TrackingLiveDTO>() {
    /**
     * The position of each name here is both the index selectName returns and the bit number
     * fromJson clears. Inserting or reordering names therefore means renumbering the when
     * branches, the mask values and the reflective constructor arguments together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "city",
            "country",
            "date",
            "electricBatteryLevelPercent",
            "electricBatteryLevelPercentEstimated",
            "electricCharging",
            "electricChargingTimeRemainingMins",
            "electricRangeKm",
            "electricRangeKmEstimated",
            "engineTotalHours",
            "engineTotalHoursType",
            "eventType",
            "formattedAddress",
            "heading",
            "latitude",
            "longitude",
            "odometer",
            "postCode",
            "privacy",
            "road",
            "roadNumber",
            "speed",
            "status"
    )

    /**
     * Each delegate is shared by every field of its type. The trailing string is only the property
     * name Moshi puts in error messages, so the adapter created for city also serves every other
     * string field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "city")
    /**
     * javaObjectType asks for the boxed Double, whose adapter accepts a JSON null and returns
     * null, unlike the adapter for the primitive type.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "electricBatteryLevelPercent")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "electricBatteryLevelPercentEstimated")

    @Volatile
    private var constructorRef: Constructor<TrackingLiveDTO>? = null

    public override fun toString(): String =
            "GeneratedJsonAdapter(TrackingLiveDTO)"

    public override fun fromJson(reader: JsonReader): TrackingLiveDTO {
        // Starts with all 32 bits set. Reading option i clears bit i (value 1 shl i), so a bit
        // that is still set means that key never appeared.
        var mask = -1
        // Every field starts null, and that null is what reaches the constructor for an absent
        // key; there, the set mask bit makes it use the default instead.
        var city: String? = null
        var country: String? = null
        var date: String? = null
        var electricBatteryLevelPercent: Double? = null
        var electricBatteryLevelPercentEstimated: Boolean? = null
        var electricCharging: Boolean? = null
        var electricChargingTimeRemainingMins: Double? = null
        var electricRangeKm: Double? = null
        var electricRangeKmEstimated: Boolean? = null
        var engineTotalHours: Double? = null
        var engineTotalHoursType: String? = null
        var eventType: String? = null
        var formattedAddress: String? = null
        var heading: Double? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var odometer: Double? = null
        var postCode: String? = null
        var privacy: Boolean? = null
        var road: String? = null
        var roadNumber: String? = null
        var speed: Double? = null
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null still clears the bit, so the property becomes null rather
                // than its default. A repeated key overwrites the earlier value and clears a bit
                // that is already clear.
                0 -> { city = nullableStringAdapter.fromJson(reader); mask = mask and (1.inv()) }
                1 -> { country = nullableStringAdapter.fromJson(reader); mask = mask and (2.inv()) }
                2 -> { date = nullableStringAdapter.fromJson(reader); mask = mask and (4.inv()) }
                3 -> { electricBatteryLevelPercent = nullableDoubleAdapter.fromJson(reader); mask = mask and (8.inv()) }
                4 -> { electricBatteryLevelPercentEstimated = nullableBooleanAdapter.fromJson(reader); mask = mask and (16.inv()) }
                5 -> { electricCharging = nullableBooleanAdapter.fromJson(reader); mask = mask and (32.inv()) }
                6 -> { electricChargingTimeRemainingMins = nullableDoubleAdapter.fromJson(reader); mask = mask and (64.inv()) }
                7 -> { electricRangeKm = nullableDoubleAdapter.fromJson(reader); mask = mask and (128.inv()) }
                8 -> { electricRangeKmEstimated = nullableBooleanAdapter.fromJson(reader); mask = mask and (256.inv()) }
                9 -> { engineTotalHours = nullableDoubleAdapter.fromJson(reader); mask = mask and (512.inv()) }
                10 -> { engineTotalHoursType = nullableStringAdapter.fromJson(reader); mask = mask and (1024.inv()) }
                11 -> { eventType = nullableStringAdapter.fromJson(reader); mask = mask and (2048.inv()) }
                12 -> { formattedAddress = nullableStringAdapter.fromJson(reader); mask = mask and (4096.inv()) }
                13 -> { heading = nullableDoubleAdapter.fromJson(reader); mask = mask and (8192.inv()) }
                14 -> { latitude = nullableDoubleAdapter.fromJson(reader); mask = mask and (16384.inv()) }
                15 -> { longitude = nullableDoubleAdapter.fromJson(reader); mask = mask and (32768.inv()) }
                16 -> { odometer = nullableDoubleAdapter.fromJson(reader); mask = mask and (65536.inv()) }
                17 -> { postCode = nullableStringAdapter.fromJson(reader); mask = mask and (131072.inv()) }
                18 -> { privacy = nullableBooleanAdapter.fromJson(reader); mask = mask and (262144.inv()) }
                19 -> { road = nullableStringAdapter.fromJson(reader); mask = mask and (524288.inv()) }
                20 -> { roadNumber = nullableStringAdapter.fromJson(reader); mask = mask and (1048576.inv()) }
                21 -> { speed = nullableDoubleAdapter.fromJson(reader); mask = mask and (2097152.inv()) }
                22 -> { status = nullableStringAdapter.fromJson(reader); mask = mask and (4194304.inv()) }
                -1 -> {
                    // selectName returns -1 for any name outside the table. Both the name and its
                    // whole value, nested or not, are skipped so that reading resumes at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8388608 is -1 with its low 23 bits cleared, which means every key was present. For
        // example, input with only city and speed leaves mask = -1 and 1.inv() and 2097152.inv(),
        // which fails this test and takes the reflective branch.
        if (mask == -8388608) {
            return TrackingLiveDTO(
                    city = city,
                    country = country,
                    date = date,
                    electricBatteryLevelPercent = electricBatteryLevelPercent,
                    electricBatteryLevelPercentEstimated = electricBatteryLevelPercentEstimated,
                    electricCharging = electricCharging,
                    electricChargingTimeRemainingMins = electricChargingTimeRemainingMins,
                    electricRangeKm = electricRangeKm,
                    electricRangeKmEstimated = electricRangeKmEstimated,
                    engineTotalHours = engineTotalHours,
                    engineTotalHoursType = engineTotalHoursType,
                    eventType = eventType,
                    formattedAddress = formattedAddress,
                    heading = heading,
                    latitude = latitude,
                    longitude = longitude,
                    odometer = odometer,
                    postCode = postCode,
                    privacy = privacy,
                    road = road,
                    roadNumber = roadNumber,
                    speed = speed,
                    status = status
            )
        } else {
            // The lookup lists the 23 parameter types in property order, followed by a primitive
            // int for the mask and the marker type that identifies the Kotlin defaults
            // constructor. The boxed types must match the nullable parameters exactly, or
            // getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: TrackingLiveDTO::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Double::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Double::class.javaObjectType, Double::class.javaObjectType, Boolean::class.javaObjectType,
                    Double::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
                    Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                    Boolean::class.javaObjectType, String::class.java, String::class.java,
                    Double::class.javaObjectType, String::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The set bits in mask tell that constructor which parameters to replace with
            // defaults, so the nulls passed for absent keys are ignored. The final null fills the
            // marker parameter.
            return localConstructor.newInstance(
                    city, country, date, electricBatteryLevelPercent,
                    electricBatteryLevelPercentEstimated, electricCharging, electricChargingTimeRemainingMins,
                    electricRangeKm, electricRangeKmEstimated, engineTotalHours, engineTotalHoursType,
                    eventType, formattedAddress, heading, latitude, longitude, odometer, postCode,
                    privacy, road, roadNumber, speed, status,
                    mask, null
            )
        }
    }

    /**
     * Writes every property in options order regardless of which keys the source JSON had, so
     * decoding and then encoding can add keys that were absent.
     */
    public override fun toJson(writer: JsonWriter, value_: TrackingLiveDTO?) {
        if (value_ == null) {
            // The adapter itself rejects a null object; wrapping it with nullSafe() makes a null
            // write as JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("city")
        // A null property goes through the nullable adapter as a JSON null; whether that name-null
        // pair is kept depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("electricBatteryLevelPercent")
        nullableDoubleAdapter.toJson(writer, value_.electricBatteryLevelPercent)
        writer.name("electricBatteryLevelPercentEstimated")
        nullableBooleanAdapter.toJson(writer, value_.electricBatteryLevelPercentEstimated)
        writer.name("electricCharging")
        nullableBooleanAdapter.toJson(writer, value_.electricCharging)
        writer.name("electricChargingTimeRemainingMins")
        nullableDoubleAdapter.toJson(writer, value_.electricChargingTimeRemainingMins)
        writer.name("electricRangeKm")
        nullableDoubleAdapter.toJson(writer, value_.electricRangeKm)
        writer.name("electricRangeKmEstimated")
        nullableBooleanAdapter.toJson(writer, value_.electricRangeKmEstimated)
        writer.name("engineTotalHours")
        nullableDoubleAdapter.toJson(writer, value_.engineTotalHours)
        writer.name("engineTotalHoursType")
        nullableStringAdapter.toJson(writer, value_.engineTotalHoursType)
        writer.name("eventType")
        nullableStringAdapter.toJson(writer, value_.eventType)
        writer.name("formattedAddress")
        nullableStringAdapter.toJson(writer, value_.formattedAddress)
        writer.name("heading")
        nullableDoubleAdapter.toJson(writer, value_.heading)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("odometer")
        nullableDoubleAdapter.toJson(writer, value_.odometer)
        writer.name("postCode")
        nullableStringAdapter.toJson(writer, value_.postCode)
        writer.name("privacy")
        nullableBooleanAdapter.toJson(writer, value_.privacy)
        writer.name("road")
        nullableStringAdapter.toJson(writer, value_.road)
        writer.name("roadNumber")
        nullableStringAdapter.toJson(writer, value_.roadNumber)
        writer.name("speed")
        nullableDoubleAdapter.toJson(writer, value_.speed)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        // Closes the object opened by beginObject; the writer requires the two calls to pair up.
        writer.endObject()
    }
}
