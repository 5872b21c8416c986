/*
 * Converts CoordinateDTO to and from a JSON object whose latitude and longitude are numbers, using
 * Moshi's primitive double adapter. fromJson tracks the keys it finds in a two-bit mask. When
 * either key is missing, it calls a cached reflective defaults constructor so that the missing
 * value takes 0.0.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoordinateDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CoordinateDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(),
      "latitude")

  @Volatile
  private var constructorRef: Constructor<CoordinateDTO>? = null

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("CoordinateDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): CoordinateDTO {
    // These are nullable only to match the adapter's return type. For a missing key this 0.0 is
    // passed along, but the mask makes the constructor use its own default.
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A coordinate given as JSON null throws instead of becoming 0.0.
            latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
            `mask0` = `mask0` and 0x1.inv()
        }
        1 -> {
            longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
            `mask0` = `mask0` and 0x2.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -0x4 means both bits are cleared, so both variables hold parsed values and the !! checks
    // cannot fail.
    if (`mask0` == -0x4) {
      return CoordinateDTO(
          latitude = latitude!!,
          longitude = longitude!!,
      )
    }
    // Example: {"latitude": 52.1} leaves mask0 = -2, so bit 0x2 stays set and the constructor
    // gives longitude its default of 0.0.
    val localConstructor: Constructor<CoordinateDTO> = this.constructorRef ?:
        CoordinateDTO::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(latitude, longitude, `mask0`, null)
  }

  override fun toJson(writer: JsonWriter, value_: CoordinateDTO?) {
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
