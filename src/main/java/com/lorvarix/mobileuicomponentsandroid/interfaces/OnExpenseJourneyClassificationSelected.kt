package com.lorvarix.mobileuicomponentsandroid.interfaces

/**
 * Callback that receives the chosen classification's dropdown position and its text.
 */
public interface OnExpenseJourneyClassificationSelected {

    /**
     * Called when the state dropdown is clicked in a expense journey element.
     */
    public fun onExpenseJourneyClassified(position: Int, text: String)
}
