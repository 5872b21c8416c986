/*
 * Converts PersonRankingsRequestDto to and from a five-field JSON object. fromJson matches each
 * name against options and decodes the value with the adapter for its type. It clears one bit of
 * mask0 for each field it finds and skips unknown names. When all five fields are present it calls
 * the constructor directly. Otherwise it looks up the Kotlin default-arguments constructor by
 * reflection once, caches it in constructorRef, and passes mask0 so absent fields get their
 * declared defaults. toJson writes the fields in a fixed order.
 */
package com.lorvarix.driverapp.driverbehaviour.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PersonRankingsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonRankingsRequestDto>() {
  /**
   * Indexes 0 to 4 here match the when branches in fromJson. The JSON name timeZone maps to the
   * property timezone.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate",
      "includeTopHierarchy", "keys", "timeZone")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "startDate")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeTopHierarchy")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "keys")

  /**
   * Volatile so that a constructor cached by one thread is visible to others. A race only repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PersonRankingsRequestDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PersonRankingsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): PersonRankingsRequestDto {
    var startDate: String? = null
    var endDate: String? = null
    var includeTopHierarchy: Boolean? = null
    var keys: List<String>? = null
    var timezone: String? = null
    // Starts with all bits set, and bit i is cleared when field i appears. For example, seeing
    // only startDate and keys gives -1 and ~1 and ~8, which is 0xFFFFFFF6.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          includeTopHierarchy = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // A JSON null for keys throws because the property is non-null. A keys field that is
          // absent falls back to the default list instead.
          keys = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keys",
              "keys", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          timezone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 were all cleared, so every field arrived and no defaults are
    // needed.
    if (mask0 == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PersonRankingsRequestDto(
        startDate = startDate,
        endDate = endDate,
        includeTopHierarchy = includeTopHierarchy,
        keys = keys!!,
        timezone = timezone
      )
    } else {
      val localConstructor: Constructor<PersonRankingsRequestDto> =
          this.constructorRef ?:
          PersonRankingsRequestDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Boolean::class.javaObjectType, List::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Set bits in mask0 tell the constructor which arguments to replace with defaults. The
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(startDate, endDate, includeTopHierarchy, keys,
          timezone, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PersonRankingsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("includeTopHierarchy")
    nullableBooleanAdapter.toJson(writer, value_.includeTopHierarchy)
    writer.name("keys")
    listOfStringAdapter.toJson(writer, value_.keys)
    writer.name("timeZone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.endObject()
  }
}
