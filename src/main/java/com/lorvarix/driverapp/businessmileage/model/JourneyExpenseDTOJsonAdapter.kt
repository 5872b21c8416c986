/*
 * Reads and writes JourneyExpenseDTO as JSON for Moshi. The items list goes through an ItemDTO
 * list adapter, and both counts go through one Int adapter. fromJson records in a bit mask which
 * keys appeared. When all three appeared it calls the primary constructor; otherwise it calls the
 * Kotlin defaults constructor by reflection, so absent keys take their declared defaults.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JourneyExpenseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyExpenseDTO>() {

    /**
     * `selectName` returns indexes in this order, so the `when` branches 0, 1 and 2 must match it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items","totalCount","totalPages")

    private val listOfItemDTOAdapter: JsonAdapter<List<ItemDTO>> = moshi.adapter(Types.newParameterizedType(List::class.java, ItemDTO::class.java), emptySet(), "items")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalCount")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("JourneyExpenseDTO").append(')')
    }

    /**
     * The constructor is looked up on first need and then cached; threads that race both perform
     * the lookup and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<JourneyExpenseDTO>? = null

    @Throws(java.io.IOException::class)
    override fun fromJson(reader: JsonReader): JourneyExpenseDTO {
        var items: List<ItemDTO>? = null
        var totalCount: Int? = 0
        var totalPages: Int? = 0
        // All bits start set, and reading a key clears its bit (items 0x1, totalCount 0x2,
        // totalPages 0x4). A bit still set tells the defaults constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key holding JSON null throws rather than falling back to the
                    // default.
                    items = listOfItemDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount", "totalCount", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    totalPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPages", "totalPages", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three fields were read, so no defaults are needed
        if (mask0 == 0xfffffff8.toInt()) {
            return JourneyExpenseDTO(
                items = items!!,
                totalCount = totalCount!!,
                totalPages = totalPages!!
            )
        } else {
            val localConstructor: Constructor<JourneyExpenseDTO> = constructorRef ?: JourneyExpenseDTO::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(items, totalCount, totalPages, mask0, null)
        }
    }

    @Throws(java.io.IOException::class)
    override fun toJson(writer: JsonWriter, value_: JourneyExpenseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfItemDTOAdapter.toJson(writer, value_.items)
        writer.name("totalCount")
        intAdapter.toJson(writer, value_.totalCount)
        writer.name("totalPages")
        intAdapter.toJson(writer, value_.totalPages)
        writer.endObject()
    }
}
