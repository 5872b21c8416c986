/*
 * Reads and writes TestService as a JSON object with the string keys "comment" and "url". fromJson
 * selects each key by index and reads its string through one shared adapter. It also clears one
 * mask bit for each field it sees and skips unknown keys. When both fields are present it calls
 * the constructor directly; otherwise it goes through a cached reflective constructor that fills
 * in defaults.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TestServiceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TestService>() {
  private val options: JsonReader.Options = JsonReader.Options.of("comment",
      "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "comment")

  @Volatile
  private var constructorRef: Constructor<TestService>? = null

  /**
   * Capacity 33 equals the 21 prefix characters, the 11 name characters and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TestService").append(')') }

  override fun fromJson(reader: JsonReader): TestService {
    var comment: String? = null
    var url: String? = null
    // Every bit starts set; bit 0 tracks comment and bit 1 tracks url.
    var mask_: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
                "comment", reader)
            mask_ = mask_ and 1.inv()
          }
        1 -> {
            url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                reader)
            mask_ = mask_ and 2.inv()
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Seeing both fields gives -1 & ~1 & ~2 = -4; seeing only comment leaves -2, which takes the
    // branch below.
    if (mask_ == -4) {
      return TestService(
        comment = comment!!,
        url = url!!
      )
    } else {
      val boundConstructor = constructorRef ?: TestService::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Each set mask bit makes this constructor use the declared default for that parameter; the
      // last argument is the marker, passed as null.
      return boundConstructor.newInstance(comment, url, mask_, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TestService?) {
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
