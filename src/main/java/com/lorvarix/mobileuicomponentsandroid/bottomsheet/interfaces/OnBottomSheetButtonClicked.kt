/*
 * Callback reporting which bottom sheet button was clicked, by position and text.
 */
package com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces

interface OnBottomSheetButtonClicked {
    fun onBottomSheetButtonClicked(position: Int, text: String)
}
