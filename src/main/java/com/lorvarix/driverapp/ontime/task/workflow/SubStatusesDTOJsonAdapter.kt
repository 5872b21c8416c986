/*
 * Converts SubStatusesDTO to and from JSON with Moshi. Reading matches each field name against a
 * fixed options table and hands the value to a String adapter or a nullable List<TaskDTO> adapter.
 * It records in a bit mask which of the four properties appeared. When all four are present the
 * class's constructor is called directly. Otherwise the constructor that takes the mask and a
 * marker is looked up once and cached, so Kotlin fills the omitted parameters with their defaults.
 * Writing emits all four names in a fixed order.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubStatusesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SubStatusesDTO>() {
    /**
     * The indexes 0 to 3 follow this order and must match the when branches in fromJson; the JSON
     * name "tasks" feeds the property tasksDto.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("actionLabel", "key", "label",
            "tasks")

    /**
     * One adapter serves all three string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "actionLabel")

    private val nullableListOfTaskDTOAdapter: JsonAdapter<List<TaskDTO>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TaskDTO::class.java),
            emptySet(), "tasksDto")

    /**
     * Volatile so a constructor cached by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<SubStatusesDTO>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("SubStatusesDTO").append(')') }

    override fun fromJson(reader: JsonReader): SubStatusesDTO {
        var actionLabel: String? = null
        var key: String? = null
        var label: String? = null
        var tasksDto: List<TaskDTO>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actionLabel = stringAdapter.fromJson(reader)
                    if (actionLabel == null) {
                        // A JSON null for a required string fails here with an error naming the
                        // property and the reader's path.
                        throw Util.unexpectedNull("actionLabel", "actionLabel", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // Unlike the strings, null is accepted here, and the bit is cleared even for
                    // an explicit null.
                    tasksDto = nullableListOfTaskDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means exactly the low four bits were cleared, for example -1 with 0x1, 0x2, 0x4 and
        // 0x8 removed; the !! cannot fail then because each string was null-checked when read.
        return if (mask0 == -16) {
            SubStatusesDTO(
            actionLabel = actionLabel!!,
            key = key!!,
            label = label!!,
            tasksDto = tasksDto,
        )
        } else {
            // Two threads may both look it up, but both store the same constructor.
            val constructor = constructorRef ?: SubStatusesDTO::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    MutableList::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults; if only
            // "key" is absent the mask is -14, so bit 0x2 is still set. The trailing null fills
            // the marker slot.
            constructor.newInstance(actionLabel, key, label, tasksDto, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubStatusesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actionLabel")
        stringAdapter.toJson(writer, value_.actionLabel)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("tasks")
        // The "tasks" name is written even when tasksDto is null.
        nullableListOfTaskDTOAdapter.toJson(writer, value_.tasksDto)
        writer.endObject()
    }
}
