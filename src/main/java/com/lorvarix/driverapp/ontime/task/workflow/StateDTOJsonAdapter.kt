/*
 * Reads and writes StateDTO as a JSON object through Moshi, with one delegate adapter per field
 * type taken from the Moshi instance at construction. fromJson walks the object key by key and
 * records in a bit mask which of the five known keys appeared. If all five appeared, it calls the
 * primary constructor. Otherwise it calls a reflectively found constructor that takes the mask, so
 * that absent fields get their defaults. toJson writes the five keys in a fixed order, with the
 * JSON names subStatuses and tasks for the subStatusesDTO and tasksDto properties.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StateDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StateDTO>() {
    /**
     * The key order here sets the indices that selectName returns in fromJson, so 0 is actionLabel
     * and 4 is tasks; reordering it means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("actionLabel", "label",
            "statusCode", "subStatuses", "tasks")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "actionLabel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "statusCode")

    private val nullableListOfSubStatusesDTOAdapter: JsonAdapter<List<SubStatusesDTO>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SubStatusesDTO::class.java),
            emptySet(), "subStatusesDTO")

    private val nullableListOfTaskDTOAdapter: JsonAdapter<List<TaskDTO>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TaskDTO::class.java),
            emptySet(), "tasksDto")

    @Volatile
    private var constructorRef: Constructor<StateDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StateDTO)"

    override fun fromJson(reader: JsonReader): StateDTO {
        var actionLabel: String? = null
        var label: String? = null
        var statusCode: String? = null
        var subStatusesDTO: List<SubStatusesDTO>? = null
        var tasksDto: List<TaskDTO>? = null
        // Every bit starts set, and each key that is read clears its own bit, from bit 0 for
        // actionLabel up to bit 4 for tasks; a bit still set later marks an argument that was
        // absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actionLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // A JSON null for statusCode fails here instead of reaching the non-null
                    // property.
                    statusCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
                            "statusCode", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    subStatusesDTO = nullableListOfSubStatusesDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    tasksDto = nullableListOfTaskDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Keys not in options are skipped along with their values, so extra fields in
                    // the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has the five low bits cleared, meaning every key was present; a payload
        // without tasks leaves mask0 at 0xfffffff0 and takes the reflective branch.
        return if (mask0 == 0xffffffe0.toInt()) {
            StateDTO(
                    actionLabel = actionLabel,
                    label = label,
                    statusCode = statusCode!!,
                    subStatusesDTO = subStatusesDTO,
                    tasksDto = tasksDto
            )
        } else {
            // The constructor looked up here takes the five properties plus an int mask and a
            // marker, which is the form Kotlin gives to classes with default parameter values;
            // each bit still set in mask0 makes that parameter use its default instead of the null
            // passed below.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StateDTO> = this.constructorRef ?: StateDTO::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(
                    actionLabel,
                    label,
                    statusCode,
                    subStatusesDTO,
                    tasksDto,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StateDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actionLabel")
        nullableStringAdapter.toJson(writer, value_.actionLabel)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("statusCode")
        stringAdapter.toJson(writer, value_.statusCode)
        writer.name("subStatuses")
        nullableListOfSubStatusesDTOAdapter.toJson(writer, value_.subStatusesDTO)
        writer.name("tasks")
        nullableListOfTaskDTOAdapter.toJson(writer, value_.tasksDto)
        writer.endObject()
    }
}
