/*
 * Converts Photo to and from a JSON object with the single key photoRequirement. It uses a
 * nullable String adapter, so null is accepted on reading and passed on when writing.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PhotoJsonAdapter(moshi: Moshi) : JsonAdapter<Photo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("photoRequirement")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "photoRequirement")

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Photo").append(')')
  }

  public override fun fromJson(reader: JsonReader): Photo {
    var photoRequirement: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is stored as null without error, the same result as when the key
        // is absent.
        0 -> photoRequirement = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty object {} yields Photo(photoRequirement = null).
    return Photo(
        photoRequirement = photoRequirement
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Photo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("photoRequirement")
    // Whether a null value appears in the output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.photoRequirement)
    writer.endObject()
  }
}
