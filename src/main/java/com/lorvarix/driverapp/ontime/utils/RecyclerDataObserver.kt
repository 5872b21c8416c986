package com.lorvarix.driverapp.ontime.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the photo grid while its adapter holds items and the add-photo button while it is empty.
 */
class RecyclerDataObserver(
    private val recycler: RecyclerView,
    private val addButton: View,
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() = update()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()

    private fun update() {
        val empty = (recycler.adapter?.itemCount ?: 0) == 0
        recycler.visibility = if (empty) View.GONE else View.VISIBLE
        addButton.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
