/*
 * Converts PhotoResponseDTO to and from a JSON object with the key id. Because id has a Kotlin
 * default, reading records in a bit mask whether id was seen. When it was, the constructor is
 * called directly. When it was not, the default-argument constructor is found by reflection once,
 * cached, and given the mask so Kotlin fills in the default.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PhotoResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PhotoResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<PhotoResponseDTO>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PhotoResponseDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): PhotoResponseDTO {
    var id: String? = null
    // A set bit marks a parameter still to take its default; -1 sets every bit, so id starts as
    // missing.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Clearing bit 0 marks id as supplied: -1 and 0xfffffffe gives 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":"a"} the mask is 0xfffffffe and this branch runs; for {} the mask stays -1, bit 0
    // is set, and id gets its default.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are provided, evaluate the constructor directly.
      @Suppress("UNCHECKED_CAST")
      PhotoResponseDTO(
          id = id as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PhotoResponseDTO> = this.constructorRef ?:
          PhotoResponseDTO::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PhotoResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
