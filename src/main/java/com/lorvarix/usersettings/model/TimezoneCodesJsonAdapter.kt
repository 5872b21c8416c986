/*
 * Converts TimezoneCodes to and from a JSON object with Moshi, reading and writing all four
 * identifiers through one shared nullable string adapter. While reading, each key is looked up in
 * the options table, and its position there decides which property gets the value, so the table
 * order and the when branches must stay aligned.
 */
package com.lorvarix.usersettings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TimezoneCodesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimezoneCodes>() {
  /**
   * Positions 0 to 3 here are the selectName results handled in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "dojoTimezoneCode",
      "javaTimezoneId", "dotNetTimezoneId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TimezoneCodes").append(')') }

  override fun fromJson(reader: JsonReader): TimezoneCodes {
    reader.beginObject()
    // Each property starts as null, so a key missing from the object gives null rather than an
    // error.
    var id: String? = null
    var dojoTimezoneCode: String? = null
    var javaTimezoneId: String? = null
    var dotNetTimezoneId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> dojoTimezoneCode = nullableStringAdapter.fromJson(reader)
        2 -> javaTimezoneId = nullableStringAdapter.fromJson(reader)
        3 -> dotNetTimezoneId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TimezoneCodes(
        id = id,
        dojoTimezoneCode = dojoTimezoneCode,
        javaTimezoneId = javaTimezoneId,
        dotNetTimezoneId = dotNetTimezoneId
    )
  }

  /**
   * Writes all four names in the same order on every call and passes null values on to the
   * nullable adapter.
   */
  override fun toJson(writer: JsonWriter, value: TimezoneCodes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("dojoTimezoneCode")
    nullableStringAdapter.toJson(writer, value.dojoTimezoneCode)
    writer.name("javaTimezoneId")
    nullableStringAdapter.toJson(writer, value.javaTimezoneId)
    writer.name("dotNetTimezoneId")
    nullableStringAdapter.toJson(writer, value.dotNetTimezoneId)
    writer.endObject()
  }
}
