/*
 * Converts between JSON objects and Job for Moshi, in both directions. fromJson matches each key
 * against a fixed name table and decodes its value with one of four delegate adapters. It clears
 * one bit of a mask per field it reads, then builds Job directly when all 17 fields were read, or
 * otherwise through a reflectively found defaults constructor that is cached across calls. toJson
 * writes all 17 fields in one fixed order, so its output has every key fromJson looks for.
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
 * GeneratedJsonAdapter for [Job].
 */
class JobJsonAdapter(moshi: Moshi) : JsonAdapter<Job>() {
    /**
     * selectName returns a key's position in this list, for example 7 for "jobTypeId", so this
     * order must match both the when branches in fromJson and the mask bit each branch clears (bit
     * n for index n).
     */
    private val options = JsonReader.Options.of(
        "address",
        "arrivalWindowEnd",
        "arrivalWindowStart",
        "clientName",
        "groupName",
        "jobNumber",
        "jobTitle",
        "jobTypeId",
        "lat",
        "lng",
        "orderNumbers",
        "personId",
        "personName",
        "primaryResource",
        "scheduledStartDateTime",
        "status",
        "visitResults"
    )

    /**
     * One String adapter is shared by all thirteen text fields, so changing it changes how every
     * one of them is decoded and encoded.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "address")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "lat")
    /**
     * Moshi needs the parameterized List<String> type here to find the element adapter, because a
     * raw List class would lose the element type.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "orderNumbers"
    )
    private val listOfVisitResultAdapter = moshi.adapter<List<VisitResult>>(
        Types.newParameterizedType(List::class.java, VisitResult::class.java),
        emptySet(),
        "visitResults"
    )

    @Volatile
    private var constructorRef: Constructor<Job>? = null

    /**
     * The builder capacity of 25 is exactly the length of the result, "GeneratedJsonAdapter(Job)".
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Job").append(')')
    }

    override fun fromJson(reader: JsonReader): Job {
        var address: String? = null
        var arrivalWindowEnd: String? = null
        var arrivalWindowStart: String? = null
        var clientName: String? = null
        var groupName: String? = null
        var jobNumber: String? = null
        var jobTitle: String? = null
        // lat and lng start at 0.0 rather than null because on the partial path they are passed to
        // primitive double parameters, and reflection cannot unbox a null into a double.
        var lat: Double? = 0.0
        var lng: Double? = 0.0
        var orderNumbers: List<String>? = null
        var personId: String? = null
        var personName: String? = null
        var primaryResource: String? = null
        var scheduledStartDateTime: String? = null
        var status: String? = null
        var visitResults: List<com.lorvarix.driverapp.ontime.task.workflow.response.VisitResult>? = null
        var jobTypeId: String? = null
        var mask0 = -1 // A set bit means the field was absent and its default is used

        reader.beginObject()
        while (reader.hasNext()) {
            // Any key not in the options table yields -1, which goes to the skip branch below.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of leaving the field absent, so an explicit
                    // null is an error while a missing key may fall back to the constructor
                    // default.
                    address = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("address", "address", reader)
                    // Clearing a bit records that the field was read, for example -1 and 0x1.inv()
                    // gives 0xFFFFFFFE after only "address" is seen.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    arrivalWindowEnd = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("arrivalWindowEnd", "arrivalWindowEnd", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    arrivalWindowStart = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("arrivalWindowStart", "arrivalWindowStart", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    clientName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clientName", "clientName", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    groupName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("groupName", "groupName", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    jobNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("jobNumber", "jobNumber", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    jobTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("jobTitle", "jobTitle", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    jobTypeId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("jobTypeId", "jobTypeId", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // doubleAdapter parses the JSON number; a null for lat throws just like the
                    // string fields do.
                    lat = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lat", "lat", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    lng = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lng", "lng", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    // The list adapter throws only for a null list as a whole; how null elements
                    // inside it are treated is decided by the element adapter.
                    orderNumbers = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderNumbers", "orderNumbers", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    personId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("personId", "personId", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    personName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("personName", "personName", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    primaryResource = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("primaryResource", "primaryResource", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    scheduledStartDateTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "scheduledStartDateTime", "scheduledStartDateTime", reader
                        )
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    // Each VisitResult element is decoded by the adapter Moshi supplies for that
                    // type.
                    visitResults = listOfVisitResultAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("visitResults", "visitResults", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                -1 -> {
                    // Unknown name - skip
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key, so unknown keys never break parsing.
                    reader.skipValue()
                }
            }
        }
        // endObject fails if the reader is not at the end of the object, so the loop above must
        // consume every value it meets.
        reader.endObject()

        // All 17 fields were present, so no defaults are needed
        if (mask0 == 0xfffe0000.toInt()) {
            // This path runs only when bits 0 to 16 are all clear and the upper 15 bits are still
            // set, which is 0xFFFE0000; each !! holds because a bit is cleared only right after a
            // non-null value was stored, while a single missing key such as lat leaves bit 8 set
            // (0xFFFE0100) and sends the record to the constructor path.
            return Job(
                address = address!!,
                arrivalWindowEnd = arrivalWindowEnd!!,
                arrivalWindowStart = arrivalWindowStart!!,
                clientName = clientName!!,
                groupName = groupName!!,
                jobNumber = jobNumber!!,
                jobTitle = jobTitle!!,
                jobTypeId = jobTypeId!!,
                lat = lat!!,
                lng = lng!!,
                orderNumbers = orderNumbers!!,
                personId = personId!!,
                personName = personName!!,
                primaryResource = primaryResource!!,
                scheduledStartDateTime = scheduledStartDateTime!!,
                status = status!!,
                visitResults = visitResults!!
            )
        }

        // Constructor path for partial records (when optional fields are missing)
        val constructor = constructorRef ?: Job::class.java.getDeclaredConstructor(
            String::class.java, // address
            String::class.java, // arrivalWindowEnd
            String::class.java, // arrivalWindowStart
            String::class.java, // clientName
            String::class.java, // groupName
            String::class.java, // jobNumber
            String::class.java, // jobTitle
            String::class.java, // jobTypeId
            Double::class.javaPrimitiveType, // lat
            Double::class.javaPrimitiveType, // lng
            List::class.java, // orderNumbers
            String::class.java, // personId
            String::class.java, // personName
            String::class.java, // primaryResource
            String::class.java, // scheduledStartDateTime
            String::class.java, // status
            List::class.java, // visitResults
            Int::class.javaPrimitiveType, // mask
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The defaults constructor takes every field, then mask0 and a final marker argument
        // passed as null; for each set bit it ignores the value passed (null or 0.0) and uses
        // Job's declared default instead.
        return constructor.newInstance(
            address,
            arrivalWindowEnd,
            arrivalWindowStart,
            clientName,
            groupName,
            jobNumber,
            jobTitle,
            jobTypeId,
            lat,
            lng,
            orderNumbers,
            personId,
            personName,
            primaryResource,
            scheduledStartDateTime,
            status,
            visitResults,
            mask0,
            null
        )
    }

    /**
     * A null Job throws rather than writing a JSON null; callers that need nulls must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Job?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including ones that held defaults when read, so the output never
        // depends on which keys the input had.
        writer.beginObject()

        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("arrivalWindowEnd")
        stringAdapter.toJson(writer, value_.arrivalWindowEnd)
        writer.name("arrivalWindowStart")
        stringAdapter.toJson(writer, value_.arrivalWindowStart)
        writer.name("clientName")
        stringAdapter.toJson(writer, value_.clientName)
        writer.name("groupName")
        stringAdapter.toJson(writer, value_.groupName)

        writer.name("jobNumber")
        stringAdapter.toJson(writer, value_.jobNumber)
        writer.name("jobTitle")
        stringAdapter.toJson(writer, value_.jobTitle)

        writer.name("jobTypeId")
        stringAdapter.toJson(writer, value_.jobTypeId)

        writer.name("lat")
        // lat and lng go through the same double adapter that read them, so they are written as
        // JSON numbers.
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("orderNumbers")
        listOfStringAdapter.toJson(writer, value_.orderNumbers)
        writer.name("personId")
        stringAdapter.toJson(writer, value_.personId)
        writer.name("personName")
        stringAdapter.toJson(writer, value_.personName)
        writer.name("primaryResource")
        stringAdapter.toJson(writer, value_.primaryResource)
        writer.name("scheduledStartDateTime")
        stringAdapter.toJson(writer, value_.scheduledStartDateTime)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("visitResults")
        listOfVisitResultAdapter.toJson(writer, value_.visitResults)
        // Closing the object here completes a record whose keys all match the options table, so
        // its output can be read back by fromJson.
        writer.endObject()
    }
}
