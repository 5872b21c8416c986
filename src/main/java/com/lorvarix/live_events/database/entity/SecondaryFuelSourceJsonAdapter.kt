/*
 * Converts SecondaryFuelSource to and from a JSON object with four named fields through Moshi.
 * fromJson matches each key against a fixed name table and decodes it with a shared nullable
 * Double or String adapter. It also clears one bit per key it sees. When all keys appear, it calls
 * the constructor directly. Otherwise it reflects into the mask-taking constructor, so absent
 * fields get their Kotlin defaults.
 */
package com.lorvarix.live_events.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SecondaryFuelSourceJsonAdapter (
  moshi: Moshi
) : JsonAdapter<SecondaryFuelSource>() {
  /**
   * The position of each name is the index that selectName returns, so it must line up with the
   * branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fuelCapacity", "fuelType",
      "averageConsumption", "averageRangeKm")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
      Double::class.javaObjectType, emptySet(), "fuelCapacity")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fuelType")

  @Volatile
  private var constructorRef: Constructor<SecondaryFuelSource>? = null

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(SecondaryFuelSource)")
  }

  override fun fromJson(reader: JsonReader): SecondaryFuelSource {
    var fuelCapacity: Double? = null
    var fuelType: String? = null
    var averageConsumption: Double? = null
    var averageRangeKm: Double? = null
    // Each bit still set marks a property that was absent and takes its default value
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A key that is present with a JSON null still clears its bit, so the property stays null
        // instead of taking its default.
        0 -> {
          fuelCapacity = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          fuelType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          averageConsumption = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          averageRangeKm = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // Starting from -1 and clearing bits 0x1 through 0x8 gives 0xFFFFFFF0, which is -16, so this
    // branch runs only when all four keys were read.
    if (mask == -16) {
      return SecondaryFuelSource(
          fuelCapacity,
          fuelType,
          averageConsumption,
          averageRangeKm
      )
    }
    // The constructor is looked up once and kept in the volatile field, and threads that race here
    // only repeat the lookup. The Int parameter receives the mask, and the trailing null fills the
    // marker parameter.
    val localConstructor: Constructor<SecondaryFuelSource> = constructorRef ?: 
        SecondaryFuelSource::class.java.getDeclaredConstructor(Double::class.javaObjectType,
        String::class.java, Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
    return localConstructor.newInstance(
        fuelCapacity,
        fuelType,
        averageConsumption,
        averageRangeKm,
        mask,
        null
    )
  }

  /**
   * toJson writes all four names even when their values are null.
   */
  override fun toJson(writer: JsonWriter, value_: SecondaryFuelSource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fuelCapacity")
    nullableDoubleAdapter.toJson(writer, value_.fuelCapacity)
    writer.name("fuelType")
    nullableStringAdapter.toJson(writer, value_.fuelType)
    writer.name("averageConsumption")
    nullableDoubleAdapter.toJson(writer, value_.averageConsumption)
    writer.name("averageRangeKm")
    nullableDoubleAdapter.toJson(writer, value_.averageRangeKm)
    writer.endObject()
  }
}
