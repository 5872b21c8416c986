/*
 * Converts CreateJobResponseDto to and from a JSON object with 25 named keys. Reading walks the
 * object once, matches each key to an index in options, decodes its value with a type-specific
 * nullable adapter and clears the matching bit in mask0. If every key was seen, the DTO
 * constructor is called directly; otherwise a cached reflective constructor receives the mask, so
 * absent fields get the class's default values. Writing emits all 25 keys in the same fixed order.
 * The options list, the when branches, the mask bits and both constructor argument lists share one
 * field order and must change together.
 */
package com.lorvarix.driverapp.ontime.task.workflow.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The five delegate adapters are resolved from the given Moshi once, when this adapter is built,
 * and then reused for every parse and write.
 */
class CreateJobResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateJobResponseDto>() {
    /**
     * Key order here sets the index selectName returns: index i selects branch i in fromJson and
     * clears bit i of mask0. Inserting or reordering a name shifts every later bit and constructor
     * argument.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "jobId",
            "jobTitle",
            "clientName",
            "address",
            "scheduledStartDateTime",
            "jobNumber",
            "personName",
            "groupName",
            "accountNumber",
            "contactName",
            "contactEmail",
            "contactPhone",
            "notes",
            "lat",
            "lng",
            "arrivalWindowStart",
            "arrivalWindowEnd",
            "jobDuration",
            "jobTypeId",
            "linkingId",
            "linkedJobIndex",
            "linkedJobDescription",
            "jobRadius",
            "orderNumbers",
            "errors",
        )

    /**
     * One adapter instance decodes and encodes every String field; a JSON null yields Kotlin null
     * rather than an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "jobId"
        )

    /**
     * The boxed Double type lets lat and lng hold null; both coordinates share this adapter.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "lat"
        )

    /**
     * The boxed Int type lets jobRadius stay null when the JSON value is null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "jobRadius"
        )

    /**
     * The List<String> type is built at runtime because generic type arguments are erased on the
     * JVM and List::class.java alone carries no element type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "orderNumbers"
        )

    /**
     * Each element is decoded through whatever adapter Moshi resolves for ErrorDto.
     */
    private val nullableListOfErrorDtoAdapter: JsonAdapter<List<ErrorDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ErrorDto::class.java
            ),
            emptySet(),
            "errors"
        )

    @Volatile
    private var constructorRef: Constructor<CreateJobResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CreateJobResponseDto)"

    /**
     * Every local starts as null, so a missing key and an explicit JSON null both leave it null;
     * only mask0 tells the two cases apart.
     */
    override fun fromJson(reader: JsonReader): CreateJobResponseDto {
        var jobId: String? = null
        var jobTitle: String? = null
        var clientName: String? = null
        var address: String? = null
        var scheduledStartDateTime: String? = null
        var jobNumber: String? = null
        var personName: String? = null
        var groupName: String? = null
        var accountNumber: String? = null
        var contactName: String? = null
        var contactEmail: String? = null
        var contactPhone: String? = null
        var notes: String? = null
        var lat: Double? = null
        var lng: Double? = null
        var arrivalWindowStart: String? = null
        var arrivalWindowEnd: String? = null
        var jobDuration: String? = null
        var jobTypeId: String? = null
        var linkingId: String? = null
        var linkedJobIndex: String? = null
        var linkedJobDescription: String? = null
        var jobRadius: Int? = null
        var orderNumbers: List<String>? = null
        var errors: List<ErrorDto>? = null
        // -1 has all 32 bits set, and bit i stays set while field i is absent. Example: a body
        // holding only jobId and lat clears bits 0 and 13, which leaves 0xffffdffe.
        var mask0 = -1
        // Throws if the next token is not an object start, so an array or string body fails before
        // any field is read.
        reader.beginObject()
        // Keys may arrive in any order. A repeated key is decoded again and overwrites the earlier
        // value; its bit is already clear.
        while (reader.hasNext()) {
            // The name is matched against the precomputed options, so no String is allocated for a
            // known key.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1, selectName has not consumed the unknown name, so the name and its
                    // value (including any nested object or array) must both be skipped to keep
                    // the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Each branch reads exactly one value and leaves the reader at the next name
                    // or at the end of the object.
                    jobId = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffe clears only bit 0. Each later branch clears the next bit up,
                    // ending with bit 24 for errors.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    jobTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    clientName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    scheduledStartDateTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    jobNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    personName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    groupName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    accountNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    contactName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    contactEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    contactPhone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    // A JSON null here still clears bit 13, so null is passed to the constructor
                    // instead of the class default for lat.
                    lat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    lng = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    arrivalWindowStart = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    arrivalWindowEnd = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    jobDuration = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    jobTypeId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                19 -> {
                    linkingId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }

                20 -> {
                    linkedJobIndex = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }

                21 -> {
                    linkedJobDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }

                22 -> {
                    jobRadius = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }

                23 -> {
                    // An empty JSON array gives an empty list and JSON null gives null; both clear
                    // bit 23.
                    orderNumbers = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }

                24 -> {
                    // Any exception from the ErrorDto adapter propagates and aborts the whole
                    // parse.
                    errors = nullableListOfErrorDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfe000000 is -1 with bits 0 to 24 cleared. That value means all 25 keys appeared, even
        // as null, so the plain constructor can run with no field left to default.
        return if (mask0 == 0xfe000000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            CreateJobResponseDto(
                jobId = jobId,
                jobTitle = jobTitle,
                clientName = clientName,
                address = address,
                scheduledStartDateTime = scheduledStartDateTime,
                jobNumber = jobNumber,
                personName = personName,
                groupName = groupName,
                accountNumber = accountNumber,
                contactName = contactName,
                contactEmail = contactEmail,
                contactPhone = contactPhone,
                notes = notes,
                lat = lat,
                lng = lng,
                arrivalWindowStart = arrivalWindowStart,
                arrivalWindowEnd = arrivalWindowEnd,
                jobDuration = jobDuration,
                jobTypeId = jobTypeId,
                linkingId = linkingId,
                linkedJobIndex = linkedJobIndex,
                linkedJobDescription = linkedJobDescription,
                jobRadius = jobRadius,
                orderNumbers = orderNumbers,
                errors = errors
            )
        } else {
            // Bits still set in mask0 mark absent fields; the synthetic constructor fills in their defaults.
            val localConstructor: Constructor<CreateJobResponseDto> =
                this.constructorRef ?:
                    CreateJobResponseDto::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                        List::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Arguments must follow the parameter list above: the 25 field values, then mask0 in
            // the primitive int slot, then null in the marker slot. A mismatch fails only at
            // runtime.
            localConstructor.newInstance(
                jobId,
                jobTitle,
                clientName,
                address,
                scheduledStartDateTime,
                jobNumber,
                personName,
                groupName,
                accountNumber,
                contactName,
                contactEmail,
                contactPhone,
                notes,
                lat,
                lng,
                arrivalWindowStart,
                arrivalWindowEnd,
                jobDuration,
                jobTypeId,
                linkingId,
                linkedJobIndex,
                linkedJobDescription,
                jobRadius,
                orderNumbers,
                errors,
                mask0,
                null
            )
        }
    }

    /**
     * Every key is written in options order whatever its value. A null value goes to the nullable
     * adapter, and how it appears depends on the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value_: CreateJobResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jobId")
        nullableStringAdapter.toJson(writer, value_.jobId)
        writer.name("jobTitle")
        nullableStringAdapter.toJson(writer, value_.jobTitle)
        writer.name("clientName")
        nullableStringAdapter.toJson(writer, value_.clientName)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("scheduledStartDateTime")
        nullableStringAdapter.toJson(writer, value_.scheduledStartDateTime)
        writer.name("jobNumber")
        nullableStringAdapter.toJson(writer, value_.jobNumber)
        writer.name("personName")
        nullableStringAdapter.toJson(writer, value_.personName)
        writer.name("groupName")
        nullableStringAdapter.toJson(writer, value_.groupName)
        writer.name("accountNumber")
        nullableStringAdapter.toJson(writer, value_.accountNumber)
        writer.name("contactName")
        nullableStringAdapter.toJson(writer, value_.contactName)
        writer.name("contactEmail")
        nullableStringAdapter.toJson(writer, value_.contactEmail)
        writer.name("contactPhone")
        nullableStringAdapter.toJson(writer, value_.contactPhone)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        nullableDoubleAdapter.toJson(writer, value_.lng)
        writer.name("arrivalWindowStart")
        nullableStringAdapter.toJson(writer, value_.arrivalWindowStart)
        writer.name("arrivalWindowEnd")
        nullableStringAdapter.toJson(writer, value_.arrivalWindowEnd)
        writer.name("jobDuration")
        nullableStringAdapter.toJson(writer, value_.jobDuration)
        writer.name("jobTypeId")
        nullableStringAdapter.toJson(writer, value_.jobTypeId)
        writer.name("linkingId")
        nullableStringAdapter.toJson(writer, value_.linkingId)
        writer.name("linkedJobIndex")
        nullableStringAdapter.toJson(writer, value_.linkedJobIndex)
        writer.name("linkedJobDescription")
        nullableStringAdapter.toJson(writer, value_.linkedJobDescription)
        writer.name("jobRadius")
        nullableIntAdapter.toJson(writer, value_.jobRadius)
        writer.name("orderNumbers")
        nullableListOfStringAdapter.toJson(writer, value_.orderNumbers)
        writer.name("errors")
        nullableListOfErrorDtoAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
