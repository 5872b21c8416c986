/*
 * Converts VisitResult to and from a JSON object with the keys jobScheduledStart and taskAnswers,
 * handing each value to a Moshi adapter for String or for List of TaskAnswerDTO. Reading clears
 * one bit of a mask for each key found, and that mask picks how the object is built; writing
 * always emits both keys.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.lorvarix.driverapp.ontime.task.workflow.TaskAnswerDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VisitResultJsonAdapter(moshi: Moshi) : JsonAdapter<VisitResult>() {
  /**
   * The index order here must match the 0 and 1 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("jobScheduledStart",
      "taskAnswers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "jobScheduledStart")

  private val listOfTaskAnswerDTOAdapter: JsonAdapter<List<TaskAnswerDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TaskAnswerDTO::class.java),
      emptySet(), "taskAnswers")

  /**
   * Looked up once and then reused; Volatile makes the stored reference visible across threads,
   * and two threads racing here only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<VisitResult>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("VisitResult").append(')')
    }

  override fun fromJson(reader: JsonReader): VisitResult {
    var jobScheduledStart: String? = null
    var taskAnswers: List<TaskAnswerDTO>? = null
    // Starts with every bit set; bit 0 stands for jobScheduledStart and bit 1 for taskAnswers, and
    // each bit is cleared once its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is rejected here rather than stored.
            jobScheduledStart = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jobScheduledStart", "jobScheduledStart", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            taskAnswers = listOfTaskAnswerDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskAnswers", "taskAnswers", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared means both keys were present. For example, a body holding only taskAnswers
    // leaves mask0 at 0xfffffffd, so the reflective path runs with bit 0 still set.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return VisitResult(
          jobScheduledStart = jobScheduledStart!!,
          taskAnswers = taskAnswers!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VisitResult> = this.constructorRef ?:
          VisitResult::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask tells the constructor which arguments were absent, and the trailing null fills
      // the marker parameter.
      return localConstructor.newInstance(
          jobScheduledStart,
          taskAnswers,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VisitResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jobScheduledStart")
    stringAdapter.toJson(writer, value_.jobScheduledStart)
    writer.name("taskAnswers")
    listOfTaskAnswerDTOAdapter.toJson(writer, value_.taskAnswers)
    writer.endObject()
  }
}
