/*
 * Converts AddressSearchResponseDto to and from a JSON object with five optional keys. It shares
 * one nullable String adapter among the four text fields and uses a CoordinateDTO adapter for the
 * nested coordinate. fromJson clears one mask bit per key read and calls the direct constructor
 * only when all five keys appeared. Otherwise it calls a cached reflective defaults constructor
 * and passes it the mask. toJson writes all five names in a fixed order.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressSearchResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddressSearchResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("placeId", "description", "poiAddress", "type",
      "coordinate")

  /**
   * One instance serves placeId, description, poiAddress and type, and a JSON null is accepted as
   * their value instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "placeId")

  private val nullableCoordinateDTOAdapter: JsonAdapter<CoordinateDTO?> =
      moshi.adapter(CoordinateDTO::class.java, emptySet(), "coordinate")

  @Volatile
  private var constructorRef: Constructor<AddressSearchResponseDto>? = null

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("AddressSearchResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AddressSearchResponseDto {
    var placeId: String? = null
    var description: String? = null
    var poiAddress: String? = null
    var type: String? = null
    var coordinate: CoordinateDTO? = null
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A key present with null still clears its bit and so counts as supplied; the outcome
            // equals the null default anyway.
            placeId = nullableStringAdapter.fromJson(reader)
            `mask0` = `mask0` and 0x1.inv()
        }
        1 -> {
            description = nullableStringAdapter.fromJson(reader)
            `mask0` = `mask0` and 0x2.inv()
        }
        2 -> {
            poiAddress = nullableStringAdapter.fromJson(reader)
            `mask0` = `mask0` and 0x4.inv()
        }
        3 -> {
            type = nullableStringAdapter.fromJson(reader)
            `mask0` = `mask0` and 0x8.inv()
        }
        4 -> {
            coordinate = nullableCoordinateDTOAdapter.fromJson(reader)
            `mask0` = `mask0` and 0x10.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Both calls are needed: skipName drops the unknown key and skipValue consumes its
            // whole value, including any nested object or array.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -0x20 has the low five bits clear, meaning every key from 0x1 through 0x10 was read.
    if (`mask0` == -0x20) {
      return AddressSearchResponseDto(
          placeId = placeId,
          description = description,
          poiAddress = poiAddress,
          type = type,
          coordinate = coordinate,
      )
    }
    // Example: with only placeId and coordinate present, mask0 = -1 and ~0x1 and ~0x10 = -18. The
    // set bits 0x2, 0x4 and 0x8 tell the synthetic constructor to default description, poiAddress
    // and type.
    val localConstructor: Constructor<AddressSearchResponseDto> = this.constructorRef ?:
        AddressSearchResponseDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, CoordinateDTO::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        placeId,
        description,
        poiAddress,
        type,
        coordinate,
        `mask0`,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddressSearchResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // A null field goes out as JSON null, or is dropped together with its name when the writer
    // does not serialize nulls.
    writer.name("placeId")
    nullableStringAdapter.toJson(writer, value_.placeId)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("poiAddress")
    nullableStringAdapter.toJson(writer, value_.poiAddress)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("coordinate")
    nullableCoordinateDTOAdapter.toJson(writer, value_.coordinate)
    writer.endObject()
  }
}
