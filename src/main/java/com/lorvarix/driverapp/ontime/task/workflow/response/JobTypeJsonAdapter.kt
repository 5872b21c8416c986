/*
 * Reads and writes JobType JSON with Moshi, handing each value to a per-type adapter taken from
 * the Moshi instance at construction. fromJson walks the object once, matching names against a
 * fixed option table, then builds JobType through its primary constructor or, when id was absent,
 * through the default-argument constructor found by reflection and cached. toJson emits all
 * thirteen keys in a fixed order.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [JobType].
 */
class JobTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JobType>() {

    /**
     * selectName returns the position of the matched name in this table, and the when branches in
     * fromJson rely on these positions, so adding or moving a key means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "label", "description", "global", "used", "disabled", "key",
        "earliestStartTime", "latestStartTime", "duration", "notes",
        "sendJobReportOnCompletion", "resources"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "global")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "earliestStartTime")

    private val nullableListOfResourceDtoAdapter: JsonAdapter<List<ResourceDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ResourceDto::class.java),
            emptySet(),
            "resources"
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"JobType"})"

    /**
     * Caches the default-argument constructor after its first reflective lookup; volatile so a
     * value written by one thread is seen by others, and a race at most repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<JobType>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): JobType {
        // Bit 0 set means id should take its default, and -1 keeps it set until an id is read; the
        // other bits refer to parameters with no default and have no effect.
        var mask0 = -1
        reader.beginObject()
        var taskId: String? = null
        var label: String? = null
        var description: String? = null
        var global: Boolean? = null
        var used: Boolean? = null
        var disabled: Boolean? = null
        var key: String? = null
        var earliestStartTime: Long? = null
        var latestStartTime: Long? = null
        var duration: String? = null
        var notes: String? = null
        var sendJobReportOnCompletion: Boolean? = null
        var resources: List<ResourceDto>? = null
        // Each key is handled as it arrives; a repeated key overwrites the earlier value, and keys
        // absent from the JSON leave their local at null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id is rejected with an error naming the field, instead of
                    // falling back to the empty-string default.
                    taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    // The id was present, so the default-argument constructor is not needed
                    mask0 = -2
                }
                1 -> label = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> global = nullableBooleanAdapter.fromJson(reader)
                4 -> used = nullableBooleanAdapter.fromJson(reader)
                5 -> disabled = nullableBooleanAdapter.fromJson(reader)
                6 -> key = nullableStringAdapter.fromJson(reader)
                7 -> earliestStartTime = nullableLongAdapter.fromJson(reader)
                8 -> latestStartTime = nullableLongAdapter.fromJson(reader)
                9 -> duration = nullableStringAdapter.fromJson(reader)
                10 -> notes = nullableStringAdapter.fromJson(reader)
                11 -> {
                    sendJobReportOnCompletion = nullableBooleanAdapter.fromJson(reader)
                }
                12 -> resources = nullableListOfResourceDtoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"id":"7","label":null} sets mask0 to -2 and takes this branch, giving id "7"
        // and every other field null; the cast holds because mask0 becomes -2 only after taskId
        // got a non-null value.
        return if (mask0 == -2) {
            @Suppress("UNCHECKED_CAST")
            JobType(
                id = taskId as String,
                label = label,
                description = description,
                global = global,
                used = used,
                disabled = disabled,
                key = key,
                earliestStartTime = earliestStartTime,
                latestStartTime = latestStartTime,
                duration = duration,
                notes = notes,
                sendJobReportOnCompletion = sendJobReportOnCompletion,
                resources = resources,
            )
        } else {
            // Reached only when id was missing. The lookup lists the thirteen property types, then
            // the Int mask and the marker type, the signature Kotlin gives a default-argument
            // constructor; Long and Boolean use boxed types to match the nullable parameters.
            val localConstructor: Constructor<JobType> = this.constructorRef ?:
                JobType::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // With taskId null and mask0 at -1, the constructor substitutes the empty-string
            // default for id, and the trailing null fills the marker parameter. Example:
            // {"label":"x"} yields id "" and label "x".
            localConstructor.newInstance(
                taskId,
                label,
                description,
                global,
                used,
                disabled,
                key,
                earliestStartTime,
                latestStartTime,
                duration,
                notes,
                sendJobReportOnCompletion,
                resources,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: JobType?) {
        // A null JobType cannot be written directly; wrapping this adapter with nullSafe() handles
        // null before it reaches here.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        // Every key is written, including those with null values; whether those nulls appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("global")
        nullableBooleanAdapter.toJson(writer, value_.global)

        writer.name("used")
        nullableBooleanAdapter.toJson(writer, value_.used)

        writer.name("disabled")
        nullableBooleanAdapter.toJson(writer, value_.disabled)

        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)

        writer.name("earliestStartTime")
        nullableLongAdapter.toJson(writer, value_.earliestStartTime)

        writer.name("latestStartTime")
        nullableLongAdapter.toJson(writer, value_.latestStartTime)

        writer.name("duration")
        nullableStringAdapter.toJson(writer, value_.duration)

        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)

        writer.name("sendJobReportOnCompletion")
        nullableBooleanAdapter.toJson(writer, value_.sendJobReportOnCompletion)

        writer.name("resources")
        nullableListOfResourceDtoAdapter.toJson(writer, value_.resources)

        writer.endObject()
    }
}
