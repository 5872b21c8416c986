/*
 * Converts Value objects to and from JSON for Moshi. fromJson matches each key against options,
 * reads it with the shared list, Int or Double adapter, and clears one bit of a mask for each
 * field it sees. It builds the result with the plain constructor when all four fields were
 * present, and otherwise with a cached reflective constructor that fills defaults. toJson writes
 * all four names, including null values.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi Generated JsonAdapter class of type [Value].
 */
public class ValueJsonAdapter(moshi: Moshi) : JsonAdapter<Value>() {
  /**
   * The order of these names fixes the indexes 0 to 3 that selectName returns in fromJson, so
   * reordering them breaks the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stringValues", "integerValue",
      "doubleValue", "blobValues")

  /**
   * One adapter serves both stringValues and blobValues, since both are nullable lists of strings.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "stringValues")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "integerValue")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "doubleValue")

  /**
   * Volatile makes a constructor found on one thread visible to others; if two threads race, the
   * lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<Value>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Value").append(')') }

  override fun fromJson(reader: JsonReader): Value {
    var stringValues: List<String>? = null
    var integerValue: Int? = null
    var doubleValue: Double? = null
    var blobValues: List<String>? = null
    reader.beginObject()
    // Starts with all bits set; reading a field clears its bit (1, 2, 4 or 8), even when the value
    // read is null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          stringValues = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          integerValue = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          doubleValue = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          blobValues = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with its four low bits cleared, meaning every field appeared. If doubleValue is
    // missing, bit 4 stays set, mask0 is -12, and the else branch runs.
    if (mask0 == -16) {
      return Value(
        stringValues = stringValues,
        integerValue = integerValue,
        doubleValue = doubleValue,
        blobValues = blobValues
      )
    } else {
      // This is the Kotlin defaults constructor: the Int mask marks which arguments to replace
      // with their declared defaults, and the marker separates it from the primary constructor.
      val localConstructor: Constructor<Value> = this.constructorRef ?:
          Value::class.java.getDeclaredConstructor(List::class.java, Int::class.javaObjectType,
          Double::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
      stringValues,
      integerValue,
      doubleValue,
      blobValues,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Value?) {
    // The adapter itself never writes a JSON null for the whole object.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stringValues")
    nullableListOfStringAdapter.toJson(writer, value_.stringValues)
    writer.name("integerValue")
    nullableIntAdapter.toJson(writer, value_.integerValue)
    writer.name("doubleValue")
    nullableDoubleAdapter.toJson(writer, value_.doubleValue)
    writer.name("blobValues")
    nullableListOfStringAdapter.toJson(writer, value_.blobValues)
    writer.endObject()
  }
}
