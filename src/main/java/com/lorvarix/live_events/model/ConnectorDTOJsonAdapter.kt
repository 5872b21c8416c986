/*
 * Reads and writes a ConnectorDTO as a JSON object with eight named fields. fromJson matches each
 * name by its position in options and decodes the value with one of four nullable adapters, each
 * shared by all fields of its type. It also records in a bitmask which fields were seen. It then
 * builds the object with the plain constructor, or with the reflective defaults constructor cached
 * in constructorRef when any field was absent. toJson writes all eight fields back in the same
 * order.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ConnectorDTO].
 */
@Suppress("unused")
internal class ConnectorDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConnectorDTO>() {
  /**
   * The index order here is the contract for the when branches in fromJson: selectName returns 0
   * for typeId through 7 for numberOfOutOfService, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("typeId",
      "typeName", "numberOfConnectors", "numberOfAvailable", "hasConnectorsAvailable",
      "maxPowerLevel", "powerCategory", "numberOfOutOfService")

  /**
   * Each adapter is reused for every field of its type; this one also serves typeName and
   * powerCategory. The last argument only names the field in error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "typeId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numberOfConnectors")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasConnectorsAvailable")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "maxPowerLevel")

  @Volatile
  private var constructorRef: Constructor<ConnectorDTO>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ConnectorDTO)"

  override fun fromJson(reader: JsonReader): ConnectorDTO {
    var typeId: String? = null
    var typeName: String? = null
    var numberOfConnectors: Int? = null
    var numberOfAvailable: Int? = null
    var hasConnectorsAvailable: Boolean? = null
    var maxPowerLevel: Double? = null
    var powerCategory: String? = null
    var numberOfOutOfService: Int? = null
    // A set bit marks a field absent from the JSON, which then takes its constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name simply overwrites the earlier value. A JSON null still clears the field's
      // bit, so an explicit null is kept rather than replaced by the default.
      when (reader.selectName(options)) {
        0 -> {
          typeId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          typeName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          numberOfConnectors = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          numberOfAvailable = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          hasConnectorsAvailable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          maxPowerLevel = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          powerCategory = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          numberOfOutOfService = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eight fields were present.
    if (mask0 == -256) {
      // Clearing the eight low bits of -1 gives -256. At that value no defaults apply and the
      // ordinary constructor is enough.
      return ConnectorDTO(
          typeId = typeId,
          typeName = typeName,
          numberOfConnectors = numberOfConnectors,
          numberOfAvailable = numberOfAvailable,
          hasConnectorsAvailable = hasConnectorsAvailable,
          maxPowerLevel = maxPowerLevel,
          powerCategory = powerCategory,
          numberOfOutOfService = numberOfOutOfService
      )
    }
    // Example: with only typeId and typeName present, mask0 is -1 with 0x3 cleared, which is -4,
    // so bits 0x4 to 0x80 stay set and those six parameters take their defaults. The parameter
    // list is the eight field types, the Int mask and Moshi's marker, matching Kotlin's
    // default-arguments constructor.
    val localConstructor: Constructor<ConnectorDTO> = this.constructorRef
        ?: ConnectorDTO::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
            Boolean::class.javaObjectType, Double::class.javaObjectType, String::class.java,
            Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        typeId,
        typeName,
        numberOfConnectors,
        numberOfAvailable,
        hasConnectorsAvailable,
        maxPowerLevel,
        powerCategory,
        numberOfOutOfService,
        mask0,
        null
    )
  }

  /**
   * Names are written in the same order as options. For a null property the nullable adapter
   * writes a JSON null, and whether that pair is kept depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: ConnectorDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("typeId")
    nullableStringAdapter.toJson(writer, value_.typeId)
    writer.name("typeName")
    nullableStringAdapter.toJson(writer, value_.typeName)
    writer.name("numberOfConnectors")
    nullableIntAdapter.toJson(writer, value_.numberOfConnectors)
    writer.name("numberOfAvailable")
    nullableIntAdapter.toJson(writer, value_.numberOfAvailable)
    writer.name("hasConnectorsAvailable")
    nullableBooleanAdapter.toJson(writer, value_.hasConnectorsAvailable)
    writer.name("maxPowerLevel")
    nullableDoubleAdapter.toJson(writer, value_.maxPowerLevel)
    writer.name("powerCategory")
    nullableStringAdapter.toJson(writer, value_.powerCategory)
    writer.name("numberOfOutOfService")
    nullableIntAdapter.toJson(writer, value_.numberOfOutOfService)
    writer.endObject()
  }
}
