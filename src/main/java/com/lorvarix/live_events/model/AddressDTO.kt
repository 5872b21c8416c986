package com.lorvarix.live_events.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Dto to parse an address
 *
 * @property city city of the address
 * @property street street of the address
 * @property postalCode postal code of the address
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class AddressDTO(
    @Json(name = "city") val city: String? = null,
    @Json(name = "street") val street: String? = null,
    @Json(name = "postalCode") val postalCode: String? = null
) : Parcelable {

    /**
     * Every field is wrapped in quotes, so a null value prints as 'null', the same as a literal
     * "null" string would.
     */
    override fun toString(): String {
        return "AddressDTO(city='$city', street='$street', postalCode='$postalCode')"
    }
}
