/*
 * Converts ItemDTO to and from JSON objects with Moshi, passing each property to a per-type
 * adapter that is fetched once from the Moshi instance. Reading walks the object's keys through a
 * fixed name table, keeps each value in a local variable, and records in a 26-bit mask which
 * tracked properties appeared. When every tracked property is present, the data-class constructor
 * is called directly. Otherwise a reflected constructor that takes a default mask is used, so
 * ItemDTO fills in its own defaults; that constructor is cached in a volatile field. Writing emits
 * all 27 properties in one fixed order.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The cached constructor is the only state kept between calls, so one instance can serve many
 * reads and writes.
 */
public class ItemDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ItemDTO>() {
  /**
   * Each name's position here is the index that selectName returns. That index picks a branch in
   * fromJson and, for the first 26 names, the mask bit 1 shl index. Reordering, inserting or
   * removing a name without renumbering those branches and bits would send values to the wrong
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amendedDistanceKms",
      "amendedEndAddressText", "amendedEndCoordinate", "amendedExpenseFlag", "amendedReason",
      "amendedStartAddressText", "amendedStartCoordinate", "assetName", "assetRegistration",
      "classification", "distanceKms", "endAddress", "endCoordinate", "endOdometer", "endTime",
      "id", "isPrivate", "lastModifiedTime", "notes", "purposeOfTrip", "startAddress",
      "startCoordinate", "startOdometer", "startTime", "state", "submittedCurrencyCode",
      "submittedRate")

  /**
   * One non-null Double adapter serves every non-null Double property, and the trailing name only
   * labels the lookup. A JSON null read through it yields null, which fromJson turns into an
   * error.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "amendedDistanceKms")

  /**
   * Every non-null String property is read and written through this single shared adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "amendedEndAddressText")

  /**
   * The coordinate adapters are nullable, so JSON null for these four properties is stored as null
   * instead of raising an error.
   */
  private val nullableAmendedEndCoordinateDTOAdapter:
      JsonAdapter<AmendedEndCoordinateDTO?> = moshi.adapter(AmendedEndCoordinateDTO::class.java,
      emptySet(), "amendedEndCoordinate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "amendedExpenseFlag")

  private val nullableAmendedStartCoordinateDTOAdapter:
      JsonAdapter<AmendedStartCoordinateDTO?> = moshi.adapter(AmendedStartCoordinateDTO::class.java,
      emptySet(), "amendedStartCoordinate")

  private val nullableEndCoordinateDTOAdapter: JsonAdapter<EndCoordinateDTO?> =
      moshi.adapter(EndCoordinateDTO::class.java, emptySet(), "endCoordinate")

  private val nullableStartCoordinateDTOAdapter: JsonAdapter<StartCoordinateDTO?> =
      moshi.adapter(StartCoordinateDTO::class.java, emptySet(), "startCoordinate")

  /**
   * Uses the boxed Double type, so both a JSON null and an absent key leave submittedRate as null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "submittedRate")

  /**
   * Filled on the first read that lacks some tracked property, then reused. It is volatile so a
   * constructor found on one thread is seen by others. Two threads racing may each look it up,
   * which only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ItemDTO>? = null

  /**
   * The capacity of 29 equals the length of the text appended, so the builder never has to grow.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ItemDTO").append(')') }

  /**
   * Reads exactly one JSON object, and beginObject throws on any other token. If a key appears
   * twice, the later value replaces the earlier one.
   */
  public override fun fromJson(reader: JsonReader): ItemDTO {
    // Non-null Double and Boolean locals start at 0.0 and false because the reflected constructor
    // takes primitives and cannot receive null. When the key is absent, the set mask bit tells the
    // constructor to ignore this placeholder.
    var amendedDistanceKms: Double? = 0.0.toDouble()
    var amendedExpenseFlag: Boolean? = false
    reader.beginObject()
    // Starts with all 32 bits set, and each tracked property that is read clears its own bit.
    // After the loop, any set bit among the low 26 marks a property that was absent and should
    // take its default.
    var mask0 = -1
    var amendedEndAddressText: String? = null
    var amendedEndCoordinate: AmendedEndCoordinateDTO? = null
    var amendedReason: String? = null
    var amendedStartAddressText: String? = null
    var amendedStartCoordinate: AmendedStartCoordinateDTO? = null
    var assetName: String? = null
    var assetRegistration: String? = null
    var classification: String? = null
    var distanceKms: Double? = 0.0.toDouble()
    var endAddress: String? = null
    var endCoordinate: EndCoordinateDTO? = null
    var endOdometer: Double? = 0.0.toDouble()
    var endTime: String? = null
    var id: String? = null
    var isPrivate: Boolean? = false
    var lastModifiedTime: String? = null
    var notes: String? = null
    var purposeOfTrip: String? = null
    var startAddress: String? = null
    var startCoordinate: StartCoordinateDTO? = null
    var startOdometer: Double? = 0.0.toDouble()
    var startTime: String? = null
    var state: String? = null
    var submittedCurrencyCode: String? = null
    var submittedRate: Double? = null
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped below, so extra fields in the input are tolerated.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null property throws a JsonDataException naming the property and
          // the reader's path. This keeps a null from reaching the later !! checks.
          amendedDistanceKms = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "amendedDistanceKms", "amendedDistanceKms", reader)
          // Clears bit 0. Bit n always matches index n in options; for example, index 15 (id)
          // clears 0x8000.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          amendedEndAddressText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "amendedEndAddressText", "amendedEndAddressText", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // An explicit null still clears the bit, so the property becomes null rather than its
          // constructor default. Only a missing key gets the default.
          amendedEndCoordinate = nullableAmendedEndCoordinateDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          amendedExpenseFlag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "amendedExpenseFlag", "amendedExpenseFlag", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          amendedReason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "amendedReason", "amendedReason", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          amendedStartAddressText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "amendedStartAddressText", "amendedStartAddressText", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          amendedStartCoordinate = nullableAmendedStartCoordinateDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          assetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetName",
              "assetName", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          assetRegistration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "assetRegistration", "assetRegistration", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          classification = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "classification", "classification", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          distanceKms = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distanceKms",
              "distanceKms", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          endAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endAddress",
              "endAddress", reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          endCoordinate = nullableEndCoordinateDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          endOdometer = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endOdometer",
              "endOdometer", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime",
              reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          isPrivate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPrivate",
              "isPrivate", reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          lastModifiedTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "lastModifiedTime", "lastModifiedTime", reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
              reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          purposeOfTrip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "purposeOfTrip", "purposeOfTrip", reader)
          mask0 = mask0 and 0x80000.inv()
        }
        20 -> {
          startAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startAddress",
              "startAddress", reader)
          mask0 = mask0 and 0x100000.inv()
        }
        21 -> {
          startCoordinate = nullableStartCoordinateDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0x200000.inv()
        }
        22 -> {
          startOdometer = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startOdometer",
              "startOdometer", reader)
          mask0 = mask0 and 0x400000.inv()
        }
        23 -> {
          startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "startTime", reader)
          mask0 = mask0 and 0x800000.inv()
        }
        24 -> {
          state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
              reader)
          mask0 = mask0 and 0x1000000.inv()
        }
        25 -> {
          submittedCurrencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "submittedCurrencyCode", "submittedCurrencyCode", reader)
          mask0 = mask0 and 0x2000000.inv()
        }
        // submittedRate has no mask bit, so it never forces the reflected path. When it is absent,
        // it is passed as null.
        26 -> submittedRate = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave the value in the stream and throw the next
          // selectName out of step, so the value is skipped too.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader sits just after this object for whoever reads next.
    reader.endObject()
    // All defaulted properties were present: call the primary constructor directly.
    if (mask0 == 0x03ffffff.inv()) {
      // Each !! here holds because the mask proves all 26 tracked properties were assigned, and
      // each non-null branch above throws on JSON null. For example, if only id is missing, bit 15
      // stays set and mask0 is 0xFC008000 rather than 0xFC000000. Control then skips to the
      // reflected constructor instead.
      return ItemDTO(
        amendedDistanceKms = amendedDistanceKms!!,
        amendedEndAddressText = amendedEndAddressText!!,
        amendedEndCoordinate = amendedEndCoordinate,
        amendedExpenseFlag = amendedExpenseFlag!!,
        amendedReason = amendedReason!!,
        amendedStartAddressText = amendedStartAddressText!!,
        amendedStartCoordinate = amendedStartCoordinate,
        assetName = assetName!!,
        assetRegistration = assetRegistration!!,
        classification = classification!!,
        distanceKms = distanceKms!!,
        endAddress = endAddress!!,
        endCoordinate = endCoordinate,
        endOdometer = endOdometer!!,
        endTime = endTime!!,
        id = id!!,
        isPrivate = isPrivate!!,
        lastModifiedTime = lastModifiedTime!!,
        notes = notes!!,
        purposeOfTrip = purposeOfTrip!!,
        startAddress = startAddress!!,
        startCoordinate = startCoordinate,
        startOdometer = startOdometer!!,
        startTime = startTime!!,
        state = state!!,
        submittedCurrencyCode = submittedCurrencyCode!!,
        submittedRate = submittedRate,
      )
    }
    // Reading the field once into a local means the null check and the later use see the same
    // value.
    val localConstructorRef = this.constructorRef
    // This parameter list must match ItemDTO's mask-taking constructor exactly: the 27 property
    // types in declaration order, then the Int mask and the marker type. Non-null Double and
    // Boolean use primitives, and submittedRate uses boxed Double. Any change to ItemDTO's
    // properties or their order makes this lookup throw NoSuchMethodException.
    val constructorRef =
        localConstructorRef
        ?: ItemDTO::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType, String::class.java, AmendedEndCoordinateDTO::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, AmendedStartCoordinateDTO::class.java, String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType, String::class.java, EndCoordinateDTO::class.java, Double::class.javaPrimitiveType, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, StartCoordinateDTO::class.java, Double::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, java.lang.Double::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Each set bit in mask0 asks the constructor to use that parameter's declared default in place
    // of the argument passed. With only id missing, bit 15 is set, so the null held in id is
    // replaced wherever ItemDTO declares a default for it. The final null fills the marker
    // parameter.
    return constructorRef.newInstance(
        amendedDistanceKms,
        amendedEndAddressText,
        amendedEndCoordinate,
        amendedExpenseFlag,
        amendedReason,
        amendedStartAddressText,
        amendedStartCoordinate,
        assetName,
        assetRegistration,
        classification,
        distanceKms,
        endAddress,
        endCoordinate,
        endOdometer,
        endTime,
        id,
        isPrivate,
        lastModifiedTime,
        notes,
        purposeOfTrip,
        startAddress,
        startCoordinate,
        startOdometer,
        startTime,
        state,
        submittedCurrencyCode,
        submittedRate,
        mask0,
        null,
    )
  }

  /**
   * Writes every property whatever its value. Nullable properties holding null go through the
   * nullable adapters, and whether their names appear in the output depends on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: ItemDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every one of the 26 tracked keys is written, so reading this output back clears all mask
    // bits when the writer keeps nulls. If null coordinates are dropped instead, their bits stay
    // set and the reflected constructor is used.
    writer.beginObject()
    writer.name("amendedDistanceKms")
    doubleAdapter.toJson(writer, value_.amendedDistanceKms)
    writer.name("amendedEndAddressText")
    stringAdapter.toJson(writer, value_.amendedEndAddressText)
    writer.name("amendedEndCoordinate")
    nullableAmendedEndCoordinateDTOAdapter.toJson(writer, value_.amendedEndCoordinate)
    writer.name("amendedExpenseFlag")
    booleanAdapter.toJson(writer, value_.amendedExpenseFlag)
    writer.name("amendedReason")
    stringAdapter.toJson(writer, value_.amendedReason)
    writer.name("amendedStartAddressText")
    stringAdapter.toJson(writer, value_.amendedStartAddressText)
    writer.name("amendedStartCoordinate")
    nullableAmendedStartCoordinateDTOAdapter.toJson(writer, value_.amendedStartCoordinate)
    writer.name("assetName")
    stringAdapter.toJson(writer, value_.assetName)
    writer.name("assetRegistration")
    stringAdapter.toJson(writer, value_.assetRegistration)
    writer.name("classification")
    stringAdapter.toJson(writer, value_.classification)
    writer.name("distanceKms")
    doubleAdapter.toJson(writer, value_.distanceKms)
    writer.name("endAddress")
    stringAdapter.toJson(writer, value_.endAddress)
    writer.name("endCoordinate")
    nullableEndCoordinateDTOAdapter.toJson(writer, value_.endCoordinate)
    writer.name("endOdometer")
    doubleAdapter.toJson(writer, value_.endOdometer)
    writer.name("endTime")
    stringAdapter.toJson(writer, value_.endTime)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("isPrivate")
    booleanAdapter.toJson(writer, value_.isPrivate)
    writer.name("lastModifiedTime")
    stringAdapter.toJson(writer, value_.lastModifiedTime)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("purposeOfTrip")
    stringAdapter.toJson(writer, value_.purposeOfTrip)
    writer.name("startAddress")
    stringAdapter.toJson(writer, value_.startAddress)
    writer.name("startCoordinate")
    nullableStartCoordinateDTOAdapter.toJson(writer, value_.startCoordinate)
    writer.name("startOdometer")
    doubleAdapter.toJson(writer, value_.startOdometer)
    writer.name("startTime")
    stringAdapter.toJson(writer, value_.startTime)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("submittedCurrencyCode")
    stringAdapter.toJson(writer, value_.submittedCurrencyCode)
    writer.name("submittedRate")
    // Written through the boxed adapter, so a null rate is emitted as JSON null, or dropped under
    // serializeNulls, instead of failing.
    nullableDoubleAdapter.toJson(writer, value_.submittedRate)
    writer.endObject()
  }
}
