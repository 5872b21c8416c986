/*
 * Converts between JSON and TrackingResponseDTO with Moshi; processedDateTime and items are
 * required, while totalCount is optional with a default. fromJson reads the keys through three
 * delegate adapters. It throws as soon as it meets an explicit null, and throws after the object
 * ends if a required key is missing. A one-bit mask records whether totalCount appeared and
 * chooses between the primary constructor and a cached reflective defaults constructor. toJson
 * always writes all three keys.
 */
package com.lorvarix.live_events.model

import com.lorvarix.live_events.database.entity.Asset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TrackingResponseDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<TrackingResponseDTO>() {
    /**
     * The indices 0, 1 and 2 of these names are the branch labels in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("processedDateTime",
            "totalCount", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "processedDateTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "totalCount")

    /**
     * Builds the parameterized List<Asset> type, so Moshi supplies a collection adapter that
     * decodes each element as an Asset.
     */
    private val listOfAssetAdapter: JsonAdapter<List<Asset>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Asset::class.java),
            emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<TrackingResponseDTO>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TrackingResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): TrackingResponseDTO {
        var processedDateTime: String? = null
        // Starts at 0 and is only ever replaced by a non-null value, so the !! below never throws.
        var totalCount: Int? = 0
        var items: List<Asset>? = null
        // Only bit 1 (value 2) is used. It matches totalCount's position as the second constructor
        // parameter and is cleared when that key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails during reading with unexpectedNull, which
                // names the property and the reader's path.
                0 -> processedDateTime = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("processedDateTime", "processedDateTime", reader)
                1 -> {
                    totalCount = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalCount", "totalCount", reader)
                    // 0xfffffffd is -1 with bit 1 cleared.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> items = listOfAssetAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The two are equal only when totalCount appeared. For example,
        // {"processedDateTime":"t","items":[]} leaves mask0 at -1 and takes the reflective branch,
        // which supplies 0 for totalCount.
        return if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke primary constructor
            TrackingResponseDTO(
                processedDateTime = processedDateTime ?: throw
                        Util.missingProperty("processedDateTime", "processedDateTime", reader),
                totalCount = totalCount!!,
                items = items ?: throw Util.missingProperty("items", "items", reader)
            )
        } else {
            // Reflectively invoke constructor, as at least one parameter is defaulted
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TrackingResponseDTO> =
                    this.constructorRef ?: TrackingResponseDTO::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The same required-key checks run again because this branch bypasses the primary
            // constructor. totalCount may still be the seed value, which the constructor ignores
            // when bit 1 is set.
            localConstructor.newInstance(
                    processedDateTime ?: throw Util.missingProperty("processedDateTime",
                            "processedDateTime", reader),
                    totalCount,
                    items ?: throw Util.missingProperty("items", "items", reader),
                    mask0,
                    /* DefaultConstructorMarker */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TrackingResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("processedDateTime")
        stringAdapter.toJson(writer, value_.processedDateTime)
        writer.name("totalCount")
        // totalCount is never null, so the Int adapter always writes a number here.
        intAdapter.toJson(writer, value_.totalCount)
        writer.name("items")
        listOfAssetAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
