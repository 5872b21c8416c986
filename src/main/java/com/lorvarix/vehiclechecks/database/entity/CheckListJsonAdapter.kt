/*
 * Converts CheckList to and from JSON objects keyed id, issues, topic, vehicleCheckListCreatorId
 * and checkListAndTemplateId. fromJson collects each known field into a local and rejects a JSON
 * null for any non-null field. After the object ends it picks a constructor: the primary one when
 * issues was present, otherwise the Kotlin default-argument constructor found by reflection, so
 * that issues falls back to an empty list. toJson writes every field back under the same names.
 */
package com.lorvarix.vehiclechecks.database.entity

import com.lorvarix.vehiclechecks.model.IssueDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckList>() {
  /**
   * Order matters: selectName returns the index of the matching name in this list, and the cases 0
   * to 4 in fromJson rely on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "issues", "topic",
      "vehicleCheckListCreatorId", "checkListAndTemplateId")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "checkListId")

  private val listOfIssueDTOAdapter: JsonAdapter<List<IssueDTO>> =
      moshi.adapter<List<IssueDTO>>(Types.newParameterizedType(List::class.java,
      IssueDTO::class.java), emptySet(), "issues")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "topic")

  /**
   * Cached after the first reflective lookup; volatile so that a reference stored by one thread is
   * seen by the others.
   */
  @Volatile
  private var constructorRef: Constructor<CheckList>? = null


  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("CheckList").append(')')
  }

  override fun fromJson(reader: JsonReader): CheckList {
    var checkListId: String? = null
    var issues: List<IssueDTO>? = null
    var topic: String? = null
    var vehicleCheckListCreatorId: String? = null
    var checkListAndTemplateId: String? = null
    // Bit mask of constructor parameters that still need their default value; all bits start set,
    // and only bit 1 (issues, the one defaulted parameter) is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          checkListId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("checkListId", "id", reader)
        }
        1 -> {
          issues = listOfIssueDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issues",
              "issues", reader)
          // Clears bit 1 to record that issues came from the JSON and was not null.
          mask0 = mask0 and (0xfffffffd).toInt() // = 1111 1111 1111 1111 1111 1111 1111 1101
        }
        2 -> {
          topic = nullableStringAdapter.fromJson(reader)
          // This value may be null.
        }
        3 -> {
          vehicleCheckListCreatorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleCheckListCreatorId",
              "vehicleCheckListCreatorId", reader)
        }
        4 -> {
          checkListAndTemplateId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkListAndTemplateId",
              "checkListAndTemplateId", reader)

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when issues was read: -1 with bit 1 cleared is 0xfffffffd, so the primary
    // constructor can take the value directly.
    if (mask0 == 0xfffffffd.toInt()) {
      return CheckList(
          checkListId = checkListId ?: throw Util.missingProperty("checkListId", "id", reader),
          issues = issues as List<IssueDTO>,
          topic = topic,
          vehicleCheckListCreatorId = vehicleCheckListCreatorId ?: throw
              Util.missingProperty("vehicleCheckListCreatorId", "vehicleCheckListCreatorId", reader),
          checkListAndTemplateId = checkListAndTemplateId ?: throw
              Util.missingProperty("checkListAndTemplateId", "checkListAndTemplateId", reader)
      )
    } else {
      // Matches the Kotlin default-argument constructor, which takes the five properties, then the
      // mask and a marker; a set bit 1 makes it use emptyList() for issues.
      val localConstructor: Constructor<CheckList> = this.constructorRef ?:
      CheckList::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Missing required fields still throw here; issues is passed as null and is not used,
      // because its mask bit is still set.
      return localConstructor.newInstance(
          checkListId ?: throw Util.missingProperty("checkListId", "id", reader),
          issues,
          topic,
          vehicleCheckListCreatorId ?: throw Util.missingProperty("vehicleCheckListCreatorId",
              "vehicleCheckListCreatorId", reader),
          checkListAndTemplateId ?: throw Util.missingProperty("checkListAndTemplateId",
              "checkListAndTemplateId", reader),
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes all five names in the same order each time, including issues even when the list is
   * empty.
   */
  override fun toJson(writer: JsonWriter, value_: CheckList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.checkListId)
    writer.name("issues")
    listOfIssueDTOAdapter.toJson(writer, value_.issues)
    writer.name("topic")
    nullableStringAdapter.toJson(writer, value_.topic)
    writer.name("vehicleCheckListCreatorId")
    stringAdapter.toJson(writer, value_.vehicleCheckListCreatorId)
    writer.name("checkListAndTemplateId")
    stringAdapter.toJson(writer, value_.checkListAndTemplateId)
    writer.endObject()
  }
}
