/*
 * Turns a JSON object into a ResourceDto and back, matching the five keys by their position in
 * options. name goes through a non-null string adapter and the other four go through a nullable
 * one. When name is missing, the constructor that applies the defaults is found by reflection once
 * and cached in a volatile field. Writing emits the five names in a fixed order and passes each
 * value to its adapter.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ResourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "fileType", "storageUrl",
      "uploadUrl", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fileType")

  @Volatile
  private var constructorRef: Constructor<ResourceDto>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ResourceDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ResourceDto {
    // Only bit 0 is used, and it belongs to name: it stays set when name is absent so that the
    // constructor applies its default. For example, {"status":"x"} leaves mask0 at -1, and the
    // result takes the declared name default.
    var mask0 = -1
    var name: String? = null
    var fileType: String? = null
    var storageUrl: String? = null
    var uploadUrl: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for name throws instead of taking the default, so an absent key
          // and a null value are handled differently.
          name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          // name was present, so its default is not needed
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // These four keys accept null and have no default, so an absent key and a JSON null both
          // leave the field null.
          fileType = this.nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          storageUrl = this.nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          uploadUrl = this.nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          status = this.nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return ResourceDto(
          name = name as String,
          fileType = fileType,
          storageUrl = storageUrl,
          uploadUrl = uploadUrl,
          status = status
      )
    }
    // This constructor takes the five strings, the mask and a marker argument, and
    // getDeclaredConstructor runs only on first need.
    val localConstructorRef = this.constructorRef
        ?: ResourceDto::class.java.getDeclaredConstructor(
            java.lang.String::class.java, java.lang.String::class.java,
            java.lang.String::class.java, java.lang.String::class.java,
            java.lang.String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructorRef.newInstance(
        name,
        fileType,
        storageUrl,
        uploadUrl,
        status,
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value_: ResourceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("fileType")
    this.nullableStringAdapter.toJson(writer, value_.fileType)
    writer.name("storageUrl")
    this.nullableStringAdapter.toJson(writer, value_.storageUrl)
    writer.name("uploadUrl")
    this.nullableStringAdapter.toJson(writer, value_.uploadUrl)
    writer.name("status")
    this.nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
