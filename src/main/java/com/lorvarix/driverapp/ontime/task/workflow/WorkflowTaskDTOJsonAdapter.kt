/*
 * Converts WorkflowTaskDTO objects to and from JSON for Moshi, mapping the JSON key states to the
 * stateDTO property. fromJson throws on an explicit null for any field and records the fields it
 * sees in a three-bit mask. It uses the plain constructor only when all three fields appear;
 * otherwise a cached reflective constructor fills the missing ones with defaults. toJson always
 * writes all three keys.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi Generated JsonAdapter class of type [WorkflowTaskDTO].
 */
public class WorkflowTaskDTOJsonAdapter(moshi: Moshi) : JsonAdapter<WorkflowTaskDTO>() {
  /**
   * Indexes 0 to 2 returned by selectName follow this order, which the when branches depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "states")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfStateDTOAdapter: JsonAdapter<List<StateDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StateDTO::class.java), emptySet(),
      "stateDTO")

  @Volatile
  private var constructorRef: Constructor<WorkflowTaskDTO>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WorkflowTaskDTO").append(')') }

  override fun fromJson(reader: JsonReader): WorkflowTaskDTO {
    var id: String? = null
    var label: String? = null
    var stateDTO: List<StateDTO>? = null
    reader.beginObject()
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here; only an absent key falls back to the default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // The error reports both the property name stateDTO and the JSON key states.
          stateDTO = listOfStateDTOAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stateDTO", "states", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 1, 2 and 4 cleared. An object without label leaves mask0 at -6, so the
    // reflective path supplies label's default.
    if (mask0 == -8) {
      return WorkflowTaskDTO(
        id = id as String,
        label = label as String,
        stateDTO = stateDTO as List<StateDTO>
      )
    } else {
      // The extra Int and marker parameters select the defaults constructor, which replaces
      // arguments whose mask bits remain set. The constructor it finds is stored for later calls.
      val localConstructor: Constructor<WorkflowTaskDTO> = this.constructorRef ?:
          WorkflowTaskDTO::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Fields still null here are the absent ones, and their set mask bits tell the constructor
      // to ignore these nulls.
      return localConstructor.newInstance(
      id,
      label,
      stateDTO,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WorkflowTaskDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("states")
    listOfStateDTOAdapter.toJson(writer, value_.stateDTO)
    writer.endObject()
  }
}
