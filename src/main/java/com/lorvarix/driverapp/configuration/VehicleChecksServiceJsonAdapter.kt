/*
 * Maps VehicleChecksService to and from a JSON object with the keys "comment" and "url", reading
 * and writing both as non-null strings. Parsing walks the object once, skips unrecognised keys and
 * tracks which fields are present in a bit mask. A complete object goes straight to the
 * constructor, while a partial one goes through a reflectively found constructor that substitutes
 * the data class defaults.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleChecksServiceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VehicleChecksService>() {
  private val options: JsonReader.Options = JsonReader.Options.of("comment",
      "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "comment")

  @Volatile
  private var constructorRef: Constructor<VehicleChecksService>? = null

  /**
   * 42 is the exact length: 21 for the prefix, 20 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VehicleChecksService").append(')') }

  override fun fromJson(reader: JsonReader): VehicleChecksService {
    var comment: String? = null
    var url: String? = null
    var mask_: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null here throws rather than falling back to the default, and a repeated key
            // overwrites the earlier value.
            comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
                "comment", reader)
            mask_ = mask_ and 1.inv()
          }
        1 -> {
            url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                reader)
            mask_ = mask_ and 2.inv()
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    if (mask_ == -4) {
      return VehicleChecksService(
        comment = comment!!,
        url = url!!
      )
    } else {
      // Looked up when the first partial object arrives and kept in the volatile field for later
      // calls.
      val boundConstructor = constructorRef ?: VehicleChecksService::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return boundConstructor.newInstance(comment, url, mask_, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: VehicleChecksService?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comment")
    stringAdapter.toJson(writer, value_.comment)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
