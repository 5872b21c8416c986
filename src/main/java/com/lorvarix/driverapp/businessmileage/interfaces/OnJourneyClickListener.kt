package com.lorvarix.driverapp.businessmileage.interfaces

import com.lorvarix.driverapp.database.entity.JourneyExpense

/**
 * Callbacks from journey cards to their host. Positions are indices into the adapter's journey
 * list.
 */
interface OnJourneyClickListener {

    // onJourneySelected is a callback method for each card when a user wishes to do something.
    fun onJourneySelected(position: Int, journey: JourneyExpense)

    fun onLastItemStateSet()

    // onScrollToPosition scrolls to the given position in the [RecyclerView]
    fun onScrollToPosition(position: Int)
}
