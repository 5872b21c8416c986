/*
 * Converts OpenDefectDTO to and from a JSON object with the keys category and itemDetails. Reading
 * walks the object's names and matches each against the options table by index. It hands each
 * value to a String adapter or a List<ItemDetail> adapter taken from the Moshi instance. It builds
 * the object only after the object is closed. Writing emits both keys in a fixed order. Both
 * fields are required and non-null.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class OpenDefectDTOJsonAdapter(moshi: Moshi) : JsonAdapter<OpenDefectDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("category", "itemDetails")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "category")

  private val listOfItemDetailAdapter: JsonAdapter<List<ItemDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ItemDetail::class.java), emptySet(),
      "itemDetails")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OpenDefectDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): OpenDefectDTO {
    var category: String? = null
    var itemDetails: List<ItemDetail>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options (0 for category, 1 for itemDetails) or -1 for
      // any other key; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        1 -> itemDetails = listOfItemDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemDetails", "itemDetails", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its local null, which fails here with a missing-property
    // error rather than the unexpected-null error raised while reading.
    return OpenDefectDTO(
        category = category ?: throw Util.missingProperty("category", "category", reader),
        itemDetails = itemDetails ?: throw Util.missingProperty("itemDetails", "itemDetails",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OpenDefectDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("itemDetails")
    listOfItemDetailAdapter.toJson(writer, value_.itemDetails)
    writer.endObject()
  }
}
