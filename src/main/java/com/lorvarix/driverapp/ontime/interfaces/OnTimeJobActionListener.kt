package com.lorvarix.driverapp.ontime.interfaces

/**
 * Callback to open the job update action for a list item.
 */
interface OnTimeJobActionListener {
    /**
     * Show job update action for an item from a position
     * @param position Int
     */
    fun showAction(position : Int)
}
