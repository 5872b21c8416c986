/*
 * Maps JSON objects with six named fields to SubStatuses and back, reading the five string fields
 * through one shared String adapter and "tasks" through a Task-list adapter. fromJson clears one
 * mask bit per field it sees. When any field is missing, it builds the object through a cached
 * reflective constructor so that SubStatuses' own defaults apply. toJson writes all six fields in
 * declaration order.
 */
package com.lorvarix.driverapp.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubStatusesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubStatuses>() {

    // 选项表示JSON对象中“actionLabel”，“key”，“label”，“tasks”，“statusCode”和“workflowId”字段的名称列表。
    private val options: JsonReader.Options =
        JsonReader.Options.of("actionLabel", "key", "label", "tasks", "statusCode", "workflowId")

    // stringAdapter和nullableListOfTaskAdapter分别是Moshi提供的用于字符串和可空Task列表的适配器。
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "actionLabel")
    private val nullableListOfTaskAdapter: JsonAdapter<List<Task>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Task::class.java),
            emptySet(), "tasks"
        )

    // constructorRef缓存通过反射获取的构造函数，避免每次调用fromJson时重复查找。
    @Volatile
    private var constructorRef: Constructor<SubStatuses>? = null

    /**
     * Bits 0–5 of mask0 match option indexes 0–5. A JSON null in any string field throws, while
     * "tasks" may be null.
     */
    override fun fromJson(reader: JsonReader): SubStatuses? {
        var actionLabel: String? = null
        var key: String? = null
        var label: String? = null
        var tasks: List<Task>? = null
        var statusCode: String? = null
        var workflowId: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name and its value are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Each null string result becomes a JsonDataException through
                    // Util.unexpectedNull, which names both the property and the JSON key.
                    actionLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actionLabel",
                        "actionLabel",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "key", "key",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "label", "label", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // An explicit JSON null is kept and still clears bit 3, so the result holds
                    // null rather than the emptyList() default.
                    tasks = nullableListOfTaskAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    statusCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statusCode", "statusCode", reader
                    )
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    workflowId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "workflowId", "workflowId", reader
                    )
                    mask0 = mask0 and 32.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Clearing all six bits gives ~63 = 0xFFFFFFC0. Only then is every string variable
        // assigned, which makes the direct constructor call possible.
        return if (mask0 == 0xFFFFFFC0.toInt()) {
            SubStatuses(
                actionLabel = actionLabel!!,
                key = key!!,
                label = label!!,
                tasks = tasks,
                statusCode = statusCode!!,
                workflowId = workflowId!!
            )
        } else {
            // Example: if "key" and "tasks" are missing, bits 1 and 3 stay set (mask0 = ~53). The
            // synthetic constructor then uses "" for key and emptyList() for tasks and ignores the
            // null variables passed for them.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: SubStatuses::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                List::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                actionLabel,
                key, label, tasks, statusCode,
                workflowId, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubStatuses?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Fields are written in the same order as the options list used when reading.
        writer.beginObject()
        writer.name("actionLabel")
        stringAdapter.toJson(writer, value_.actionLabel)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("tasks")
        nullableListOfTaskAdapter.toJson(writer, value_.tasks)
        writer.name("statusCode")
        stringAdapter.toJson(writer, value_.statusCode)
        writer.name("workflowId")
        stringAdapter.toJson(writer, value_.workflowId)
        writer.endObject()
    }

    /**
     * Capacity 33 is exactly the length of "GeneratedJsonAdapter(SubStatuses)".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter")
        append('(')
        append("SubStatuses")
        append(')')
    }
}
