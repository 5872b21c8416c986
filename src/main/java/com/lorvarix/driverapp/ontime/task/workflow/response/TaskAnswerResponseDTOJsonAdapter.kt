package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED. DO NOT EDIT THIS CLASS MANUALLY.
 */
internal class TaskAnswerResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TaskAnswerResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("job")

  private val jobAdapter: JsonAdapter<Job> = moshi.adapter(Job::class.java, emptySet(), "job")

  @Volatile
  private var constructorRef: Constructor<TaskAnswerResponseDTO>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TaskAnswerResponseDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): TaskAnswerResponseDTO {
    var job: Job? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          job = this.jobAdapter.fromJson(reader) ?: throw Util.unexpectedNull("job", "job",
              reader)
          // job was present, so its default is not needed
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return TaskAnswerResponseDTO(
          job = job as Job
      )
    }
    val localConstructorRef = this.constructorRef
        ?: TaskAnswerResponseDTO::class.java.getDeclaredConstructor(
            Job::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructorRef.newInstance(
        job,
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value_: TaskAnswerResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("job")
    this.jobAdapter.toJson(writer, value_.job)
    writer.endObject()
  }
}
