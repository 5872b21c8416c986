/*
 * Reads and writes TaskDTO objects as JSON objects through Moshi, mapping ten JSON keys to the
 * DTO's properties, with the key "taskValue" feeding the taskValueDTO property. fromJson matches
 * each key against the options table and decodes its value with one of four delegate adapters
 * taken from the Moshi instance. It records which keys it saw in a bitmask. When all ten keys were
 * seen it calls the TaskDTO constructor directly; otherwise it uses reflection to call the
 * constructor Kotlin provides for default arguments, looked up once and kept in constructorRef.
 * toJson writes all ten names in a fixed order with the same delegates.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [TaskDTO] with the following properties:
 *
 * @property description String
 * @property firstTask Boolean
 * @property includeInReport Boolean
 * @property key String
 * @property mandatory Boolean
 * @property nextTaskKey String?
 * @property taskHandler String
 * @property taskValueDTO TaskValueDTO?
 * @property title String
 * @property previousTaskKey String?
 */
class TaskDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaskDTO>() {
    /**
     * The position of each name here is the index selectName returns, so it must stay in step with
     * the branches of fromJson and the bit each branch clears; reordering one without the other
     * assigns values to the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "description",
            "firstTask",
            "includeInReport",
            "key",
            "mandatory",
            "nextTaskKey",
            "taskHandler",
            "taskValue",
            "title",
            "previousTaskKey"
        )

    /**
     * Shared by description, key, taskHandler and title; fromJson turns a JSON null for any of
     * them into an error via Util.unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Adapter for the primitive boolean type, reused for firstTask, includeInReport and mandatory.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "firstTask")

    /**
     * Same String type as stringAdapter, but used for nextTaskKey and previousTaskKey, where
     * fromJson keeps a JSON null instead of rejecting it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nextTaskKey")

    private val nullableTaskValueDTOAdapter: JsonAdapter<TaskValueDTO?> =
        moshi.adapter(TaskValueDTO::class.java, emptySet(), "taskValueDTO")

    /**
     * Filled on the first fromJson call that misses a key; volatile so other threads see the
     * stored constructor, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TaskDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TaskDTO)"

    override fun fromJson(reader: JsonReader): TaskDTO? {
        reader.beginObject()
        var description: String? = null
        // Starts as false rather than null because on the reflective path this value is passed to
        // a primitive boolean constructor parameter even when the key is absent, and null cannot
        // be passed there.
        var firstTask: Boolean? = false
        var includeInReport: Boolean? = false
        var key: String? = null
        var mandatory: Boolean? = false
        var nextTaskKey: String? = null
        var taskHandler: String? = null
        var taskValue: TaskValueDTO? = null
        var title: String? = null
        var previousTaskKey: String? = null

        // Every bit starts set, and each recognised key clears its own bit, from 1 for description
        // up to 512 for previousTaskKey, so a bit still set marks a property absent from the JSON.
        // A repeated key overwrites the earlier value and clears the same bit again.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)

                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    firstTask = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstTask", "firstTask", reader)

                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    includeInReport = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "includeInReport",
                            "includeInReport",
                            reader
                        )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    key = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("key", "key", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    mandatory = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    nextTaskKey = nullableStringAdapter.fromJson(reader)
                    // A JSON null here still clears the bit, so an explicit null reaches TaskDTO
                    // as null rather than being replaced by the property's default.
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    taskHandler = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("taskHandler", "taskHandler", reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    taskValue = nullableTaskValueDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    previousTaskKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is left positioned after this object.
        reader.endObject()
        // -1024 is -1 with its low ten bits cleared, meaning all ten keys appeared. If, say, title
        // is missing, bit 256 stays set, mask0 is -768, and the reflective path runs instead.
        return if (mask0 == -1024) {
            TaskDTO(
                description = description!!,
                firstTask = firstTask!!,
                includeInReport = includeInReport!!,
                key = key!!,
                mandatory = mandatory!!,
                nextTaskKey = nextTaskKey,
                taskHandler = taskHandler!!,
                taskValueDTO = taskValue,
                title = title!!,
                previousTaskKey = previousTaskKey
            )
        } else {
            // The lookup lists the ten property types in constructor order, then an Int for the
            // bitmask and the marker type; each set bit tells that constructor to use the
            // parameter's declared default and ignore the value passed for it.
            val localConstructor: Constructor<TaskDTO> =
                constructorRef
                    ?: run {
                        val c = TaskDTO::class.java.getDeclaredConstructor(
                            String::class.java,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            TaskValueDTO::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                        constructorRef = c

                        c
                    }
            localConstructor.newInstance(
                description,
                firstTask,
                includeInReport,
                key,
                mandatory,
                nextTaskKey,
                taskHandler,
                taskValue,
                title,
                previousTaskKey,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TaskDTO?
    ) {
        // Only non-null values can be written; nullSafe() wraps the adapter to handle null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("firstTask")
        booleanAdapter.toJson(writer, value_.firstTask)
        writer.name("includeInReport")
        booleanAdapter.toJson(writer, value_.includeInReport)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value_.mandatory)
        writer.name("nextTaskKey")
        nullableStringAdapter.toJson(writer, value_.nextTaskKey)
        writer.name("taskHandler")
        stringAdapter.toJson(writer, value_.taskHandler)
        // Written under the JSON name taskValue, matching the options table, not under the Kotlin
        // property name.
        writer.name("taskValue")
        nullableTaskValueDTOAdapter.toJson(writer, value_.taskValueDTO)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("previousTaskKey")
        nullableStringAdapter.toJson(writer, value_.previousTaskKey)
        writer.endObject()
    }
}
