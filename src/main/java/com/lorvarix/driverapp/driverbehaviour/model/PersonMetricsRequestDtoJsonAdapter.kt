/*
 * Converts PersonMetricsRequestDto to and from JSON with Moshi. fromJson reads names one at a time
 * and clears a bit in a mask for each of the four parameters it sees. It then calls the
 * constructor directly when all four were present. Otherwise it reflectively calls the synthetic
 * defaults constructor, so the data class fills the missing ones with their declared defaults.
 * toJson writes all four names in a fixed order.
 */
package com.lorvarix.driverapp.driverbehaviour.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonMetricsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PersonMetricsRequestDto>() {
  /**
   * selectName returns indexes in this order: 0 startDate, 1 endDate, 2 keys, 3 timeZone, and the
   * when branches below rely on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate", "keys",
      "timeZone")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "startDate")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "keys")

  @Volatile
  private var constructorRef: Constructor<PersonMetricsRequestDto>? = null

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("PersonMetricsRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PersonMetricsRequestDto? {
    var startDate: String? = null
    var endDate: String? = null
    var keys: List<String>? = null
    var timezone: String? = null
    // Starts with every bit set; seeing a field clears its bit (startDate 1, endDate 2, keys 4,
    // timeZone 8).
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
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          // keys is non-nullable, so an explicit JSON null fails here instead of falling back to
          // the default list.
          keys = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keys", "keys",
              reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          timezone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
      }
    }
    reader.endObject()
    // -1 with the low four bits cleared is -16, so all four fields were present. If only keys is
    // absent, bit 4 stays set, mask0 is -12, and the default keys are used.
    if (mask0 == -16) {
      // All parameters with defaults are set, invoke the constructor directly
      return PersonMetricsRequestDto(
          startDate = startDate,
          endDate = endDate,
          keys = keys!!,
          timezone = timezone
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PersonMetricsRequestDto> =
          this.constructorRef ?:
          PersonMetricsRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each parameter whose mask bit is still set is replaced by its declared default.
      return localConstructor.newInstance(
          startDate,
          endDate,
          keys,
          timezone,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null DTO is rejected, so nullable writes need a nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: PersonMetricsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("keys")
    listOfStringAdapter.toJson(writer, value_.keys)
    writer.name("timeZone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.endObject()
  }
}
