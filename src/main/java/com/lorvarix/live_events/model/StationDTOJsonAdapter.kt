/*
 * Converts StationDTO objects to and from JSON objects with nine named keys, handing each value to
 * a sub-adapter taken from the given Moshi instance when the adapter is built. Reading matches
 * keys against a fixed options table, collects values into locals and records which keys were seen
 * in a bit mask. The mask then picks between the plain constructor and a cached reflective
 * constructor that fills in defaults. Writing emits every key in the same fixed order. The only
 * state kept between calls is that cached constructor.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StationDTOJsonAdapter(moshi: Moshi) : JsonAdapter<StationDTO>() {

    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * depend on this order; reordering one without the other would store values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("poolId", "distanceKms", "name",
      "location", "address", "hasConnectorsAvailable", "brand", "connectors",
      "entranceLocation")

    /**
     * This one String adapter serves poolId, name and brand.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "poolId")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "distanceKms")

    private val nullableLocationDTOAdapter: JsonAdapter<LocationDTO?> =
      moshi.adapter(LocationDTO::class.java, emptySet(), "location")

    private val nullableAddressDTOAdapter: JsonAdapter<AddressDTO?> =
      moshi.adapter(AddressDTO::class.java, emptySet(), "address")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasConnectorsAvailable")

    /**
     * Unlike the others, this adapter is typed non-null, so fromJson rejects a JSON null for
     * connectors.
     */
    private val listOfConnectorDTOAdapter: JsonAdapter<List<ConnectorDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConnectorDTO::class.java),
      emptySet(), "connectors")

    private val nullableEntranceLocationDTOAdapter: JsonAdapter<EntranceLocationDTO?> =
      moshi.adapter(EntranceLocationDTO::class.java, emptySet(), "entranceLocation")

    /**
     * Filled on the first read that needs defaults and reused after that; volatile makes the
     * stored reference visible to other threads, and concurrent first reads may each look it up
     * and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<StationDTO>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("StationDTO").append(')') }

    override fun fromJson(reader: JsonReader): StationDTO {
        var poolId: String? = null
        var distanceKms: Double? = null
        var name: String? = null
        var location: LocationDTO? = null
        var address: AddressDTO? = null
        var hasConnectorsAvailable: Boolean? = null
        var brand: String? = null
        var connectors: List<ConnectorDTO>? = null
        var entranceLocation: EntranceLocationDTO? = null
        // Each property read clears its bit; remaining set bits tell the defaults constructor which values to default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    poolId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    distanceKms = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    location = this.nullableLocationDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    address = this.nullableAddressDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    hasConnectorsAvailable = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    brand = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    connectors = this.listOfConnectorDTOAdapter.fromJson(reader)
                    // A present key with a null value fails here, while an absent key leaves
                    // connectors null and its bit set for the defaults path.
                    if (connectors == null) {
                        throw Util.unexpectedNull("connectors", "connectors", reader)
                    }
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    entranceLocation = this.nullableEntranceLocationDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
            }
        }
        reader.endObject()
        // The nine bits 1 through 256 sum to 511, so -1 with all of them cleared is -512, meaning
        // every key was present. If only brand is missing, bit 64 stays set and mask0 is -448,
        // which sends control to the else branch.
        if (mask0 == -512) {
            // The cast holds because reaching this branch means key 7 was read and passed the null
            // check.
            @Suppress("UNCHECKED_CAST")
            return StationDTO(
                poolId,
                distanceKms,
                name,
                location,
                address,
                hasConnectorsAvailable,
                brand,
                connectors as List<ConnectorDTO>,
                entranceLocation
            )
        } else {
            // The lookup targets the constructor that takes the nine values plus an Int mask and a
            // marker parameter; these types must match StationDTO's declared order exactly or
            // getDeclaredConstructor throws.
            val localConstructor = this.constructorRef ?:
            StationDTO::class.java.getDeclaredConstructor(String::class.java,
                Double::class.javaObjectType, String::class.java, LocationDTO::class.java,
                AddressDTO::class.java, Boolean::class.javaObjectType, String::class.java,
                List::class.java, EntranceLocationDTO::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // mask0 tells that constructor which arguments to replace with defaults, and the
            // trailing null fills the marker slot.
            return localConstructor.newInstance(poolId, distanceKms, name, location, address,
                hasConnectorsAvailable, brand, connectors, entranceLocation, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StationDTO?) {
        // Null values are not accepted directly; wrapping the adapter with nullSafe handles them
        // before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, and null-valued ones are passed to the nullable
        // sub-adapters as nulls.
        writer.beginObject()
        writer.name("poolId")
        this.nullableStringAdapter.toJson(writer, value_.poolId)
        writer.name("distanceKms")
        this.nullableDoubleAdapter.toJson(writer, value_.distanceKms)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("location")
        this.nullableLocationDTOAdapter.toJson(writer, value_.location)
        writer.name("address")
        this.nullableAddressDTOAdapter.toJson(writer, value_.address)
        writer.name("hasConnectorsAvailable")
        this.nullableBooleanAdapter.toJson(writer, value_.hasConnectorsAvailable)
        writer.name("brand")
        this.nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("connectors")
        this.listOfConnectorDTOAdapter.toJson(writer, value_.connectors)
        writer.name("entranceLocation")
        this.nullableEntranceLocationDTOAdapter.toJson(writer, value_.entranceLocation)
        writer.endObject()
    }

}
