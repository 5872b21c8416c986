/*
 * Converts LatestEventDTO to and from JSON. fromJson reads the three strings and the channel list
 * by name. Because only channels has a default, only that field is tracked in the mask: if it
 * appeared the primary constructor is used, otherwise the cached defaults constructor supplies an
 * empty list. toJson writes all four fields and hands the list to an adapter for
 * List<LatestEventChannelDTO>.
 */
package com.lorvarix.live_events.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatestEventDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LatestEventDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventDateTime", "eventKey",
      "eventLabel", "channels")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "eventDateTime")

  private val listOfLatestEventChannelDTOAdapter:
      JsonAdapter<List<LatestEventChannelDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      LatestEventChannelDTO::class.java), emptySet(), "channels")

  @Volatile
  private var constructorRef: Constructor<LatestEventDTO>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LatestEventDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): LatestEventDTO {
    reader.beginObject()
    var eventDateTime: String? = null
    var eventKey: String? = null
    var eventLabel: String? = null
    var channels: List<LatestEventChannelDTO>? = null
    // Only bit 3 (channels) is ever cleared here, since the three strings have no defaults; an
    // absent string simply stays null.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        eventDateTime = nullableStringAdapter.fromJson(reader)
      }
      1 -> {
        eventKey = nullableStringAdapter.fromJson(reader)
      }
      2 -> {
        eventLabel = nullableStringAdapter.fromJson(reader)
      }
      3 -> {
        // An explicit JSON null for channels fails here instead of falling back to the empty-list
        // default.
        channels = listOfLatestEventChannelDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("channels", "channels", reader)
        // 0xfffffff7 is all bits except bit 3, so this clears the channels bit.
        mask = mask and 0xfffffff7.toInt()
      }
      else -> {
      }
    }
  }
  reader.endObject()
  // -9 means channels was read and is therefore non-null, which makes the !! below hold. Otherwise
  // mask is still -1, and the defaults constructor fills channels with emptyList().
  if (mask == -9) {
    return LatestEventDTO(
      eventDateTime = eventDateTime,
      eventKey = eventKey,
      eventLabel = eventLabel,
      channels = channels!!,
    )
  }
  // The reflective lookup is cached in the volatile field, so later parses skip it.
  val localConstructor = this.constructorRef ?:
      LatestEventDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
          eventDateTime,
          eventKey,
          eventLabel,
          channels,
          mask,
          null
          )
  }

  override fun toJson(writer: JsonWriter, value_: LatestEventDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventDateTime")
    nullableStringAdapter.toJson(writer, value_.eventDateTime)
    writer.name("eventKey")
    nullableStringAdapter.toJson(writer, value_.eventKey)
    writer.name("eventLabel")
    nullableStringAdapter.toJson(writer, value_.eventLabel)
    writer.name("channels")
    // The list adapter writes a JSON array and delegates each element to the channel adapter that
    // Moshi supplied.
    listOfLatestEventChannelDTOAdapter.toJson(writer, value_.channels)
    writer.endObject()
  }
}
