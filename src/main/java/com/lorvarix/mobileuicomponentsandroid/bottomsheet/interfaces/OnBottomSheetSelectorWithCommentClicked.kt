/*
 * Callback pair: one reports a selection with its selector text, the other a dismissal.
 */
package com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces

interface OnBottomSheetSelectorWithCommentClicked {
    fun onBottomSheetItemSelected(selectorText: String, text: String)
    fun onBottomSheetDismissed()
}
