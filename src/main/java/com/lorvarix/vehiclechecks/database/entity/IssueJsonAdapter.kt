/*
 * Converts Issue objects to and from JSON objects with Moshi. The constructor fetches the field
 * adapters from the given Moshi once, and fromJson and toJson hand each field's value to them.
 * Reading matches keys against a fixed Options table and gathers the values into locals, so the
 * order of keys in the input does not matter. The Issue is built only after the object closes.
 * Writing emits the same eight keys in table order, with the issueId property stored under the key
 * "id".
 */
package com.lorvarix.vehiclechecks.database.entity

import com.lorvarix.vehiclechecks.model.Notes
import com.lorvarix.vehiclechecks.model.Photo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class IssueJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Issue>() {
  /**
   * Each name's position here is the branch number in fromJson's when, so reordering or inserting
   * a name must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "id", "name",
      "priority", "type", "photo", "notes", "checkListIssueCreatorId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * This non-null String adapter is shared by issueId and checkListIssueCreatorId, and fromJson
   * rejects a JSON null for either instead of storing it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "issueId")

  private val nullablePhotoAdapter: JsonAdapter<Photo?> = moshi.adapter(Photo::class.java,
      emptySet(), "photo")

  private val nullableNotesAdapter: JsonAdapter<Notes?> = moshi.adapter(Notes::class.java,
      emptySet(), "notes")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Issue").append(')') }

  override fun fromJson(reader: JsonReader): Issue {
    reader.beginObject()
    var description: String? = null
    var issueId: String? = null
    var name: String? = null
    var priority: String? = null
    var type: String? = null
    var photo: Photo? = null
    var notes: Notes? = null
    var checkListIssueCreatorId: String? = null
    // A key that appears twice keeps the last value read, since each branch simply overwrites its
    // local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = nullableStringAdapter.fromJson(reader)
        // An explicit null for "id" fails at once with JsonDataException, while a missing "id"
        // fails only after endObject, through missingProperty.
        1 -> issueId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("issueId", "id", reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> priority = nullableStringAdapter.fromJson(reader)
        4 -> type = nullableStringAdapter.fromJson(reader)
        5 -> photo = nullablePhotoAdapter.fromJson(reader)
        6 -> notes = nullableNotesAdapter.fromJson(reader)
        7 -> checkListIssueCreatorId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("checkListIssueCreatorId", "checkListIssueCreatorId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nullable fields absent from the input stay null, but the two required ones throw
    // JsonDataException here if no key supplied them.
    return Issue(
        description = description,
        issueId = issueId ?: throw Util.missingProperty("issueId", "id", reader),
        name = name,
        priority = priority,
        type = type,
        photo = photo,
        notes = notes,
        checkListIssueCreatorId = checkListIssueCreatorId ?: throw
            Util.missingProperty("checkListIssueCreatorId", "checkListIssueCreatorId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Issue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null nullable field is written as a JSON null, which the writer drops together with its
    // name when serializeNulls is off.
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("id")
    stringAdapter.toJson(writer, value_.issueId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("priority")
    nullableStringAdapter.toJson(writer, value_.priority)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("photo")
    nullablePhotoAdapter.toJson(writer, value_.photo)
    writer.name("notes")
    nullableNotesAdapter.toJson(writer, value_.notes)
    writer.name("checkListIssueCreatorId")
    stringAdapter.toJson(writer, value_.checkListIssueCreatorId)
    writer.endObject()
  }
}
