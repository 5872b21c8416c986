/*
 * Reads and writes a CurrentOdometerDTO as a JSON object with the names kms, readingDateTime and
 * type. fromJson decodes each known name, skips others and tracks absent fields in a bitmask. When
 * all three are present it calls the constructor directly. Otherwise it calls the cached
 * reflective defaults constructor, so absent fields get the class defaults. toJson writes the
 * three fields in fixed order.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [CurrentOdometerDTO].
 */
@Suppress("unused")
internal class CurrentOdometerDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CurrentOdometerDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kms",
      "readingDateTime", "type")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "kms")

  /**
   * Shared by readingDateTime and type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "readingDateTime")

  @Volatile
  private var constructorRef: Constructor<CurrentOdometerDTO>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CurrentOdometerDTO)"

  override fun fromJson(reader: JsonReader): CurrentOdometerDTO {
    var kms: Double? = null
    var readingDateTime: String? = null
    var type: String? = null
    // A set bit marks a field absent from the JSON, which then takes its constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is stored as null and still clears bit 0x1. So "kms": null yields a null
          // kms, while a missing kms yields the default 0.0.
          kms = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          readingDateTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three fields were present.
    if (mask0 == -8) {
      // -1 with bits 0x1, 0x2 and 0x4 cleared is -8.
      return CurrentOdometerDTO(
          kms = kms,
          readingDateTime = readingDateTime,
          type = type
      )
    }
    // Example: with only kms present, mask0 is -2, so readingDateTime and type take their default
    // empty strings. The mask and a null marker follow the three values.
    val localConstructor: Constructor<CurrentOdometerDTO> = this.constructorRef
        ?: CurrentOdometerDTO::class.java.getDeclaredConstructor(Double::class.javaObjectType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        kms,
        readingDateTime,
        type,
        mask0,
        null
    )
  }

  /**
   * Fails on a null DTO rather than writing null. Otherwise it writes the three properties in the
   * same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: CurrentOdometerDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kms")
    nullableDoubleAdapter.toJson(writer, value_.kms)
    writer.name("readingDateTime")
    nullableStringAdapter.toJson(writer, value_.readingDateTime)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
