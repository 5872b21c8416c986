/*
 * Reads and writes a JobTypeListResponseDto as a JSON object with one "jobTypes" key, and hands
 * the list itself to Moshi's adapter for List<JobType>. fromJson walks the object's names, keeps
 * the list when it is present and skips every other name. It then picks a constructor: the plain
 * one when the key was seen, or a reflective one that lets the class fill in its default when the
 * key was missing. That reflective constructor is looked up once and cached in a volatile field
 * that later calls reuse.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class JobTypeListResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<JobTypeListResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("jobTypes")

  private val listOfJobTypeAdapter: JsonAdapter<List<JobType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, JobType::class.java), emptySet(),
      "jobTypes")

  @Volatile
  private var constructorRef: Constructor<JobTypeListResponseDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("JobTypeListResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): JobTypeListResponseDto {
    var jobTypes: List<JobType>? = null
    // mask0 starts with all bits set, and clearing bit 0 records that jobTypes arrived, so -1 at
    // the end means "use the default" and 0xfffffffe means "every value given".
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
          // A JSON null for jobTypes throws instead of falling back to the default, so only an
          // absent key gets the default list.
          jobTypes = this.listOfJobTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("jobTypes", "jobTypes", reader)
          // jobTypes was present, so its default is not needed
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return JobTypeListResponseDto(
          jobTypes = jobTypes as List<JobType>
      )
    }
    val localConstructorRef = this.constructorRef
        ?: JobTypeListResponseDto::class.java.getDeclaredConstructor(
            java.util.List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructorRef.newInstance(
        jobTypes,
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value_: JobTypeListResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jobTypes")
    this.listOfJobTypeAdapter.toJson(writer, value_.jobTypes)
    writer.endObject()
  }
}
