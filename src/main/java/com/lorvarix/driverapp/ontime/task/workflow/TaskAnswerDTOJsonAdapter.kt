/*
 * Converts TaskAnswerDTO objects to and from JSON objects with Moshi, handing each property to a
 * string, boolean, nullable-string or Value adapter obtained from the Moshi instance. fromJson
 * matches each name against a fixed option list and records in a bitmask which properties arrived.
 * It then calls the constructor directly, or, when any property is missing, calls a reflected
 * defaults constructor that it caches in constructorRef. toJson writes all twelve properties in
 * the same order as the option list.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskAnswerDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaskAnswerDTO>() {
  /**
   * The order here matters: selectName returns the index of the matched name, and both the
   * branches in fromJson and the mask bits are keyed to these positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "includeInReport", "key",
      "mandatory", "nextTaskKey", "onTransitionTo", "onTransitionToLabel", "taskHandler", "timestamp",
      "title", "value", "statusChangeId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "includeInReport")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextTaskKey")

  private val valueAdapter: JsonAdapter<Value> = moshi.adapter(Value::class.java, emptySet(), "value")

  /**
   * This is filled the first time a read lacks a property. It is volatile so other threads see the
   * stored constructor, and two threads doing the first lookup at once only repeat the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<TaskAnswerDTO>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TaskAnswerDTO)"

  override fun fromJson(reader: JsonReader): TaskAnswerDTO {
    // Starts with every bit set, and reading property i clears bit i. A bit still set after the
    // loop therefore means that property was absent from the JSON.
    var mask0 = -1
    var description: String? = null
    var includeInReport: Boolean = false
    var key: String? = null
    var mandatory: Boolean = false
    var nextTaskKey: String? = null
    var onTransitionTo: String? = null
    var onTransitionToLabel: String? = null
    var taskHandler: String? = null
    var timestamp: String? = null
    var title: String? = null
    var value_: Value? = null
    var statusChangeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown name gives -1, and the name is skipped together with its value, so extra fields
      // in the input are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null property fails here with an error naming the property and
          // the reader's path; it is not treated as absent.
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          includeInReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("includeInReport",
              "includeInReport", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
              "mandatory", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // nextTaskKey accepts null and clears no mask bit, so its bit 4 stays set whether or not
          // it appears.
          nextTaskKey = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          onTransitionTo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onTransitionTo",
              "onTransitionTo", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          onTransitionToLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onTransitionToLabel",
              "onTransitionToLabel", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          taskHandler = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskHandler",
              "taskHandler", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          statusChangeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusChangeId",
              "statusChangeId", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // This value has bits 0 to 3 and 5 to 11 cleared, which happens only when all eleven non-null
    // properties were read; bit 4 (nextTaskKey) and the unused high bits stay set. For example,
    // JSON missing only title leaves bit 9 set, so mask0 differs from this value and the
    // reflective path runs.
    if (mask0 == 0xfffff010.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TaskAnswerDTO(
          description = description!!,
          includeInReport = includeInReport,
          key = key!!,
          mandatory = mandatory,
          nextTaskKey = nextTaskKey,
          onTransitionTo = onTransitionTo!!,
          onTransitionToLabel = onTransitionToLabel!!,
          taskHandler = taskHandler!!,
          timestamp = timestamp!!,
          title = title!!,
          value = value_!!,
          statusChangeId = statusChangeId!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<TaskAnswerDTO>? = constructorRef
      if (localConstructor == null) {
        // The parameter list is the twelve properties in declaration order, followed by the int
        // mask and the marker type, matching Kotlin's synthetic defaults constructor. It must
        // change whenever TaskAnswerDTO's constructor changes, or the lookup fails at runtime.
        localConstructor = TaskAnswerDTO::class.java.getDeclaredConstructor(
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Value::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
      }
      // Call the synthetic defaults constructor
      return localConstructor.newInstance(description, includeInReport, key, mandatory, nextTaskKey,
          onTransitionTo, onTransitionToLabel, taskHandler, timestamp, title, value_, statusChangeId,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: TaskAnswerDTO?) {
    // A null value is rejected because this adapter does not handle null on its own; callers that
    // need to write null must wrap it with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every non-null property is written under the name fromJson expects. Output from a fully
    // populated object therefore reads back through the direct-constructor path.
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("includeInReport")
    booleanAdapter.toJson(writer, value.includeInReport)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("mandatory")
    booleanAdapter.toJson(writer, value.mandatory)
    writer.name("nextTaskKey")
    nullableStringAdapter.toJson(writer, value.nextTaskKey)
    writer.name("onTransitionTo")
    stringAdapter.toJson(writer, value.onTransitionTo)
    writer.name("onTransitionToLabel")
    stringAdapter.toJson(writer, value.onTransitionToLabel)
    writer.name("taskHandler")
    stringAdapter.toJson(writer, value.taskHandler)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value.timestamp)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("value")
    valueAdapter.toJson(writer, value.value)
    writer.name("statusChangeId")
    stringAdapter.toJson(writer, value.statusChangeId)
    writer.endObject()
  }
}
