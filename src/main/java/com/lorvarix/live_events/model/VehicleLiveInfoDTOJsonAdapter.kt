/*
 * Reads and writes VehicleLiveInfoDTO as JSON with Moshi. Each of the three fields goes to its own
 * delegate adapter. When reading, a bit mask records whether assignedVehicleType was present. If
 * it was missing, the declared default is applied through a reflective defaults constructor, which
 * is looked up once and then cached. Writing always emits all three names.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleLiveInfoDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VehicleLiveInfoDTO>() {
  /**
   * The index of each name here is the value selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assignedVehicleType",
      "trackingLive", "vehicle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "assignedVehicleType")

  private val nullableTrackingLiveDTOAdapter: JsonAdapter<TrackingLiveDTO?> =
      moshi.adapter(TrackingLiveDTO::class.java, emptySet(), "trackingLive")

  private val nullableVehicleDTOAdapter: JsonAdapter<VehicleDTO?> = moshi.adapter(VehicleDTO::class.java,
      emptySet(), "vehicle")

  /**
   * Volatile, so a constructor cached by one thread is visible to others; a racing duplicate
   * lookup just yields the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<VehicleLiveInfoDTO>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("VehicleLiveInfoDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): VehicleLiveInfoDTO? {
    var assignedVehicleType: String? = null
    var trackingLive: TrackingLiveDTO? = null
    var vehicle: VehicleDTO? = null
    // All bits start set; clearing bit 0 records that assignedVehicleType was read, so a present
    // field makes the mask -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for assignedVehicleType throws, unlike a missing field, which
          // falls back to the default.
          assignedVehicleType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assignedVehicleType", "assignedVehicleType", reader)
          mask0 = mask0 and -2
        }
        1 -> {
          trackingLive = nullableTrackingLiveDTOAdapter.fromJson(reader)
        }
        2 -> {
          vehicle = nullableVehicleDTOAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // A mask of -2 means every defaulted field was supplied, so the plain constructor can be
    // called.
    if (mask0 == -2) {
      return VehicleLiveInfoDTO(
          assignedVehicleType = assignedVehicleType!!,
          trackingLive = trackingLive,
          vehicle = vehicle
      )
    } else {
      // The extra Int mask and marker parameters let the constructor fill in the default for each
      // still-set bit.
      val localConstructor: Constructor<VehicleLiveInfoDTO> = this.constructorRef ?:
          VehicleLiveInfoDTO::class.java.getDeclaredConstructor(String::class.java,
              TrackingLiveDTO::class.java, VehicleDTO::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          assignedVehicleType,
          trackingLive,
          vehicle,
          mask0,
          null
      )
    }
  }

  /**
   * A null DTO throws here; callers needing null output must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: VehicleLiveInfoDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assignedVehicleType")
    stringAdapter.toJson(writer, value.assignedVehicleType)
    writer.name("trackingLive")
    nullableTrackingLiveDTOAdapter.toJson(writer, value.trackingLive)
    writer.name("vehicle")
    nullableVehicleDTOAdapter.toJson(writer, value.vehicle)
    writer.endObject()
  }
}
