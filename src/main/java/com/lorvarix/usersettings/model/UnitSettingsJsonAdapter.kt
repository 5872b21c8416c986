/*
 * Reads and writes UnitSettings as JSON and keeps the data class's defaults for keys that are
 * missing from the input. fromJson records in a bit mask which of the five keys it saw. If it saw
 * all five, it calls the primary constructor. Otherwise it calls Kotlin's defaults-filling
 * constructor, which it looks up by reflection once and caches in constructorRef.
 */
package com.lorvarix.usersettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UnitSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UnitSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("CO2_DISTANCE_RATIO", "DISTANCE",
      "FUEL", "FUEL_CONSUMPTION", "SPEED")

  /**
   * This non-null adapter serves the four String properties, so a JSON null for any of them throws
   * through Util.unexpectedNull instead of falling back to the default.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cO2DistanceRatio")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "distance")

  /**
   * Volatile, so a constructor that one thread has cached is visible to later calls on other
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<UnitSettings>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("UnitSettings").append(')') }

  override fun fromJson(reader: JsonReader): UnitSettings {
    reader.beginObject()
    var cO2DistanceRatio: String? = null
    var distance: String? = null
    var fuel: String? = null
    var fuelConsumption: String? = null
    var speed: String? = null
    // Starts with every bit set. Reading a key clears its bit, from bit 0 for CO2_DISTANCE_RATIO
    // up to bit 4 for SPEED. Bits still set later tell the constructor which parameters take their
    // defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cO2DistanceRatio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "cO2DistanceRatio", "CO2_DISTANCE_RATIO", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null still clears the bit, so distance stays null instead of getting
          // the default unit.
          distance = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          fuel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fuel", "FUEL",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          fuelConsumption = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "fuelConsumption", "FUEL_CONSUMPTION", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          speed = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed", "SPEED",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five fields present: call the primary constructor directly.
    return if (mask0 == 0xffffffe0.toInt()) {
      UnitSettings(
        cO2DistanceRatio = cO2DistanceRatio!!,
        distance = distance,
        fuel = fuel!!,
        fuelConsumption = fuelConsumption!!,
        speed = speed!!
      )
    } else {
      // For example, input with only DISTANCE and SPEED clears bits 1 and 4 and leaves 0xffffffed.
      // CO2_DISTANCE_RATIO, FUEL and FUEL_CONSUMPTION then get their "" defaults, and the nulls
      // passed for them are ignored.
      val localConstructorRef = constructorRef
      val constructorRef =
          localConstructorRef ?: UnitSettings::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
              it
          }
      // The mask fills the Int slot, and the final marker parameter is passed as null.
      constructorRef.newInstance(cO2DistanceRatio, distance, fuel, fuelConsumption, speed, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: UnitSettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("CO2_DISTANCE_RATIO")
    stringAdapter.toJson(writer, value.cO2DistanceRatio)
    writer.name("DISTANCE")
    nullableStringAdapter.toJson(writer, value.distance)
    writer.name("FUEL")
    stringAdapter.toJson(writer, value.fuel)
    writer.name("FUEL_CONSUMPTION")
    stringAdapter.toJson(writer, value.fuelConsumption)
    writer.name("SPEED")
    stringAdapter.toJson(writer, value.speed)
    writer.endObject()
  }
}
