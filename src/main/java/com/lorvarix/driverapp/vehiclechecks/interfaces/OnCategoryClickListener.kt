/*
 * Callback contract reporting a chosen category by position and optional text.
 */
package com.lorvarix.driverapp.vehiclechecks.interfaces

interface OnCategoryClickListener {
    fun onCategorySelected(position: Int, text: String?)
}
