/*
 * Converts EntranceLocationDTO to and from a JSON object with the keys latitude and longitude,
 * both read and written through one shared nullable Double adapter. fromJson records in a bit mask
 * which keys appeared. When both appeared it calls the two-argument constructor; otherwise it
 * calls, by reflection, a constructor that also takes the mask and a marker. That constructor is
 * cached in a volatile field shared by all later calls.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for EntranceLocationDTO
 */
class EntranceLocationDTOJsonAdapter(moshi: Moshi) : JsonAdapter<EntranceLocationDTO>() {

    /**
     * Each key's position here is the index that selectName returns, which the branches in
     * fromJson rely on.
     */
    private val options = JsonReader.Options.of(
        "latitude",
        "longitude"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "latitude"
    )

    /**
     * Looked up once, on first need; volatile so other threads see the stored reference, and a
     * race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EntranceLocationDTO>? = null

    override fun fromJson(reader: JsonReader): EntranceLocationDTO {
        var latitude: Double? = null
        var longitude: Double? = null
        // Starts with every bit set; latitude clears the bit of value 1 and longitude the bit of
        // value 2, so reading both gives -4 while reading only latitude leaves -2.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // A key not in options is skipped together with its whole value, so parsing
                    // continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If all fields were set, create the object directly
        if (mask == -4) {
            return EntranceLocationDTO(latitude, longitude)
        }

        // Fallback to reflection-based construction if needed
        var localConstructorRef = constructorRef
        if (localConstructorRef == null) {
            localConstructorRef = EntranceLocationDTO::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructorRef
        }

        // Bits still set in mask mark the parameters absent from the JSON; the trailing null fills
        // the marker parameter.
        return localConstructorRef.newInstance(
            latitude,
            longitude,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: EntranceLocationDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("EntranceLocationDTO").append(')')
    }
}
