/*
 * Converts Asset objects to and from JSON objects with Moshi, mapping each JSON key to one
 * constructor argument. Four keys differ from their property names: assetRegistration, assetName,
 * assetGroupName and assetGroupId fill registration, name, groupName and groupId. Reading makes a
 * single pass over the object, delegates each value to a per-type adapter, and records in two bit
 * masks which defaulted parameters were present. After the pass, the masks decide between calling
 * Asset's constructor directly and calling its default-argument constructor, which is looked up by
 * reflection and cached. Writing emits all 33 keys in the same order as the options table.
 */
package com.lorvarix.live_events.database.entity

import com.lorvarix.live_events.model.LatestEventDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds one delegate adapter per value type, built once from the Moshi instance and reused for
 * every read and write.
 */
internal class AssetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Asset>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson depend
     * on those positions. Inserting or reordering a key shifts every later branch index and every
     * mask bit.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("assetId", "assetRegistration", "assetName", "assetGroupName", "assetGroupId", "make",
            "model", "status", "assetType", "heading", "longitude", "latitude", "formattedAddress", "eventType",
            "speed", "date", "privacy", "moved", "energyType", "electricRangeKm", "electricRangeKmEstimated",
            "electricBatteryLevelPercent", "electricBatteryLevelPercentEstimated", "electricCharging", "electricChargingTimeRemainingMins", "locationName", "assignedVehicleType", "currentOdometer", "primaryFuelSource",
            "secondaryFuelSource", "engineTotalHoursType", "engineTotalHours", "latestEvents")

  /**
   * Used only for assetId. A JSON null read through it comes back as null, and fromJson turns that
   * null into an error.
   */
  private val assetIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "assetId")

  /**
   * Shared by every nullable String property, whichever key it is read from.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "registration")

  /**
   * Requests the boxed Double type so that a JSON null becomes a null property rather than needing
   * a primitive value.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "heading")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "privacy")

  private val nullableCurrentOdometerAdapter: JsonAdapter<CurrentOdometer?> = moshi.adapter(CurrentOdometer::class.java, emptySet(), "currentOdometer")

  private val nullablePrimaryFuelSourceAdapter: JsonAdapter<PrimaryFuelSource?> = moshi.adapter(PrimaryFuelSource::class.java, emptySet(), "primaryFuelSource")

  private val nullableSecondaryFuelSourceAdapter: JsonAdapter<SecondaryFuelSource?> = moshi.adapter(SecondaryFuelSource::class.java, emptySet(), "secondaryFuelSource")

  /**
   * Built for List<LatestEventDTO>, so each element of the array is read and written through
   * Moshi's adapter for LatestEventDTO.
   */
  private val listOfLatestEventDTOAdapter: JsonAdapter<List<LatestEventDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LatestEventDTO::class.java), emptySet(),
          "latestEvents")

  /**
   * Caches the reflective constructor after its first lookup. Volatile makes a reference stored by
   * one thread visible to reads on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Asset>? = null

  /**
   * The capacity of 27 is the exact length of "GeneratedJsonAdapter(Asset)": 20 + 1 + 5 + 1.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter").append('(').append("Asset").append(')')
  }

  /**
   * Reads one JSON object into an Asset. assetId is required and non-null. latestEvents may be
   * absent but must not be null. Every other key is optional and nullable. If a key appears twice,
   * the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): Asset {
    var assetId: String? = null
    var registration: String? = null
    var assetName: String? = null
    var assetGroupName: String? = null
    var assetGroupId: String? = null
    var make: String? = null
    var model: String? = null
    var status: String? = null
    var assetType: String? = null
    var heading: Double? = null
    var longitude: Double? = null
    var latitude: Double? = null
    var formattedAddress: String? = null
    var eventType: String? = null
    var speed: Double? = null
    var date: String? = null
    var privacy: Boolean? = null
    var moved: String? = null
    var energyType: String? = null
    var electricRangeKm: Double? = null
    var electricRangeKmEstimated: Boolean? = null
    var electricBatteryLevelPercent: Double? = null
    var electricBatteryLevelPercentEstimated: Boolean? = null
    var electricCharging: Boolean? = null
    var electricChargingTimeRemainingMins: Double? = null
    var locationName: String? = null
    var assignedVehicleType: String? = null
    var currentOdometer : CurrentOdometer? = null
    var primaryFuelSource: PrimaryFuelSource? = null
    var secondaryFuelSource: SecondaryFuelSource? = null
    var engineTotalHoursType: String? = null
    var engineTotalHours: Double? = null
    var latestEvents: List<LatestEventDTO>? = null
    // Both masks start with every bit set. Reading a defaulted parameter's key clears the bit at
    // that parameter's index, and parameter 32 (latestEvents) maps to bit 0 of mask1.
    var mask0 = -1
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 if the key is not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the next loop iteration would start
          // in the middle of that value.
          reader.skipValue()
        }
        0 -> {
          // An explicit null fails here. A missing assetId is reported later, when Asset is
          // constructed.
          assetId = assetIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetId", "assetId", reader)
        }
        1 -> {
          registration = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          assetName = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          assetGroupName = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          assetGroupId = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          make = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          model = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          status = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          assetType = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          heading = nullableDoubleAdapter.fromJson(reader)
        }
        10 -> {
          longitude = nullableDoubleAdapter.fromJson(reader)
        }
        11 -> {
          latitude = nullableDoubleAdapter.fromJson(reader)
        }
        12 -> {
          formattedAddress = nullableStringAdapter.fromJson(reader)
        }
        13 -> {
          eventType = nullableStringAdapter.fromJson(reader)
          // eventType is parameter 13, so this clears bit 13 (0x2000). speed and date clear no
          // bits, which is why bits 14 and 15 (0xc000) remain set in the expected mask.
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          speed = nullableDoubleAdapter.fromJson(reader)
        }
        15 -> {
          date = nullableStringAdapter.fromJson(reader)
        }
        16 -> {
          privacy = nullableBooleanAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null. An explicit null therefore
          // replaces Asset's default with null instead of keeping the default.
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          moved = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          energyType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          electricRangeKm = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          electricRangeKmEstimated = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          electricBatteryLevelPercent = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          electricBatteryLevelPercentEstimated = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          electricCharging = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          electricChargingTimeRemainingMins = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          locationName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          assignedVehicleType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          currentOdometer = nullableCurrentOdometerAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }          28 -> {
            primaryFuelSource = nullablePrimaryFuelSourceAdapter.fromJson(reader)
            mask0 = mask0 and 0xefffffff.toInt()
        }          29 -> {
            secondaryFuelSource = nullableSecondaryFuelSourceAdapter.fromJson(reader)
            mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          engineTotalHoursType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          engineTotalHours = nullableDoubleAdapter.fromJson(reader)
          // 0x7fffffff clears bit 31 and already fits in an Int, so no toInt conversion is needed.
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          // Unlike the other optional keys, a present latestEvents must be a non-null array, and a
          // null value throws here.
          latestEvents = listOfLatestEventDTOAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("latestEvents", "latestEvents", reader)
          // Clears bit 0 of mask1, which marks latestEvents as read.
          mask1 = mask1 and 0xfffffffe.toInt()
      }
      }
    }
    reader.endObject()
    // Takes the direct constructor only when every defaulted key was read. In that case bits 13
    // and 16–31 of mask0 are cleared, giving 0x0000dfff, and bit 0 of mask1 is cleared. For
    // example, if only privacy is missing, bit 16 stays set, mask0 is 0x0001dfff, and the
    // reflective branch runs instead.
    return if (mask0 == 0x0000dfff && mask1 == 0xfffffffe.toInt()) {
      // The cast cannot fail here, because the mask1 check proves latestEvents was assigned a
      // non-null list.
      @Suppress("UNCHECKED_CAST")
      Asset(
          assetId = assetId ?: throw Util.missingProperty("assetId", "assetId", reader),
          registration = registration,
          name = assetName,
          groupName = assetGroupName,
          groupId = assetGroupId,
          make = make,
          model = model,
          status = status,
          assetType = assetType,
          heading = heading,
          longitude = longitude,
          latitude = latitude,
          formattedAddress = formattedAddress,
          eventType = eventType,
          speed = speed,
          date = date,
          privacy = privacy,
          moved = moved,
          energyType = energyType,
          electricRangeKm = electricRangeKm,
          electricRangeKmEstimated = electricRangeKmEstimated,
          electricBatteryLevelPercent = electricBatteryLevelPercent,
          electricBatteryLevelPercentEstimated = electricBatteryLevelPercentEstimated,
          electricCharging = electricCharging,
          electricChargingTimeRemainingMins = electricChargingTimeRemainingMins,
          locationName = locationName,
          assignedVehicleType = assignedVehicleType,
          currentOdometer = currentOdometer,
          primaryFuelSource = primaryFuelSource,
          secondaryFuelSource = secondaryFuelSource,
          engineTotalHoursType = engineTotalHoursType,
          engineTotalHours = engineTotalHours,
          latestEvents = latestEvents as List<LatestEventDTO>
      )
    } else {
      // Reads the volatile field once, so the null check and the later use see the same reference.
      val localConstructorRef = this.constructorRef
      // The parameter types match Asset's constructor order: 33 property types, then the two Int
      // masks, then the marker type. A change in Asset's parameter order or types makes this
      // lookup fail at runtime.
      val constructorRef = localConstructorRef ?: Asset::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, String::class.java, String::class.java, Double::class.javaObjectType,
          String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
          Double::class.javaObjectType, Boolean::class.javaObjectType, Double::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Double::class.javaObjectType,
          String::class.java, String::class.java, CurrentOdometer::class.java, PrimaryFuelSource::class.java,
          SecondaryFuelSource::class.java, String::class.java, Double::class.javaObjectType,
          List::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Two threads may each perform the lookup before either one stores it. Each stores an
            // equivalent constructor, so whichever store lands last is still correct.
            this.constructorRef = it
          }
      // The masks are passed through unchanged. Each bit still set tells Asset's default-argument
      // constructor to use its default value for that parameter instead of the null passed in that
      // position.
      constructorRef.newInstance(
          assetId ?: throw Util.missingProperty("assetId", "assetId", reader),
          registration,
          assetName,
          assetGroupName,
          assetGroupId,
          make,
          model,
          status,
          assetType,
          heading,
          longitude,
          latitude,
          formattedAddress,
          eventType,
          speed,
          date,
          privacy,
          moved,
          energyType,
          electricRangeKm,
          electricRangeKmEstimated,
          electricBatteryLevelPercent,
          electricBatteryLevelPercentEstimated,
          electricCharging,
          electricChargingTimeRemainingMins,
          locationName,
          assignedVehicleType,
          currentOdometer,
          primaryFuelSource,
          secondaryFuelSource,
          engineTotalHoursType,
          engineTotalHours,
          latestEvents,
          mask0,
          mask1,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every key, including those whose values are null, in options order, using the same
   * adapters as fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: Asset?) {
    // A null Asset is rejected here rather than written as JSON null. The message points callers
    // to nullSafe() if they need to write nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Key names must match the options table so that output written here reads back into the same
    // properties.
    writer.name("assetId")
    assetIdAdapter.toJson(writer, value_.assetId)
    writer.name("assetRegistration")
    nullableStringAdapter.toJson(writer, value_.registration)
    writer.name("assetName")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("assetGroupName")
    nullableStringAdapter.toJson(writer, value_.groupName)
    writer.name("assetGroupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("make")
    nullableStringAdapter.toJson(writer, value_.make)
    writer.name("model")
    nullableStringAdapter.toJson(writer, value_.model)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("assetType")
    nullableStringAdapter.toJson(writer, value_.assetType)
    writer.name("heading")
    nullableDoubleAdapter.toJson(writer, value_.heading)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("formattedAddress")
    nullableStringAdapter.toJson(writer, value_.formattedAddress)
    writer.name("eventType")
    nullableStringAdapter.toJson(writer, value_.eventType)
    writer.name("speed")
    nullableDoubleAdapter.toJson(writer, value_.speed)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("privacy")
    nullableBooleanAdapter.toJson(writer, value_.privacy)
    writer.name("moved")
    nullableStringAdapter.toJson(writer, value_.moved)
    writer.name("energyType")
    nullableStringAdapter.toJson(writer, value_.energyType)
    writer.name("electricRangeKm")
    nullableDoubleAdapter.toJson(writer, value_.electricRangeKm)
    writer.name("electricRangeKmEstimated")
    nullableBooleanAdapter.toJson(writer, value_.electricRangeKmEstimated)
    writer.name("electricBatteryLevelPercent")
    nullableDoubleAdapter.toJson(writer, value_.electricBatteryLevelPercent)
    writer.name("electricBatteryLevelPercentEstimated")
    nullableBooleanAdapter.toJson(writer, value_.electricBatteryLevelPercentEstimated)
    writer.name("electricCharging")
    nullableBooleanAdapter.toJson(writer, value_.electricCharging)
    writer.name("electricChargingTimeRemainingMins")
    nullableDoubleAdapter.toJson(writer, value_.electricChargingTimeRemainingMins)
    writer.name("locationName")
    nullableStringAdapter.toJson(writer, value_.locationName)
    writer.name("assignedVehicleType")
    nullableStringAdapter.toJson(writer, value_.assignedVehicleType)
    writer.name("currentOdometer")
    nullableCurrentOdometerAdapter.toJson(writer, value_.currentOdometer)
    writer.name("primaryFuelSource")
    nullablePrimaryFuelSourceAdapter.toJson(writer, value_.primaryFuelSource)
    writer.name("secondaryFuelSource")
    nullableSecondaryFuelSourceAdapter.toJson(writer, value_.secondaryFuelSource)
    writer.name("engineTotalHoursType")
    nullableStringAdapter.toJson(writer, value_.engineTotalHoursType)
    writer.name("engineTotalHours")
    nullableDoubleAdapter.toJson(writer, value_.engineTotalHours)
    writer.name("latestEvents")
    listOfLatestEventDTOAdapter.toJson(writer, value_.latestEvents)
    writer.endObject()
  }
}
