/*
 * Delivers search text; SearchItem's holder stores it shared across rows.
 */
package com.lorvarix.driverapp.vehicleassignment.interfaces

interface OnSearchQueryListener {
    fun setQueryString(queryString: String)
}
