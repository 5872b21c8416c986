/*
 * Converts VCHApproverEmailsDTO to and from a JSON object with the keys personId and emails.
 * Reading matches each name against the options table and decodes personId with a String adapter
 * and emails with a List<String> adapter, both from the Moshi instance. It skips unknown keys and
 * builds the object after the closing brace. Writing emits personId and then emails.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class VCHApproverEmailsDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<VCHApproverEmailsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("personId", "emails")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "personId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "emails")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VCHApproverEmailsDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): VCHApproverEmailsDTO {
    var personId: String? = null
    var emails: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is personId and 1 is emails, following their order in options; an unknown key
      // gives -1, and a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> personId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("personId",
            "personId", reader)
        // An explicit null for either key fails at once, naming the key and the reader's path.
        1 -> emails = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emails",
            "emails", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws a missing-property error here, while an empty emails array is accepted.
    return VCHApproverEmailsDTO(
        personId = personId ?: throw Util.missingProperty("personId", "personId", reader),
        emails = emails ?: throw Util.missingProperty("emails", "emails", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VCHApproverEmailsDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("personId")
    stringAdapter.toJson(writer, value_.personId)
    writer.name("emails")
    listOfStringAdapter.toJson(writer, value_.emails)
    writer.endObject()
  }
}
