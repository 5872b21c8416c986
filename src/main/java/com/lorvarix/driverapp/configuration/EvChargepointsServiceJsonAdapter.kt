/*
 * Reads and writes EvChargepointsService JSON objects through a single String adapter shared by
 * the comment and url keys. fromJson clears bit 0 of a mask for comment and bit 1 for url. It then
 * builds the object directly or through a cached default-filling constructor. toJson always writes
 * both keys.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EvChargepointsServiceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EvChargepointsService>() {
  private val options: JsonReader.Options = JsonReader.Options.of("comment", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "comment")

  @Volatile
  private var constructorRef: Constructor<EvChargepointsService>? = null

  /**
   * The capacity of 43 is 21 characters for the prefix, 21 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("EvChargepointsService").append(')') }

  override fun fromJson(reader: JsonReader): EvChargepointsService {
    var mask0 = -1
    var comment: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          comment = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("comment", "comment", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          // A null value for url, as for comment, throws instead of becoming the default.
          url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, meaning both keys arrived. If only comment was present,
    // mask0 is -2 with bit 1 still set, so the reflective constructor gives url its default empty
    // string.
    if (mask0 == -4) {
      return EvChargepointsService(
        comment = comment as String,
        url = url as String
      )
    }

    var localConstructorRef: Constructor<EvChargepointsService>? = this.constructorRef
    if (localConstructorRef == null) {
      localConstructorRef = EvChargepointsService::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // Missing strings are passed as null with their mask bits set, and the final null fills the
    // marker parameter.
    return localConstructorRef.newInstance(comment, url, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: EvChargepointsService?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comment")
    stringAdapter.toJson(writer, value_.comment)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
