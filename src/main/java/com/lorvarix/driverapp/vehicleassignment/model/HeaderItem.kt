/*
 * Section header row: getItemType reports TYPE_HEADER, and bindViewHolder casts the holder to
 * HeaderViewHolder and shows headerName as its title, so other holders throw.
 */
package com.lorvarix.driverapp.vehicleassignment.model

import androidx.recyclerview.widget.RecyclerView

import com.lorvarix.driverapp.databinding.HeaderBinding

class HeaderItem(val headerName: String) : AdapterItem() {

    class HeaderViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemType(): Int {
        return TYPE_HEADER
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as HeaderViewHolder).binding.headerTitle.text = headerName
    }

}
