package com.lorvarix.driverapp.vehicleassignment.model

import androidx.recyclerview.widget.RecyclerView

/**
 * getItemType must return one of the TYPE_ constants, and the value must match the holder that
 * bindViewHolder casts to.
 */
abstract class AdapterItem {

    open fun setItemPosition(position: Int) {
        // Not needed by every child
    }

    open fun setClickable(isClickable: Boolean) {
        // Not needed by every child
    }

    open fun setQuery(query: String) {
        // Not needed by every child
    }

    abstract fun getItemType(): Int

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_ACCEPTED_ITEM = 2
        const val TYPE_IN_PROGRESS_ITEM = 3
        const val TYPE_IN_PROGRESS_ITEM_LITE = 4
        const val TYPE_DONE_ITEM = 5
    }

    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder)
}
