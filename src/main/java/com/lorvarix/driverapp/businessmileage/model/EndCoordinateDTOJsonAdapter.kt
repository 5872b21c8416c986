/*
 * Converts EndCoordinateDTO to and from a JSON object with latitude and longitude fields. fromJson
 * matches each name against a fixed option list and records in a bit mask which fields appeared.
 * It then builds the DTO through the plain constructor, or, when a field was missing, through the
 * defaults constructor. That constructor is found once by reflection and then cached. toJson
 * writes both fields every time.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EndCoordinateDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EndCoordinateDTO>() {
  /**
   * The index order here drives the when branches in fromJson: 0 is latitude and 1 is longitude.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude",
      "longitude")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
      emptySet(), "latitude")

  /**
   * Set after the first reflective lookup. Volatile lets other threads see it, and a race only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EndCoordinateDTO>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("EndCoordinateDTO").append(')') }

  override fun fromJson(reader: JsonReader): EndCoordinateDTO {
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    // Every bit starts set, and reading a field clears its bit: bit 0 for latitude, bit 1 for
    // longitude.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped together with their values, so extra JSON fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here rather than falling back to the 0.0 default.
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // With both fields read, -1 loses bits 0 and 1, giving 0xfffffffc. If only latitude came, the
    // mask is 0xfffffffe, and the set bit 1 tells the defaults constructor to use 0.0 for
    // longitude.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EndCoordinateDTO(
          latitude!!,
          longitude!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EndCoordinateDTO> = this.constructorRef ?:
          EndCoordinateDTO::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          latitude,
          longitude,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EndCoordinateDTO?) {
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
