/*
 * Reads and writes StartCoordinateDTO as a JSON object with latitude and longitude keys through
 * one Double adapter. fromJson records which keys appeared in a bit mask. When both appear it
 * calls the constructor directly; otherwise it reflectively calls the defaults constructor so
 * missing fields take their declared values. That constructor is looked up once and cached.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StartCoordinateDTOJsonAdapter(moshi: Moshi) : JsonAdapter<StartCoordinateDTO>() {
  /**
   * The order fixes the indexes selectName returns: 0 for latitude, 1 for longitude.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  @Volatile
  private var constructorRef: Constructor<StartCoordinateDTO>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StartCoordinateDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): StartCoordinateDTO {
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    // All bits start set; reading latitude clears bit 0 and reading longitude clears bit 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: only latitude present leaves mask 0xfffffffe, so bit 1 stays set and the defaults
    // constructor supplies longitude.
    if (mask0 == 0xfffffffc.toInt()) {
      // Both values were read, so the primary constructor can be called directly.
      return StartCoordinateDTO(
          latitude = latitude!!,
          longitude = longitude!!
      )
    }
    // Concurrent first calls may each look up the constructor; they find the same one.
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // Two primitive doubles, the int mask and the marker type; null is passed for the marker.
      val parameterTypes = arrayOf<Class<*>?>(Double::class.javaPrimitiveType!!,
          Double::class.javaPrimitiveType!!,
          Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      localConstructor = StartCoordinateDTO::class.java.getDeclaredConstructor(*parameterTypes)
      constructorRef = localConstructor
    }

    return localConstructor!!.newInstance(
        latitude,
        longitude,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: StartCoordinateDTO?) {
    // A null value throws rather than writing JSON null.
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
