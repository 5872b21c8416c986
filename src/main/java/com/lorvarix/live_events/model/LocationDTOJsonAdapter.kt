/*
 * Converts LocationDTO to and from a JSON object with latitude and longitude keys, using one
 * nullable Double adapter from the Moshi instance for both numbers. fromJson records in a bitmask
 * which keys appeared and picks a constructor from it. toJson always writes both keys, emitting
 * null for absent values. The reflective constructor is looked up once and then reused by later
 * calls.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class LocationDTOJsonAdapter(moshi: Moshi) : JsonAdapter<LocationDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
            "latitude")

    @Volatile
    private var constructorRef: Constructor<LocationDTO>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LocationDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): LocationDTO? {
        var latitude: Double? = null
        var longitude: Double? = null
        // Starts with every bit set; reading a key clears its bit, so a bit still set means that
        // key was absent and its parameter should take its Kotlin default.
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
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
            }
        }
        reader.endObject()
        when (mask0) {
            -4 -> {
                return LocationDTO(
                        latitude = latitude,
                        longitude = longitude
                )
            }
            else -> {
                // Finds the constructor that takes both parameters plus the mask and a marker and
                // fills defaults for the set bits; two first callers racing each do the lookup and
                // store the same constructor.
                @Suppress("UNCHECKED_CAST")
                val localConstructor: Constructor<LocationDTO> = this.constructorRef ?:
                        LocationDTO::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                        Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
                return localConstructor.newInstance(
                    latitude,
                    longitude,
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: LocationDTO?) {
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
}
