/*
 * Converts Connector to and from JSON with Moshi. fromJson matches each object key against options
 * and hands its value to an adapter for that value type. It clears one bit of mask0 for each
 * property it sees. When all eight properties were seen, it calls the primary constructor
 * directly. Otherwise it uses reflection to call Connector's defaults constructor and passes the
 * mask, so the absent properties get their declared defaults. That constructor is looked up once
 * and kept in constructorRef. toJson writes the properties in declaration order.
 */
package com.lorvarix.live_events.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConnectorJsonAdapter(moshi: Moshi) : JsonAdapter<Connector>() {
  /**
   * The position of each name here is the index that selectName returns, and it must match the
   * when branches 0 to 7 in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("typeId", "typeName", "numberOfConnectors", "numberOfAvailable",
      "hasConnectorsAvailable", "maxPowerLevel", "powerCategory", "numberOfOutOfService")

  /**
   * This one String adapter is shared by typeId, typeName and powerCategory.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "typeId")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null can become a Kotlin null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "numberOfConnectors")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasConnectorsAvailable")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "maxPowerLevel")

  @Volatile
  private var constructorRef: Constructor<Connector>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Connector)"

  override fun fromJson(reader: JsonReader): Connector {
    var typeId: String? = null
    var typeName: String? = null
    var numberOfConnectors: Int? = null
    var numberOfAvailable: Int? = null
    var hasConnectorsAvailable: Boolean? = null
    var maxPowerLevel: Double? = null
    var powerCategory: String? = null
    var numberOfOutOfService: Int? = null
    // Every bit starts set, and a set bit i means property i was absent. For example, JSON with
    // only typeId and typeName clears bits 0 and 1, which leaves 0xFFFFFFFC.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 when the key is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unknown key is skipped too, so extra JSON fields do not stop parsing.
          reader.skipValue()
        }
        0 -> {
          typeId = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value was JSON null, so an explicit null replaces the
          // default.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          typeName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          numberOfConnectors = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          numberOfAvailable = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          hasConnectorsAvailable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          maxPowerLevel = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          powerCategory = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          numberOfOutOfService = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
      }
    }
    reader.endObject()
    // 0x000000ff.inv() has only the low eight bits clear (0xFFFFFF00), which is the mask after all
    // eight properties were read.
    if (mask0 == 0x000000ff.inv().toInt()) {
      // Every property was present, so no defaults are needed.
      return Connector(
          typeId = typeId,
          typeName = typeName,
          numberOfConnectors = numberOfConnectors,
          numberOfAvailable = numberOfAvailable,
          hasConnectorsAvailable = hasConnectorsAvailable,
          maxPowerLevel = maxPowerLevel,
          powerCategory = powerCategory,
          numberOfOutOfService = numberOfOutOfService,
      )
    }
    // The parameter list is the eight property types followed by an int mask and the marker type,
    // matching Connector's defaults constructor.
    val localConstructor: Constructor<Connector> = this.constructorRef ?:
        Connector::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
        Double::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter. Each bit still set in mask0 makes the
    // constructor use that property's default. For example, a missing numberOfConnectors becomes 0
    // and a missing maxPowerLevel stays null.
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

  override fun toJson(writer: JsonWriter, value_: Connector?) {
    if (value_ == null) {
      // A null top-level Connector is rejected here; a caller that needs null output wraps this
      // adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight names are written every time, whatever the values are.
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
