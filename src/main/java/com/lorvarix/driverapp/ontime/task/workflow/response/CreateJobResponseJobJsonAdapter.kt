/*
 * Converts CreateJobResponseJob to and from a JSON object with a single job key, handing the
 * nested object to the CreateJobResponseDto adapter that Moshi supplies. Reading records in mask0
 * whether job appeared, and writing always emits the job key.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateJobResponseJobJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateJobResponseJob>() {
    private val options: JsonReader.Options = JsonReader.Options.of("job")

    private val nullableCreateJobResponseDtoAdapter: JsonAdapter<CreateJobResponseDto?> =
        moshi.adapter(CreateJobResponseDto::class.java, emptySet(), "job")

    @Volatile
    private var constructorRef: Constructor<CreateJobResponseJob>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CreateJobResponseJob)"

    override fun fromJson(reader: JsonReader): CreateJobResponseJob {
        var job: CreateJobResponseDto? = null
        // Starts at -1, and seeing job clears bit 0 to give 0xfffffffe. So even {"job": null}
        // takes the direct constructor with null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    job = nullableCreateJobResponseDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            CreateJobResponseJob(job)
        } else {
            // "job" was absent; the synthetic constructor applies its default.
            val localConstructor: Constructor<CreateJobResponseJob> =
                this.constructorRef ?:
                    CreateJobResponseJob::class.java.getDeclaredConstructor(
                        CreateJobResponseDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Reached only when job never appeared. mask0 is still -1, which tells the defaults
            // constructor to supply job itself. That constructor is looked up once and then
            // cached.
            localConstructor.newInstance(job, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CreateJobResponseJob?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("job")
        nullableCreateJobResponseDtoAdapter.toJson(writer, value_.job)
        writer.endObject()
    }
}
