/*
 * Holds one odometer reading as received in JSON. It can be passed through an Android Parcel and
 * converted to the CurrentOdometer database entity.
 */
package com.lorvarix.live_events.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvarix.live_events.database.entity.CurrentOdometer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentOdometerDTO(
  @Json(name = "kms") val kms: Double? = 0.0,
  @Json(name = "readingDateTime") val readingDateTime: String? = "",
  @Json(name = "type") val type: String? = ""
) : Parcelable {

  /**
   * The write order here, kms then readingDateTime then type, must match the read order in
   * Creator.createFromParcel.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A leading 0/1 flag tells whether kms is present.
    if (kms == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeDouble(kms)
    }
    parcel.writeString(readingDateTime)
    parcel.writeString(type)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<CurrentOdometerDTO> {
    override fun createFromParcel(parcel: Parcel): CurrentOdometerDTO {
      // Reads the flag first: 0 restores kms as null, and any other value means a double follows.
      // writeString and readString carry null strings themselves.
      return CurrentOdometerDTO(
          if (parcel.readInt() == 0) null else parcel.readDouble(),
          parcel.readString(),
          parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<CurrentOdometerDTO?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CurrentOdometerDTO> = Creator()

    /**
     * Transforms DTO to [CurrentOdometer] entity
     */
    fun CurrentOdometerDTO.toCurrentOdometer() =
      CurrentOdometer(kms, readingDateTime, type)
  }
}
