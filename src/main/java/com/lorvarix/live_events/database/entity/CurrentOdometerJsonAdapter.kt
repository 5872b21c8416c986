/*
 * Converts CurrentOdometer to and from a JSON object with the keys kms, readingDateTime and type.
 * fromJson accepts the keys in any order and skips unknown ones. It records in a bit mask which of
 * the three keys appeared. If all three were seen, it calls the primary constructor directly;
 * otherwise it calls a reflectively loaded defaults constructor, so missing properties get their
 * declared defaults. toJson always writes all three keys, including null values.
 */
package com.lorvarix.live_events.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi generated JSON adapter for [CurrentOdometer].
 */
class CurrentOdometerJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentOdometer>() {

    /**
     * selectName returns the position of the matched key in this list, so this order fixes the
     * branch numbers 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kms", "readingDateTime", "type")

    /**
     * The boxed Double type lets a JSON null decode to null rather than fail.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "kms")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "readingDateTime")

    @Volatile
    private var constructorRef: Constructor<CurrentOdometer>? = null

    override fun fromJson(reader: JsonReader): CurrentOdometer? {
        var kms: Double? = null
        var readingDateTime: String? = null
        var type: String? = null
        // Starts with all bits set; clearing bit i marks that the key at options index i was
        // present.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    kms = nullableDoubleAdapter.fromJson(reader)
                    // For example, a payload with only kms leaves mask at 0xfffffffe, so bits 1
                    // and 2 stay set.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    readingDateTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // An unknown key is consumed with its value so the loop can move on to the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 means bits 0 to 2 are all cleared, so every key was present, even if its
        // value was JSON null.
        if (mask == 0xfffffff8.toInt()) {
            return CurrentOdometer(kms, readingDateTime, type)
        } else {
            // In the mask, a set bit tells the synthetic constructor to use the default for that
            // parameter; the trailing null fills the marker parameter.
            val localConstructor = constructorRef
                ?: CurrentOdometer::class.java
                    .getDeclaredConstructor(Double::class.javaObjectType, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            return localConstructor.newInstance(kms, readingDateTime, type, mask, null)
        }
    }

    /**
     * A null value is rejected here; callers that need nulls must use the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: CurrentOdometer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("kms")
        nullableDoubleAdapter.toJson(writer, value.kms)
        writer.name("readingDateTime")
        nullableStringAdapter.toJson(writer, value.readingDateTime)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CurrentOdometer)"
}
