/*
 * Carries one vehicle check history record, its defects, a selection flag and an optional defect
 * count through a Parcel or Java serialization. writeToParcel flattens the fields in a fixed order
 * and createFromParcel reads them back in exactly that order, nesting each defect through
 * VehicleHistoryPageDefect's own parcel code.
 */
package com.lorvarix.driverapp.vehiclechecks.model

import android.os.Parcel
import android.os.Parcelable

import com.lorvarix.vehiclechecks.model.CheckResult

import java.io.Serializable

data class VehicleHistoryPageEntry (val key: String, var  fullDateTime: String, val status: String, val recipient: String, val note: String,
                                    val odometer: Int, val units: String, var result: CheckResult,
                                    var issues: ArrayList<VehicleHistoryPageDefect> = ArrayList(),
                                    var isSelected:Boolean = false,
                                    var defectCount:Int? = null):Parcelable,Serializable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleHistoryPageEntry> = object : Parcelable.Creator<VehicleHistoryPageEntry> {
            override fun createFromParcel(`in`: Parcel): VehicleHistoryPageEntry {
                val key = `in`.readString()!!
                val fulldatetimeStr = `in`.readString()!!
                val status = `in`.readString()!!
                val recipientStr = `in`.readString()!!
                val noteStr = `in`.readString()!!
                val odometer = `in`.readInt()
                val units = `in`.readString()!!
                // The result travels as its enum name; valueOf throws IllegalArgumentException if
                // the name matches no CheckResult constant.
                val result =CheckResult.valueOf(`in`.readString()!!)
                // The defect count precedes the defects, so the loop consumes exactly that many
                // records; 2 means two title, description and photos groups follow.
                val issueSize = `in`.readInt()
                val issues= ArrayList<VehicleHistoryPageDefect>(issueSize)
                for(i in 0 until issueSize){
                    issues.add(VehicleHistoryPageDefect.CREATOR.createFromParcel(`in`))
                }

                // Booleans travel as ints; any nonzero value reads as true.
                val shouldBeSelected = `in`.readInt() != 0
                val hasCount = `in`.readInt()
                // Presence flag then value: written 1 then 3 gives defectCount 3, while a written
                // 0 gives null and reads nothing further.
                val defectCount = if (hasCount != 0) `in`.readInt() else null


                return VehicleHistoryPageEntry(key,fulldatetimeStr,status, recipientStr,
                        noteStr, odometer, units, result, issues, shouldBeSelected, defectCount)
            }

            override fun newArray(size: Int): Array<VehicleHistoryPageEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.run {
            writeString(this@VehicleHistoryPageEntry.key)
            writeString(this@VehicleHistoryPageEntry.fullDateTime)
            writeString(status)
            writeString(this@VehicleHistoryPageEntry.recipient)
            writeString(this@VehicleHistoryPageEntry.note)
            writeInt(this@VehicleHistoryPageEntry.odometer)
            writeString(this@VehicleHistoryPageEntry.units)
            // Must stay the name string so createFromParcel's valueOf can rebuild the constant.
            writeString(this@VehicleHistoryPageEntry.result.name)

            writeInt(this@VehicleHistoryPageEntry.issues.size)
            this@VehicleHistoryPageEntry.issues.forEach {
                it.writeToParcel(dest, flags)
            }

            writeInt(if (this@VehicleHistoryPageEntry.isSelected) 1 else 0)
            // presence flag, followed by the value only when set
            writeInt(if (this@VehicleHistoryPageEntry.defectCount == null) 0 else 1)
            // Skipping this when null keeps the reader from consuming an int that was never
            // written.
            if (this@VehicleHistoryPageEntry.defectCount != null) {
                writeInt(this@VehicleHistoryPageEntry.defectCount!!)
            }
        }
    }
}
