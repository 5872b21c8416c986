/*
 * Shows one vehicle row in a search list, highlighting where its name matches the current query.
 * The query is one companion field shared by every row; bind reads it, so it must be set before
 * rows bind. bindViewHolder passes the vehicle, listener and icon flag to the holder, which fills
 * the name, status marker, avatar and click handler.
 */
package com.lorvarix.driverapp.vehicleassignment.model

import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.databinding.VehicleSearchItemsBinding
import com.lorvarix.driverapp.utility.findVehicleTypeByName
import com.lorvarix.driverapp.vehicleassignment.interfaces.OnSearchQueryListener
import com.lorvarix.driverapp.vehicleassignment.interfaces.OnVehicleClickListener
import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempDTO

class SearchItem(
    val vehicleTempDTO: VehicleTempDTO,
    val listener: OnVehicleClickListener,
    val showVehicleIcon: Boolean = true
) : AdapterItem() {

    companion object {
        /**
         * Shared by every item and holder; blank text means names are shown without highlight.
         */
        var queryString: String = ""
    }

    class ItemViewHolder(val binding: VehicleSearchItemsBinding) : RecyclerView.ViewHolder(binding.root), OnSearchQueryListener {

        fun bind(vehicle: VehicleTempDTO, listener: OnVehicleClickListener, showVehicleIcon: Boolean) {
            if (queryString.isNotBlank()) {
                // The name is force-unwrapped only when a query is set, so a null name throws
                // here, while the plain branch accepts null.
                binding.vehicleName.setText(displayUIText(vehicle.name!!), TextView.BufferType.SPANNABLE)
            } else {
                binding.vehicleName.text = vehicle.name
            }
            // The marker shows only for untracked vehicles with icons enabled; a null
            // untrackedVehicle counts as false.
            if (vehicle.untrackedVehicle == true && showVehicleIcon) {
                binding.vehicleStatus.visibility = View.VISIBLE
            } else {
                binding.vehicleStatus.visibility = View.GONE
            }
            binding.searchItemLayout.setOnClickListener {
                listener.vehicleSelected(vehicle)
            }
            if (showVehicleIcon) {
                binding.vehicleAvatar.setImageResource(findVehicleTypeByName(vehicle.type).getVehicleImage())
                binding.vehicleAvatar.visibility = View.VISIBLE
            } else {
                binding.vehicleAvatar.visibility = View.GONE
            }

        }

        /**
         * Highlighting the name for the availed search query in vehicle search list
         */
        private fun displayUIText(text: String): Spannable {
            // Case-insensitive search for the first match only; e.g. query "ab" in "Cab Ab" gives
            // 1, so the spans cover 1 to 3.
            val indexOfItem = text.indexOf(queryString, 0, true)
            val indexOfItemEnd = indexOfItem + queryString.length
            if (indexOfItem < 0) {
                // query not found in content, no highlighting required
                return SpannableString(text)
            }

            val result = SpannableString(text)
            // INCLUSIVE_INCLUSIVE makes text typed at either edge of the match join the span.
            result.setSpan(
                TextAppearanceSpan(binding.root.context, R.style.listItemFilterTextHighlightStyle),
                indexOfItem,
                indexOfItemEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            result.setSpan(
                BackgroundColorSpan(ContextCompat.getColor(binding.root.context, R.color.ui_onCriticalContainer)),
                indexOfItem,
                indexOfItemEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            return result
        }

        /**
         * Writes the shared companion field, so the query affects every row bound afterwards.
         */
        override fun setQueryString(queryString: String) {
            SearchItem.queryString = queryString
        }

    }

    override fun getItemType(): Int {
        return TYPE_ITEM
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as ItemViewHolder).bind(vehicleTempDTO, listener, showVehicleIcon)
    }

    /**
     * Same shared field as setQueryString; setting it on one item changes it for all items.
     */
    override fun setQuery(query: String) {
        queryString = query
    }
}
