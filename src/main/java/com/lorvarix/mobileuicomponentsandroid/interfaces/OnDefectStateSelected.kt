package com.lorvarix.mobileuicomponentsandroid.interfaces

/**
 * Callback that receives the chosen dropdown position and its text from a defect element.
 */
public interface OnDefectStateSelected {

    /**
     * Called when the state dropdown is clicked in a defect element.
     */
    public fun onDefectStateSelected(position: Int, text: String)
}
