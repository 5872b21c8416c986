/*
 * Converts TaskValue to and from a JSON object keyed stringValues, integerValue and doubleValue.
 * fromJson accepts the keys in any order, records which ones appeared in a bit mask, and then
 * builds the object either directly or through a constructor that fills in defaults. toJson writes
 * the three properties in a fixed order.
 */
package com.lorvarix.driverapp.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaskValue>() {
  /**
   * selectName returns a key's position in this list, so this order must match the 0, 1 and 2
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stringValues", "integerValue", "doubleValue")

  private val nullableStringValuesAdapter: JsonAdapter<StringValues?> =
      moshi.adapter(StringValues::class.java, emptySet(), "stringValues")

  private val nullableIntegerValueAdapter: JsonAdapter<IntegerValue?> =
      moshi.adapter(IntegerValue::class.java, emptySet(), "integerValue")

  private val nullableDoubleValueAdapter: JsonAdapter<DoubleValue?> =
      moshi.adapter(DoubleValue::class.java, emptySet(), "doubleValue")

  /**
   * The reflective constructor is looked up on first need and then reused; Volatile lets other
   * threads see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<TaskValue>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TaskValue").append(')') }

  override fun fromJson(reader: JsonReader): TaskValue {
    var stringValues: StringValues? = null
    var integerValue: IntegerValue? = null
    var doubleValue: DoubleValue? = null
    // Clearing bit 0, 1 or 2 marks that key as read; any bit still set makes the constructor use
    // that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the property becomes null rather than
          // its empty default.
          stringValues = nullableStringValuesAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          integerValue = nullableIntegerValueAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          doubleValue = nullableDoubleValueAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three fields were read, so no constructor defaults are needed
    if (mask0 == 0xfffffff8.toInt()) {
      return TaskValue(
        stringValues = stringValues,
        integerValue = integerValue,
        doubleValue = doubleValue
      )
    } else {
      // Example: JSON holding only doubleValue leaves the mask at -5, so stringValues and
      // integerValue receive their empty defaults.
      val localConstructor: Constructor<TaskValue> = this.constructorRef ?:
          TaskValue::class.java.getDeclaredConstructor(StringValues::class.java,
          IntegerValue::class.java, DoubleValue::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(stringValues, integerValue, doubleValue, mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TaskValue?) {
    if (value_ == null) {
      // Null input is rejected here; callers that need it must wrap the adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stringValues")
    nullableStringValuesAdapter.toJson(writer, value_.stringValues)
    writer.name("integerValue")
    nullableIntegerValueAdapter.toJson(writer, value_.integerValue)
    writer.name("doubleValue")
    nullableDoubleValueAdapter.toJson(writer, value_.doubleValue)
    writer.endObject()
  }
}
