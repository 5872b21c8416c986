/*
 * Converts CreateJobRequestDto objects to and from JSON objects with Moshi. Reading matches each
 * key against a fixed name table and decodes the value with one of five shared type adapters into
 * a local variable. A bit mask records which optional properties appeared. The object is then
 * built directly when all of them were present, or through a cached reflective defaults
 * constructor otherwise. Writing emits all 24 properties in the same order, so the name table, the
 * when indices, the mask bits and the constructor parameter list must all stay in step with the
 * DTO's constructor order.
 */
package com.lorvarix.driverapp.ontime.task.workflow.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to look up nested adapters during construction. After that it keeps
 * just those adapters, the name table and the constructor cache.
 */
public class CreateJobRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateJobRequestDto>() {

    /**
     * selectName returns a name's position in this list, or -1 when it is absent, so position 0 is
     * jobTitle and 23 is orderNumbers. Inserting or reordering a name shifts every index used in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("jobTitle", "clientName",
        "address", "scheduledStartDateTime", "jobNumber", "personId", "personName", "groupName",
        "accountNumber", "contactName", "contactEmail", "contactPhone", "notes", "lat", "lng",
        "arrivalWindowStart", "arrivalWindowEnd", "jobDuration", "jobTypeId", "linkingId",
        "linkedJobIndex", "linkedJobDescription", "jobRadius", "orderNumbers")

    /**
     * Used for the four required text properties. A JSON null read through it is turned into an
     * unexpectedNull error by the caller rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "jobTitle")

    /**
     * Shared by all sixteen nullable String properties, where a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "jobNumber")

    /**
     * Boxed Double, so that lat and lng can hold null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "lat")

    /**
     * Boxed Int for jobRadius, the only integer property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "jobRadius")

    /**
     * Built from a parameterized type so that the element type String is kept; a plain List class
     * would lose it.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "orderNumbers")

    @Volatile
    private var constructorRef: Constructor<CreateJobRequestDto>? = null

    /**
     * Capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CreateJobRequestDto").append(')')
    }

    /**
     * Properties may arrive in any order, and a repeated key overwrites the earlier value and
     * clears the same bit again. Required values are checked only after the whole object is
     * consumed, so an absent one surfaces as a missingProperty error naming the field.
     */
    override fun fromJson(reader: JsonReader): CreateJobRequestDto {
        // Null here lets absence be detected for the required fields. For optional fields null is
        // also a legal read value, so their absence is tracked by maskN instead.
        var localJobTitle: String? = null
        var localClientName: String? = null
        var localAddress: String? = null
        var localScheduledStartDateTime: String? = null
        var localJobNumber: String? = null
        var localPersonId: String? = null
        var localPersonName: String? = null
        var localGroupName: String? = null
        var localAccountNumber: String? = null
        var localContactName: String? = null
        var localContactEmail: String? = null
        var localContactPhone: String? = null
        var localNotes: String? = null
        var localLat: Double? = null
        var localLng: Double? = null
        var localArrivalWindowStart: String? = null
        var localArrivalWindowEnd: String? = null
        var localJobDuration: String? = null
        var localJobTypeId: String? = null
        var localLinkingId: String? = null
        var localLinkedJobIndex: String? = null
        var localLinkedJobDescription: String? = null
        var localJobRadius: Int? = null
        var localOrderNumbers: List<String>? = null
        // Bit i stands for constructor parameter i, and -1 starts with every bit set. Reading an
        // optional property clears its bit, so a bit still set later tells the defaults
        // constructor to use that parameter's default.
        var maskN = -1

        reader.beginObject()
        // Consumes name/value pairs until the object's closing brace.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For a required property, a JSON null fails at once through unexpectedNull, which
                // receives the property name and the reader.
                0 -> localJobTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("jobTitle",
                    "jobTitle", reader)

                1 -> localClientName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("clientName",
                    "clientName", reader)

                2 -> localAddress = stringAdapter.fromJson(reader) ?: throw unexpectedNull("address",
                    "address", reader)

                3 -> localScheduledStartDateTime =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("scheduledStartDateTime",
                        "scheduledStartDateTime", reader)

                // Optional properties accept null and still clear their bit. An explicit null
                // therefore overrides the constructor default, while an absent key keeps it.
                4 -> {
                    localJobNumber = nullableStringAdapter.fromJson(reader)
                    // 0xFFFFFFEF equals the inverse of 1 shl 4, clearing bit 4 for this fifth
                    // parameter. Each later case clears the bit equal to its own index, 5 through
                    // 22. Example: an object whose only optional key is jobNumber ends with maskN
                    // = 0xFFFFFFEF.
                    maskN = maskN and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    localPersonId = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    localPersonName = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    localGroupName = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    localAccountNumber = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    localContactName = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    localContactEmail = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    localContactPhone = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFFF7FF.toInt()
                }

                12 -> {
                    localNotes = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFFEFFF.toInt()
                }

                13 -> {
                    // lat and lng are read independently, so one can be present while the other
                    // stays null.
                    localLat = nullableDoubleAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFFDFFF.toInt()
                }

                14 -> {
                    localLng = nullableDoubleAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFFBFFF.toInt()
                }

                15 -> {
                    localArrivalWindowStart = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFF7FFF.toInt()
                }

                16 -> {
                    localArrivalWindowEnd = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFEFFFF.toInt()
                }

                17 -> {
                    localJobDuration = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFDFFFF.toInt()
                }

                18 -> {
                    localJobTypeId = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFFBFFFF.toInt()
                }

                19 -> {
                    localLinkingId = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFF7FFFF.toInt()
                }

                20 -> {
                    localLinkedJobIndex = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFEFFFFF.toInt()
                }

                21 -> {
                    localLinkedJobDescription = nullableStringAdapter.fromJson(reader)
                    maskN = maskN and 0xFFDFFFFF.toInt()
                }

                22 -> {
                    localJobRadius = nullableIntAdapter.fromJson(reader)
                    maskN = maskN and 0xFFBFFFFF.toInt()
                }

                // orderNumbers is required like the first four properties even though it comes
                // last. Its bit 23 is never cleared.
                23 -> localOrderNumbers = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("orderNumbers",
                    "orderNumbers", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Together with skipName, this discards an unknown key and its entire value,
                    // nested objects or arrays included, so the loop continues with the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every optional property was read, so no defaults are needed.
        if (maskN == 0xFF80000F.toInt()) {
            // 0xFF80000F has bits 0–3 and 23–31 set and bits 4–22 clear. The test therefore passes
            // only when all 19 optional properties were read, and no default is needed. Required
            // fields still throw missingProperty here if they were absent.
            return CreateJobRequestDto(
                jobTitle = localJobTitle ?: throw missingProperty("jobTitle", "jobTitle", reader),
                clientName = localClientName ?: throw missingProperty("clientName", "clientName", reader),
                address = localAddress ?: throw missingProperty("address", "address", reader),
                scheduledStartDateTime = localScheduledStartDateTime ?: throw missingProperty(
                    "scheduledStartDateTime", "scheduledStartDateTime", reader),
                jobNumber = localJobNumber,
                personId = localPersonId,
                personName = localPersonName,
                groupName = localGroupName,
                accountNumber = localAccountNumber,
                contactName = localContactName,
                contactEmail = localContactEmail,
                contactPhone = localContactPhone,
                notes = localNotes,
                lat = localLat,
                lng = localLng,
                arrivalWindowStart = localArrivalWindowStart,
                arrivalWindowEnd = localArrivalWindowEnd,
                jobDuration = localJobDuration,
                jobTypeId = localJobTypeId,
                linkingId = localLinkingId,
                linkedJobIndex = localLinkedJobIndex,
                linkedJobDescription = localLinkedJobDescription,
                jobRadius = localJobRadius,
                orderNumbers = localOrderNumbers ?: throw missingProperty("orderNumbers", "orderNumbers", reader)
            )
        } else {
            // Missing optional properties are filled in by the synthetic defaults constructor.
            @Suppress("DEPRECATION") val localConstructor: Constructor<CreateJobRequestDto> =
                this.constructorRef ?: CreateJobRequestDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // The parameter list is the 24 property types followed by an Int for the mask
                    // and the defaults marker. It must match the DTO's declared order, or
                    // getDeclaredConstructor throws NoSuchMethodException.
                    this.constructorRef = it
                }
            // maskN is passed as the mask and null as the marker. In the jobNumber-only example,
            // bit 4 is clear, so jobNumber takes the read value while every other optional
            // parameter gets its default.
            return localConstructor.newInstance(localJobTitle ?: throw missingProperty("jobTitle", "jobTitle",
                reader), localClientName ?: throw missingProperty("clientName", "clientName", reader),
                localAddress ?: throw missingProperty("address", "address", reader),
                localScheduledStartDateTime ?: throw missingProperty("scheduledStartDateTime",
                    "scheduledStartDateTime", reader), localJobNumber, localPersonId, localPersonName,
                localGroupName, localAccountNumber, localContactName, localContactEmail, localContactPhone,
                localNotes, localLat, localLng, localArrivalWindowStart, localArrivalWindowEnd,
                localJobDuration, localJobTypeId, localLinkingId, localLinkedJobIndex,
                localLinkedJobDescription, localJobRadius,
                localOrderNumbers ?: throw missingProperty("orderNumbers", "orderNumbers", reader), maskN, null)
        }
    }

