/*
 * Callback reporting the selected bottom sheet item by its position and text.
 */
package com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces

interface OnBottomSheetItemSelected {
    fun onBottomSheetItemSelected(position: Int, text: String)
}
