/*
 * Converts IssueDTO to and from JSON with Moshi, reading the id key into issueId and using
 * separate adapters for strings, Photo and Notes. fromJson collects each field into a local
 * variable and rejects an explicit null for the two non-null string fields. It also uses a bit
 * mask to track whether checkListIssueCreatorId appeared. If it did, the normal constructor runs.
 * If not, a cached reflective constructor that takes the mask applies the property's empty-string
 * default. toJson writes all eight keys in a fixed order.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * GENERATED CODE
 */
public class IssueDTOJsonAdapter(moshi: Moshi) : JsonAdapter<IssueDTO>() {
    /**
     * The position of each name is the case number selectName returns below, so the order must
     * stay in step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "id", "name",
            "priority", "type", "photo", "notes", "checkListIssueCreatorId")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "description")

    /**
     * This adapter is used for issueId and checkListIssueCreatorId, which are both non-null in
     * IssueDTO. The null checks after each read enforce that rule.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "issueId")

    private val nullablePhotoAdapter: JsonAdapter<Photo> = moshi.adapter(Photo::class.java,
            emptySet(), "photo")

    private val nullableNotesAdapter: JsonAdapter<Notes> = moshi.adapter(Notes::class.java,
            emptySet(), "notes")

    @Volatile
    private var constructorRef: Constructor<IssueDTO>? = null

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("IssueDTO").append(')')
        }

    override fun fromJson(reader: JsonReader): IssueDTO {
        var description: String? = null
        var issueId: String? = null
        var name: String? = null
        var priority: String? = null
        var type: String? = null
        var photo: Photo? = null
        var notes: Notes? = null
        var checkListIssueCreatorId: String? = null
        // Every bit set means every defaultable parameter still needs its default. Bit 7 stands
        // for checkListIssueCreatorId, the eighth parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> description = nullableStringAdapter.fromJson(reader)
                1 -> {
                    issueId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for id fails here at once instead of being kept as
                    // null.
                    if (issueId == null) {
                        throw Util.unexpectedNull("issueId", "id", reader)
                    }
                }
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> priority = nullableStringAdapter.fromJson(reader)
                4 -> type = nullableStringAdapter.fromJson(reader)
                5 -> photo = nullablePhotoAdapter.fromJson(reader)
                6 -> notes = nullableNotesAdapter.fromJson(reader)
                7 -> {
                    checkListIssueCreatorId = stringAdapter.fromJson(reader)
                    if (checkListIssueCreatorId == null) {
                        throw Util.unexpectedNull("checkListIssueCreatorId",
                            "checkListIssueCreatorId", reader)
                    }
                    // Clears bit 7 (value 0x80): -1 and 0xffffff7f gives 0xffffff7f, which marks
                    // the argument as supplied.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value means the only defaultable property was given, so no default is needed and
        // the direct constructor call can be used.
        if (mask0 == 0xffffff7f.toInt()) {
            // If the id key never appeared, issueId is still null and is reported as a missing
            // property.
            if (issueId == null) {
                throw Util.missingProperty("issueId", "id", reader)
            }

            return IssueDTO(
                description = description,
                issueId = issueId,
                name = name,
                priority = priority,
                type = type,
                photo = photo,
                notes = notes,
                checkListIssueCreatorId = checkListIssueCreatorId as String
            )
        }

        // Looks up the constructor variant that applies default arguments by its exact parameter
        // types: the eight fields, then the mask int and a marker.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<IssueDTO> = this.constructorRef ?:
                IssueDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Photo::class.java,
                Notes::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
            }
        // The check is repeated on this path so that a missing id fails with the same error as on
        // the direct path.
        if (issueId == null) {
            throw Util.missingProperty("issueId", "id", reader)
        }

        // On this path bit 7 is still set, so case 7 never ran and this value is null. The
        // constructor ignores it and uses the default.
        val localCheckListIssueCreatorId = checkListIssueCreatorId
        // For example, JSON {"id":"a"} leaves mask0 at -1. The result then has
        // checkListIssueCreatorId "" and null for every nullable field.
        return localConstructor.newInstance(
            /* description = */ description,
            /* issueId = */ issueId,
            /* name = */ name,
            /* priority = */ priority,
            /* type = */ type,
            /* photo = */ photo,
            /* notes = */ notes,
            /* checkListIssueCreatorId = */ localCheckListIssueCreatorId,
            /* mask0 = */ mask0,
            /* constructorMarker = */ null
        )
    }

    /**
     * Writes issueId under the id key and always includes checkListIssueCreatorId, so reading this
     * output back takes the direct-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: IssueDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("id")
        stringAdapter.toJson(writer, value_.issueId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("priority")
        nullableStringAdapter.toJson(writer, value_.priority)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("photo")
        nullablePhotoAdapter.toJson(writer, value_.photo)
        writer.name("notes")
        nullableNotesAdapter.toJson(writer, value_.notes)
        writer.name("checkListIssueCreatorId")
        stringAdapter.toJson(writer, value_.checkListIssueCreatorId)
        writer.endObject()
    }
}
