/*
 * Converts LatLng to and from a JSON object keyed lastUpdated, latitude and longitude. fromJson
 * tracks in a three-bit mask which keys were present. With all three present it uses the primary
 * constructor; otherwise it reflects into the constructor that takes the mask and a marker, so
 * LatLng's default values fill the missing fields. That constructor is cached in a volatile field
 * after the first lookup.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for LatLng data class
 */
class LatLngJsonAdapter(moshi: Moshi) : JsonAdapter<LatLng>() {

    private val options = JsonReader.Options.of(
        "lastUpdated",
        "latitude",
        "longitude"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "lastUpdated"
    )

    /**
     * Serves both coordinates; the last argument only names a field for error messages.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "latitude"
    )

    @Volatile
    private var constructorRef: Constructor<LatLng>? = null

    override fun fromJson(reader: JsonReader): LatLng {
        var lastUpdated: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        // The bits of value 1, 2 and 4 are cleared for lastUpdated, latitude and longitude; all
        // three present gives -8, while an object with only latitude leaves -3.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lastUpdated = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If all fields were set, create the object directly
        if (mask == -8) {
            return LatLng(lastUpdated, latitude, longitude)
        }

        // Fallback to reflection-based construction if needed
        var localConstructorRef = constructorRef
        if (localConstructorRef == null) {
            // The parameter list matches the Kotlin-generated defaults constructor: the three
            // fields, the int mask and the marker type.
            localConstructorRef = LatLng::class.java.getDeclaredConstructor(
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructorRef
        }

        // Set bits tell that constructor which parameters to replace with their declared null
        // defaults; the final null is the marker argument.
        return localConstructorRef.newInstance(
            lastUpdated,
            latitude,
            longitude,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: LatLng?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lastUpdated")
        nullableStringAdapter.toJson(writer, value_.lastUpdated)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("LatLng").append(')')
    }
}
