/*
 * Converts PersonRankingsResponseDto to and from JSON with fields key, rankInGroup and
 * rankInCustomer. fromJson decodes each known name and skips unknown ones. Each field it sees
 * clears one bit of mask0. If all three fields were seen it builds the object directly. Otherwise
 * it uses the cached default-arguments constructor so missing fields become null. Nested rankings
 * go through the RankingDto adapter obtained from moshi.
 */
package com.lorvarix.driverapp.driverbehaviour.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PersonRankingsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PersonRankingsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "rankInGroup",
      "rankInCustomer")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val nullableRankingDtoAdapter: JsonAdapter<RankingDto?> =
      moshi.adapter(RankingDto::class.java, emptySet(), "rankInGroup")

  /**
   * Volatile so the lazily found constructor is published to other threads. Concurrent first calls
   * may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<PersonRankingsResponseDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PersonRankingsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): PersonRankingsResponseDto {
    var key: String? = null
    var rankInGroup: RankingDto? = null
    var rankInCustomer: RankingDto? = null
    // For example, a body holding only key clears bit 0, which leaves 0xFFFFFFFE.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          rankInGroup = nullableRankingDtoAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          rankInCustomer = nullableRankingDtoAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared, so all three fields were present.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PersonRankingsResponseDto(
        key = key,
        rankInGroup = rankInGroup,
        rankInCustomer = rankInCustomer
      )
    } else {
      // The parameter list must match the default-arguments constructor: three properties, the int
      // mask, then the marker type. Otherwise getDeclaredConstructor fails.
      val localConstructor: Constructor<PersonRankingsResponseDto> =
          this.constructorRef ?:
          PersonRankingsResponseDto::class.java.getDeclaredConstructor(String::class.java,
              RankingDto::class.java, RankingDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The final null fills the marker slot. mask0 selects which arguments take their defaults.
      return localConstructor.newInstance(key, rankInGroup, rankInCustomer, mask0, null)
    }
  }

  /**
   * Rejects a null value. Callers wanting null output must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PersonRankingsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("rankInGroup")
    nullableRankingDtoAdapter.toJson(writer, value_.rankInGroup)
    writer.name("rankInCustomer")
    nullableRankingDtoAdapter.toJson(writer, value_.rankInCustomer)
    writer.endObject()
  }
}
