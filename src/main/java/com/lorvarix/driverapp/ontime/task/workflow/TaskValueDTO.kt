/*
 * Holds a task's string, integer and double values for JSON via @JsonClass and for Android Parcel
 * transfer, and converts them to the database TaskValue entity. Each of the three parts defaults
 * to a new empty instance, so only an explicit null leaves a part null.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import android.os.Parcel
import android.os.Parcelable
import com.lorvarix.driverapp.database.entity.TaskValue
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parcelable version of TaskValueDTO.
 *
 * @property stringValuesDTO StringValuesDTO?
 * @property integerValueDTO IntegerValueDTO?
 * @property doubleValueDTO DoubleValueDTO?
 */
@JsonClass(generateAdapter = true)
data class TaskValueDTO(
    @param:Json(name = "stringValues")
    val stringValuesDTO: StringValuesDTO? = StringValuesDTO(),
    @param:Json(name = "integerValue")
    val integerValueDTO: IntegerValueDTO? = IntegerValueDTO(),
    @param:Json(name = "doubleValue")
    val doubleValueDTO: DoubleValueDTO? = DoubleValueDTO()
) : Parcelable {
    /**
     * Each part is written as an Int flag, 0 for null and 1 for present, followed by the part's
     * own parcel data when present; createFromParcel reads flags and parts back in the same order,
     * so both sides must change together.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        if (stringValuesDTO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stringValuesDTO.writeToParcel(parcel, flags)
        }
        if (integerValueDTO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            integerValueDTO.writeToParcel(parcel, flags)
        }
        if (doubleValueDTO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            doubleValueDTO.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Null parts map to null fields of the entity rather than to empty values.
     */
    fun toTaskValueEntity() = TaskValue(
        stringValues = stringValuesDTO?.toStringValueEntity(),
        integerValue = integerValueDTO?.toIntegerValueEntity(),
        doubleValue = doubleValueDTO?.toDoubleValueEntity()
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android looks for a
        // Parcelable's creator.
        @JvmField
        val CREATOR: Parcelable.Creator<TaskValueDTO> = object : Parcelable.Creator<TaskValueDTO> {
            // Kotlin evaluates these three arguments left to right, so each readInt consumes the
            // flag written for the matching part in writeToParcel.
            override fun createFromParcel(parcel: Parcel): TaskValueDTO = TaskValueDTO(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    StringValuesDTO.CREATOR
                        .createFromParcel(
                            parcel
                        )
                },

                if (parcel.readInt() == 0) {
                    null
                } else {
                    IntegerValueDTO.CREATOR
                        .createFromParcel(
                            parcel
                        )
                },

                if (parcel.readInt() == 0) {
                    null
                } else {
                    DoubleValueDTO.CREATOR
                        .createFromParcel(
                            parcel
                        )
                }
            )

            override fun newArray(size: Int): Array<TaskValueDTO?> = arrayOfNulls(size)
        }
    }
}
