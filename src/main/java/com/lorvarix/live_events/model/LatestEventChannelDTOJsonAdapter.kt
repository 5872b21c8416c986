/*
 * Converts LatestEventChannelDTO to and from JSON. fromJson reads fields by name and records in a
 * bitmask which ones appeared. If all six appeared it calls the primary constructor; otherwise it
 * calls Kotlin's defaults constructor, found by reflection and cached, so absent fields get their
 * declared defaults. toJson writes every field, with null values included.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatestEventChannelDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LatestEventChannelDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "unit", "stringValue",
      "order", "key", "groupNumber")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "order")

  @Volatile
  private var constructorRef: Constructor<LatestEventChannelDTO>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("LatestEventChannelDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): LatestEventChannelDTO {
    reader.beginObject()
    var label: String? = null
    var unit: String? = null
    var stringValue: String? = null
    var order: Int? = null
    var key: String? = null
    var groupNumber: String? = null
    // The mask starts with all bits set, and each property that is read clears its own bit (label
    // bit 0 through groupNumber bit 5), even when its JSON value is null.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown names are skipped together with their whole value, so extra server fields are
        // ignored.
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        label = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x1.inv()
      }
      1 -> {
        unit = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x2.inv()
      }
      2 -> {
        stringValue = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x4.inv()
      }
      3 -> {
        order = nullableIntAdapter.fromJson(reader)
        mask = mask and 0x8.inv()
      }
      4 -> {
        key = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x10.inv()
      }
      5 -> {
        groupNumber = nullableStringAdapter.fromJson(reader)
        mask = mask and 0x20.inv()
      }
      else -> {
      }
    }
  }
  reader.endObject()
  // -64 is -1 with the low six bits cleared, which happens only when all six names appeared, so no
  // defaults are needed.
  if (mask == -64) {
    return LatestEventChannelDTO(
      label = label,
      unit = unit,
      stringValue = stringValue,
      order = order,
      key = key,
      groupNumber = groupNumber,
    )
  }
  // The synthetic constructor takes the six values, the mask and a marker; each set bit makes
  // Kotlin substitute that parameter's default. For JSON with only "label", mask is -2, so unit
  // becomes null and order becomes Int.MAX_VALUE.
  val localConstructor = this.constructorRef ?:
      LatestEventChannelDTO::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
    return localConstructor.newInstance(
          label,
          unit,
          stringValue,
          order,
          key,
          groupNumber,
          mask,
          null
          )
  }

  override fun toJson(writer: JsonWriter, value_: LatestEventChannelDTO?) {
    if (value_ == null) {
      // A null top-level value is rejected here, and callers needing null wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six names are written even for null values; whether the nulls appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("unit")
    nullableStringAdapter.toJson(writer, value_.unit)
    writer.name("stringValue")
    nullableStringAdapter.toJson(writer, value_.stringValue)
    writer.name("order")
    nullableIntAdapter.toJson(writer, value_.order)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("groupNumber")
    nullableStringAdapter.toJson(writer, value_.groupNumber)
    writer.endObject()
  }
}
