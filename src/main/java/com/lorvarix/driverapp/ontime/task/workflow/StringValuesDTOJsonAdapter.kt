/*
 * Reads and writes StringValuesDTO as a JSON object with the keys other and values through Moshi.
 * fromJson records in a bit mask which of the two keys were read. If both were read, it calls the
 * constructor directly. Otherwise it uses a cached reflective constructor, so the missing property
 * takes its default of false or an empty list.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StringValuesDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StringValuesDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("other", "values")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "other")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "values")

  override fun toString(): String = "GeneratedJsonAdapter(StringValuesDTO)"

  override fun fromJson(reader: JsonReader): StringValuesDTO {
    // This initial false is never what decides other: when the key is absent, its mask bit stays
    // set and the constructor default applies.
    var other: Boolean? = false
    var values: List<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for either key throws rather than falling back to the default;
          // only an absent key gets the default.
          other = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("other",
               "other", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          values = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
               "values", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared. With {"other":true} alone, mask0 is
    // 0xfffffffd, so the reflective path runs and values becomes the empty-list default.
    return if (mask0 == 0xfffffffc.toInt()) {
      StringValuesDTO(
          other = other!!,
          values = values!!
      )
    } else {
      // Boolean::class.javaPrimitiveType matches the primitive boolean parameter behind the
      // non-null other property, and the trailing int and marker select the constructor that takes
      // a mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<StringValuesDTO> = this.constructorRef ?: StringValuesDTO::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          other,
          values,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StringValuesDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("other")
    booleanAdapter.toJson(writer, value_.other)
    writer.name("values")
    listOfStringAdapter.toJson(writer, value_.values)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<StringValuesDTO>? = null
}
