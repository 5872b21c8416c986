/*
 * Converts between TaskAnswerRequestDTO and a JSON object with the keys jobId, jobScheduledStart
 * and taskAnswers, using Moshi's String adapter and a List<TaskAnswerDTO> adapter. fromJson reads
 * the keys in any order and records in a bit mask which ones arrived. When all three arrived it
 * calls the plain constructor; otherwise it calls a reflectively found defaults constructor.
 * toJson writes all three keys in a fixed order.
 */
package com.lorvarix.driverapp.ontime.task.workflow.request

import com.lorvarix.driverapp.ontime.task.workflow.TaskAnswerDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskAnswerRequestDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TaskAnswerRequestDTO>() {
  /**
   * The order of names here must match the when branches in fromJson, because selectName returns
   * the position of a matched name, or -1 for an unknown one.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("jobId", "jobScheduledStart", "taskAnswers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "jobId")

  private val listOfTaskAnswerDTOAdapter: JsonAdapter<List<TaskAnswerDTO>> = moshi.adapter(Types.newParameterizedType(List::class.java, TaskAnswerDTO::class.java), emptySet(), "taskAnswers")

  /**
   * Looked up lazily the first time an object is missing keys. Volatile so other threads see the
   * stored constructor; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TaskAnswerRequestDTO>? = null

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("TaskAnswerRequestDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): TaskAnswerRequestDTO {
    var jobId: String? = null
    var jobScheduledStart: String? = null
    var taskAnswers: List<TaskAnswerDTO>? = null
    // All bits start set and each key read clears its own bit, so a bit still set at the end marks
    // a key that never appeared.
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A key present with an explicit JSON null fails here instead of being treated as
            // absent.
            jobId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jobId", "jobId", reader)
            `mask0` = `mask0` and 0x1.inv()
        }
        1 -> {
            jobScheduledStart = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jobScheduledStart", "jobScheduledStart", reader)
            `mask0` = `mask0` and 0x2.inv()
        }
        2 -> {
            taskAnswers = listOfTaskAnswerDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskAnswers", "taskAnswers", reader)
            `mask0` = `mask0` and 0x4.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -0x8 means bits 0x1, 0x2 and 0x4 are all cleared, so all three keys were read non-null and
    // the casts below hold.
    if (`mask0` == -0x8) {
      @Suppress("UNCHECKED_CAST")
      return TaskAnswerRequestDTO(
        jobId = jobId as String,
        jobScheduledStart = jobScheduledStart as String,
        taskAnswers = taskAnswers as List<TaskAnswerDTO>,
      )
    }
    // Example: JSON without jobScheduledStart leaves mask0 = -1 and ~0x1 and ~0x4 = -6. The
    // synthetic constructor sees bit 0x2 still set, uses that parameter's default and ignores the
    // null passed for it.
    val localConstructor: Constructor<TaskAnswerRequestDTO> = this.constructorRef ?:
        TaskAnswerRequestDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(jobId, jobScheduledStart, taskAnswers, `mask0`, null)
  }

  override fun toJson(writer: JsonWriter, value_: TaskAnswerRequestDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jobId")
    stringAdapter.toJson(writer, value_.jobId)
    writer.name("jobScheduledStart")
    stringAdapter.toJson(writer, value_.jobScheduledStart)
    writer.name("taskAnswers")
    listOfTaskAnswerDTOAdapter.toJson(writer, value_.taskAnswers)
    writer.endObject()
  }
}