    /**
     * Writes every property in the same order as the read table. Nullable values go through
     * nullable adapters, so a null becomes a JSON null, which the writer may drop depending on its
     * null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value: CreateJobRequestDto?) {
        // This adapter itself rejects a null object instead of writing one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The four required strings are written first and are never null, because their types are
        // non-nullable.
        writer.beginObject()
        writer.name("jobTitle")
        stringAdapter.toJson(writer, value.jobTitle)
        writer.name("clientName")
        stringAdapter.toJson(writer, value.clientName)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("scheduledStartDateTime")
        stringAdapter.toJson(writer, value.scheduledStartDateTime)
        writer.name("jobNumber")
        nullableStringAdapter.toJson(writer, value.jobNumber)
        writer.name("personId")
        nullableStringAdapter.toJson(writer, value.personId)
        writer.name("personName")
        nullableStringAdapter.toJson(writer, value.personName)
        writer.name("groupName")
        nullableStringAdapter.toJson(writer, value.groupName)
        writer.name("accountNumber")
        nullableStringAdapter.toJson(writer, value.accountNumber)
        writer.name("contactName")
        nullableStringAdapter.toJson(writer, value.contactName)
        writer.name("contactEmail")
        nullableStringAdapter.toJson(writer, value.contactEmail)
        writer.name("contactPhone")
        nullableStringAdapter.toJson(writer, value.contactPhone)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        nullableDoubleAdapter.toJson(writer, value.lng)
        writer.name("arrivalWindowStart")
        nullableStringAdapter.toJson(writer, value.arrivalWindowStart)
        writer.name("arrivalWindowEnd")
        nullableStringAdapter.toJson(writer, value.arrivalWindowEnd)
        writer.name("jobDuration")
        nullableStringAdapter.toJson(writer, value.jobDuration)
        writer.name("jobTypeId")
        nullableStringAdapter.toJson(writer, value.jobTypeId)
        writer.name("linkingId")
        nullableStringAdapter.toJson(writer, value.linkingId)
        writer.name("linkedJobIndex")
        nullableStringAdapter.toJson(writer, value.linkedJobIndex)
        writer.name("linkedJobDescription")
        nullableStringAdapter.toJson(writer, value.linkedJobDescription)
        writer.name("jobRadius")
        // jobRadius is written as a JSON integer or null.
        nullableIntAdapter.toJson(writer, value.jobRadius)
        writer.name("orderNumbers")
        // Written as a JSON array of strings, in list order.
        listOfStringAdapter.toJson(writer, value.orderNumbers)
        writer.endObject()
    }
}
