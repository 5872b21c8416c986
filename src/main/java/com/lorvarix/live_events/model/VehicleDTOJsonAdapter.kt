/*
 * Converts between JSON objects and VehicleDTO with Moshi. Adapters for the nested objects,
 * strings and the event list are fetched from the given Moshi once, at construction, and reused on
 * every call. fromJson reads keys in any order into locals and records in a bit mask which
 * defaulted parameters it saw. It then calls the plain constructor when all of them were seen, or
 * else a reflective constructor that fills the rest from the Kotlin defaults. toJson writes each
 * property back under the same key names.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VehicleDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VehicleDTO>() {
    /**
     * selectName returns the position of a matched key, so each index here must match its when
     * branch below and the mask bit that branch clears; reordering entries alone would store
     * values in the wrong arguments.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "currentOdometer",
            "energy",
            "groupId",
            "groupName",
            "id",
            "make",
            "model",
            "name",
            "primaryFuelSource",
            "registration",
            "secondaryFuelSource",
            "status",
            "type",
            "version",
            "latestEvents",
        )

    private val nullableCurrentOdometerDTOAdapter: JsonAdapter<CurrentOdometerDTO?> =
        moshi.adapter(
            CurrentOdometerDTO::class.java,
            emptySet(),
            "currentOdometer",
        )

    /**
     * This one nullable String adapter serves all eleven string fields; "energy" is only the name
     * passed with the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "energy")

    private val nullablePrimaryFuelSourceDTOAdapter: JsonAdapter<PrimaryFuelSourceDTO?> =
        moshi.adapter(
            PrimaryFuelSourceDTO::class.java,
            emptySet(),
            "primaryFuelSource",
        )

    private val nullableSecondaryFuelSourceDTOAdapter: JsonAdapter<SecondaryFuelSourceDTO?> =
        moshi.adapter(
            SecondaryFuelSourceDTO::class.java,
            emptySet(),
            "secondaryFuelSource",
        )

    /**
     * Built from the parameterized type List<LatestEventDTO> so Moshi resolves an element adapter
     * for LatestEventDTO; unlike the other adapters its type is not nullable.
     */
    private val listOfLatestEventDTOAdapter: JsonAdapter<List<LatestEventDTO>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LatestEventDTO::class.java,
            ),
            emptySet(),
            "latestEvents",
        )

    @Volatile
    private var constructorRef: Constructor<VehicleDTO>? = null

    /**
     * Returns the fixed text GeneratedJsonAdapter(VehicleDTO).
     */
    override fun toString(): String {
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter(").append("VehicleDTO").append(')')
        val stringResult = sb.toString()
        return stringResult
    }

    override fun fromJson(reader: JsonReader): VehicleDTO {
        reader.beginObject()
        // Starts with every bit set; reading the key at index i clears bit i, but only for
        // parameters that have a Kotlin default. A bit still set later tells the defaults
        // constructor to use that parameter's default.
        var mask0 = -1
        // A key absent from the JSON leaves its local at null.
        var arg0: CurrentOdometerDTO? = null
        var arg1: String? = null
        var arg2: String? = null
        var arg3: String? = null
        var arg4: String? = null
        var arg5: String? = null
        var arg6: String? = null
        var arg7: String? = null
        var arg8: PrimaryFuelSourceDTO? = null
        var arg9: String? = null
        var arg10: SecondaryFuelSourceDTO? = null
        var arg11: String? = null
        var arg12: String? = null
        var arg13: String? = null
        var arg14: List<LatestEventDTO>? = null

        // A key repeated in the input runs its branch again, so the later value overwrites the
        // earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so unknown
                    // fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                // currentOdometer, primaryFuelSource and secondaryFuelSource have no default, so
                // their branches clear no mask bit and an absent key yields null.
                0 -> arg0 = nullableCurrentOdometerDTOAdapter.fromJson(reader)
                1 ->
                    run {
                        // A key present with JSON null stores null and still clears the bit, so
                        // the property ends up null rather than the default empty string.
                        arg1 = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and (0x00000002.inv())
                    }
                2 ->
                    run {
                        arg2 = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and (0x00000004.inv())
                    }
                3 ->
                    run {
                        arg3 = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and (0x00000008.inv())
                    }
                4 ->
                    run {
                        arg4 = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and (0x00000010.inv())
                    }
                5 ->
                    run {
                        arg5 = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and (0x00000020.inv())
                    }
                6 ->
                    run {
                        arg6 = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and (0x00000040.inv())
                    }
                7 ->
                    run {
                        arg7 = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and (0x00000080.inv())
                    }
                8 -> arg8 = nullablePrimaryFuelSourceDTOAdapter.fromJson(reader)
                9 ->
                    run {
                        arg9 = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and (0x00000200.inv())
                    }
                10 -> arg10 = nullableSecondaryFuelSourceDTOAdapter.fromJson(reader)
                11 ->
                    run {
                        arg11 = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and (0x00000800.inv())
                    }
                12 ->
                    run {
                        arg12 = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and (0x00001000.inv())
                    }
                13 ->
                    run {
                        arg13 = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and (0x00002000.inv())
                    }
                14 ->
                    run {
                        // An explicit null list is rejected with an error naming latestEvents,
                        // while a missing key falls back to the emptyList default.
                        arg14 = listOfLatestEventDTOAdapter.fromJson(reader) ?: run {
                            throw Util.unexpectedNull(
                                "latestEvents",
                                "latestEvents",
                                reader,
                            )
                        }
                        mask0 = mask0 and (0x00004000.inv())
                    }
            }
        }
        reader.endObject()
        // 0xffff8501 has bits 0, 8 and 10 set (the three parameters without defaults) plus bits 15
        // to 31, so this branch is taken only when all twelve defaulted keys appeared. If "energy"
        // is missing, bit 1 stays set, the mask is 0xffff8503 and the else branch runs.
        if (mask0 == 0xffff8501.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return VehicleDTO(
                arg0 as CurrentOdometerDTO?,
                arg1 as String?,
                arg2 as String?,
                arg3 as String?,
                arg4 as String?,
                arg5 as String?,
                arg6 as String?,
                arg7 as String?,
                arg8 as PrimaryFuelSourceDTO?,
                arg9 as String?,
                arg10 as SecondaryFuelSourceDTO?,
                arg11 as String?,
                arg12 as String?,
                arg13 as String?,
                arg14 as List<LatestEventDTO>,
            )
        } else {
            // Kotlin's defaults constructor takes the same fifteen parameter types followed by an
            // int mask and a DefaultConstructorMarker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VehicleDTO> =
                this.constructorRef ?: VehicleDTO::class.java.getDeclaredConstructor(
                    CurrentOdometerDTO::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    PrimaryFuelSourceDTO::class.java,
                    String::class.java,
                    SecondaryFuelSourceDTO::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Each set bit in mask0 makes the constructor replace the null passed in that slot
            // with the parameter's default, for example an empty string for energy or an empty
            // list for latestEvents; the marker is passed as null.
            return localConstructor.newInstance(
                arg0,
                arg1,
                arg2,
                arg3,
                arg4,
                arg5,
                arg6,
                arg7,
                arg8,
                arg9,
                arg10,
                arg11,
                arg12,
                arg13,
                arg14,
                mask0,
                null,
            )
        }
    }

    /**
     * Every property goes through its adapter, including null ones, which the nullable adapters
     * handle rather than this method.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: VehicleDTO?,
    ) {
        // A null root is refused because this adapter is not wrapped with nullSafe; null
        // properties inside the object are still written.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Properties are emitted in declaration order under the same names that fromJson accepts,
        // so output read back by this adapter fills the same fields.
        writer.beginObject()
        writer.name("currentOdometer")
        nullableCurrentOdometerDTOAdapter.toJson(writer, value_.currentOdometer)
        writer.name("energy")
        nullableStringAdapter.toJson(writer, value_.energy)
        writer.name("groupId")
        nullableStringAdapter.toJson(writer, value_.groupId)
        writer.name("groupName")
        nullableStringAdapter.toJson(writer, value_.groupName)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("make")
        nullableStringAdapter.toJson(writer, value_.make)
        writer.name("model")
        nullableStringAdapter.toJson(writer, value_.model)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("primaryFuelSource")
        nullablePrimaryFuelSourceDTOAdapter.toJson(writer, value_.primaryFuelSource)
        writer.name("registration")
        nullableStringAdapter.toJson(writer, value_.registration)
        writer.name("secondaryFuelSource")
        nullableSecondaryFuelSourceDTOAdapter.toJson(writer, value_.secondaryFuelSource)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("latestEvents")
        // latestEvents is non-null in VehicleDTO, so the list adapter always receives a list here.
        listOfLatestEventDTOAdapter.toJson(writer, value_.latestEvents)
        writer.endObject()
    }
}
