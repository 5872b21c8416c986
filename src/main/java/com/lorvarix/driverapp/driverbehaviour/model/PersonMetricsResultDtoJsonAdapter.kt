/*
 * Converts PersonMetricsResultDto to and from JSON with Moshi. fromJson reads names one at a time
 * and clears one mask bit for each of the five parameters it sees. When every bit is cleared it
 * calls the constructor directly; otherwise it calls the synthetic defaults constructor by
 * reflection, which fills in each absent parameter's default. The reflective constructor is cached
 * in constructorRef. toJson writes all five names in a fixed order.
 */
package com.lorvarix.driverapp.driverbehaviour.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonMetricsResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PersonMetricsResultDto>() {
  /**
   * The when branches rely on this index order: 0 key, 1 value, 2 previousValue, 3 endDate, 4
   * startDate.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "previousValue",
      "endDate", "startDate")

  /**
   * This adapter is non-nullable because key is a non-null String, unlike the other four fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "endDate")

  @Volatile
  private var constructorRef: Constructor<PersonMetricsResultDto>? = null

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("PersonMetricsResultDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PersonMetricsResultDto? {
    var key: String? = null
    var value: Double? = null
    var previousValue: Double? = null
    var endDate: String? = null
    var startDate: String? = null
    // Bits 1, 2, 4, 8 and 16 track key, value, previousValue, endDate and startDate in that order.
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
          // An explicit null key fails here. A missing key leaves bit 1 set, so it becomes ""
          // through the defaults constructor.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          value = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          previousValue = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
      }
    }
    reader.endObject()
    // -1 with the low five bits cleared is -32. For JSON holding only key and value, bits 4, 8 and
    // 16 stay set, giving -4, so the reflective path supplies nulls for the other three.
    if (mask0 == -32) {
      // All parameters with defaults are set, invoke the constructor directly
      return PersonMetricsResultDto(
          key = key!!,
          value = value,
          previousValue = previousValue,
          endDate = endDate,
          startDate = startDate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PersonMetricsResultDto> =
          this.constructorRef ?:
          PersonMetricsResultDto::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // key may be null here when it was absent; the set bit 1 makes the constructor use ""
      // instead.
      return localConstructor.newInstance(
          key,
          value,
          previousValue,
          endDate,
          startDate,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null DTO is rejected; wrap the adapter with nullSafe() to write nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: PersonMetricsResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    nullableDoubleAdapter.toJson(writer, value_.value)
    writer.name("previousValue")
    nullableDoubleAdapter.toJson(writer, value_.previousValue)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.endObject()
  }
}
