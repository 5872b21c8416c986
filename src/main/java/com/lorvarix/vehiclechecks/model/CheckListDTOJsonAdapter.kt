/*
 * Reads and writes CheckListDTO as a JSON object with the keys id, issues, topic,
 * vehicleCheckListCreatorId and checkListAndTemplateId. fromJson gathers each field into a local
 * and records in a bitmask which defaulted fields were present. It then calls either the primary
 * constructor or, by reflection, the Kotlin defaults constructor, so that absent fields take their
 * declared defaults. toJson always writes all five keys. The reflective constructor is cached in
 * constructorRef after its first lookup.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckListDTOJsonAdapter(
   moshi: Moshi,
) : JsonAdapter<CheckListDTO>() {
   /**
    * The order of names here sets the indexes that selectName returns in fromJson, from 0 for id
    * to 4 for checkListAndTemplateId.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("id", "issues", "topic",
         "vehicleCheckListCreatorId", "checkListAndTemplateId")

   private val stringAdapter: JsonAdapter<String> =
         moshi.adapter(String::class.java, emptySet(), "checkListId")

   private val listOfIssueDTOAdapter: JsonAdapter<List<IssueDTO>> =
         moshi.adapter(Types.newParameterizedType(List::class.java, IssueDTO::class.java), emptySet(),
      "issues")

   private val nullableStringAdapter: JsonAdapter<String?> =
         moshi.adapter(String::class.java, emptySet(), "topic")

   /**
    * Looked up only when first needed and then reused. It is volatile so that a value set on one
    * thread is seen by other threads.
    */
   @Volatile
   private var constructorRef: Constructor<CheckListDTO>? = null

   override fun toString(): String = "GeneratedJsonAdapter(CheckListDTO)"

   override fun fromJson(reader: JsonReader): CheckListDTO {
      var checkListId: String? = null
      var issues: List<IssueDTO>? = null
      var topic: String? = null
      var vehicleCheckListCreatorId: String? = null
      var checkListAndTemplateId: String? = null
      // Starts with every bit set, and a set bit tells the defaults constructor to use that
      // parameter's default. Bits 1, 3 and 4 match issues, vehicleCheckListCreatorId and
      // checkListAndTemplateId by their constructor position.
      var mask = -1
      reader.beginObject()
      while (reader.hasNext()) {
         // Keys not in options return -1 and are skipped along with their values. A repeated key
         // overwrites the earlier value.
         when (reader.selectName(options)) {
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
            0 -> checkListId = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("checkListId", "id", reader)
            1 -> {
               issues = listOfIssueDTOAdapter.fromJson(reader)
                     ?: throw Util.unexpectedNull("issues", "issues", reader)
               mask = mask and (0x00000002.inv())
            }
            // topic has no default, so it gets no mask bit, and an explicit null and a missing key
            // both leave it null.
            2 -> topic = nullableStringAdapter.fromJson(reader)
            3 -> {
               vehicleCheckListCreatorId = stringAdapter.fromJson(reader)
                     ?: throw Util.unexpectedNull("vehicleCheckListCreatorId", "vehicleCheckListCreatorId", reader)
               mask = mask and (0x00000008.inv())
            }
            4 -> {
               checkListAndTemplateId = stringAdapter.fromJson(reader)
                     ?: throw Util.unexpectedNull("checkListAndTemplateId", "checkListAndTemplateId", reader)
               mask = mask and (0x00000010.inv())
            }
         }
      }
      reader.endObject()
      // 0xffffffe5 has every bit set except 1, 3 and 4, so it matches only when issues and both
      // ids were read. For example, JSON with just id and issues leaves mask at 0xfffffffd, so the
      // reflective branch runs and both ids become empty strings.
      if (mask == 0xffffffe5.toInt()) {
         // All parameters with defaults are set, invoke the constructor directly
         return CheckListDTO(
               checkListId = checkListId ?: throw Util.missingProperty("checkListId", "id", reader),
               issues = issues!!,
               topic = topic,
               vehicleCheckListCreatorId = vehicleCheckListCreatorId!!,
               checkListAndTemplateId = checkListAndTemplateId!!
         )
      } else {
         // Reflectively invoke the synthetic defaults constructor, then copy in all values
         @Suppress("UNCHECKED_CAST")
         val localConstructor: Constructor<CheckListDTO> = this.constructorRef ?:
               CheckListDTO::class.java.getDeclaredConstructor(String::class.java, List::class.java,
               String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
               Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
         // A missing id throws here even when every other field is absent. Unread defaulted fields
         // are passed as null, and their set mask bits make the constructor use the defaults
         // instead.
         return localConstructor.newInstance(
               checkListId ?: throw Util.missingProperty("checkListId", "id", reader),
               issues,
               topic,
               vehicleCheckListCreatorId,
               checkListAndTemplateId,
               mask,
               /* DefaultConstructorMarker */ null
         )
      }
   }

   override fun toJson(writer: JsonWriter, `value_`: CheckListDTO?) {
      // Null values are refused here, so writing a nullable CheckListDTO needs the nullSafe
      // wrapper.
      if (`value_` == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, `value_`.checkListId)
      writer.name("issues")
      listOfIssueDTOAdapter.toJson(writer, `value_`.issues)
      writer.name("topic")
      nullableStringAdapter.toJson(writer, `value_`.topic)
      writer.name("vehicleCheckListCreatorId")
      stringAdapter.toJson(writer, `value_`.vehicleCheckListCreatorId)
      writer.name("checkListAndTemplateId")
      stringAdapter.toJson(writer, `value_`.checkListAndTemplateId)
      writer.endObject()
   }
}
