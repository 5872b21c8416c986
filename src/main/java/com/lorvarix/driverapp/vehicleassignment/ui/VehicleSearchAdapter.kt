/*
 * Turns vehicle lists into one flat list of header and vehicle rows for a RecyclerView. Without a
 * search it shows frequently used and then previously used vehicles, each group under its own
 * header. With a search it shows one results header followed by the matches drawn from the
 * unfiltered list. Each submit or filter call rebuilds adapterItems and calls
 * notifyDataSetChanged, and each row binds itself after receiving the current query. Header titles
 * are read through the context captured when the adapter is attached to a RecyclerView.
 */
package com.lorvarix.driverapp.vehicleassignment.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.databinding.HeaderBinding
import com.lorvarix.driverapp.databinding.VehicleSearchItemsBinding
import com.lorvarix.driverapp.vehicleassignment.interfaces.OnVehicleClickListener
import com.lorvarix.driverapp.vehicleassignment.model.AdapterItem
import com.lorvarix.driverapp.vehicleassignment.model.HeaderItem
import com.lorvarix.driverapp.vehicleassignment.model.SearchItem
import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempDTO

class VehicleSearchAdapter(private val listener: OnVehicleClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var context: Context? = null

    private var frequentList: List<VehicleTempDTO> = emptyList()
    private var previousList: List<VehicleTempDTO> = emptyList()
    /**
     * vehicleList holds the rows of the current search, and unfilteredList is the full set that
     * filterVehicles searches, so setUnfilteredVehicles must fill it first.
     */
    private val vehicleList = mutableListOf<VehicleTempDTO>()
    private val unfilteredList = mutableListOf<VehicleTempDTO>()
    private var query: String = ""

    private val adapterItems = mutableListOf<AdapterItem>()

    init {
        // Both preset lists are still empty here, so this leaves adapterItems empty and reads no
        // string resource while context is still null.
        populateAdapterItemList()
    }

    private fun populateAdapterItemList() {
        adapterItems.clear()
        if (frequentList.isNotEmpty()) {
            for (frequentVehicle: VehicleTempDTO in frequentList) {
                adapterItems.add(SearchItem(frequentVehicle, listener))
            }
            // The header is inserted at index 0 after the items are added, so it sits above them;
            // the !! needs context, which is set only once the adapter is attached.
            adapterItems.add(0, HeaderItem(context?.resources?.getString(R.string.vch_frequently_used)!!))
        }

        if (previousList.isNotEmpty()) {
            adapterItems.add(HeaderItem(context?.resources?.getString(R.string.vch_previously_used)!!))
            for (previousListVehicle: VehicleTempDTO in previousList) {
                adapterItems.add(SearchItem(previousListVehicle, listener))
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(vehicleResults: List<VehicleTempDTO>) {
        vehicleList.clear()
        vehicleList.addAll(
            vehicleResults
        )
        addToAdapterItems(vehicleList)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitPresetList(frequentList: List<VehicleTempDTO>, recentList: List<VehicleTempDTO>) {
        this.frequentList = frequentList
        this.previousList = recentList
        populateAdapterItemList()
        notifyDataSetChanged()
    }

    /**
     * Only stored here, and each row receives it at bind time; filterVehicles does not change it,
     * so callers set it separately to match the active search.
     */
    fun setQueryString(queryString: String) {
        this.query = queryString
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 0 is a header row; 1 and any other value get a vehicle row.
            0 -> {
                HeaderItem.HeaderViewHolder(HeaderBinding.inflate(LayoutInflater.from(parent.context)))
            }
            1 -> {
                SearchItem.ItemViewHolder(VehicleSearchItemsBinding.inflate(LayoutInflater.from(parent.context)))
            }
            else -> {
                SearchItem.ItemViewHolder(VehicleSearchItemsBinding.inflate(LayoutInflater.from(parent.context)))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The query is pushed into the item just before binding, so a reused holder shows the
        // latest search.
        adapterItems[position].setQuery(query)
        adapterItems[position].bindViewHolder(holder)
    }

    override fun getItemCount(): Int {
        return adapterItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return adapterItems[position].getItemType()
    }

    fun getItem(position: Int): AdapterItem {
        return adapterItems[position]
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filterVehicles(query: String) {
        // An empty query drops the search results and restores the frequent and previous groups.
        if (query.isEmpty()) {
            vehicleList.clear()
            adapterItems.clear()
            populateAdapterItemList()
            notifyDataSetChanged()
        } else {
            val filteredList = mutableListOf<VehicleTempDTO>()
            filteredList.clear()
            unfilteredList.forEach {
                if (it.name?.contains(query, ignoreCase = true) == true) {
                    filteredList.add(it)
                }
                // A vehicle whose registration matches and differs from its name is added again as
                // a copy named by its registration. For example, query "a" on name "Van 7" with
                // registration "AB12" matches both fields and gives two rows, "Van 7" and "AB12".
                if (it.registration?.contains(query, ignoreCase = true) == true && it.registration != it.name) {
                    filteredList.add(it.copy(name = it.registration))
                }
            }
            vehicleList.clear()
            vehicleList.addAll(filteredList)
            addToAdapterItems(vehicleList)
        }
        notifyDataSetChanged()
    }

    private fun addToAdapterItems(vehicleList: List<VehicleTempDTO>) {
        adapterItems.clear()
        if (vehicleList.isNotEmpty()) {
            for (frequentVehicle: VehicleTempDTO in vehicleList) {
                adapterItems.add(SearchItem(frequentVehicle, listener, false))
            }
        }
        // The results header is added even when nothing matched, so an empty search shows only
        // that header.
        adapterItems.add(0, HeaderItem(context?.resources?.getString(R.string.search_results)!!))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setUnfilteredVehicles(vehicles: List<VehicleTempDTO>) {
        unfilteredList.clear()
        unfilteredList.addAll(vehicles)
    }

    fun getUnfilteredVehicles(): List<VehicleTempDTO> {
        // Returns the backing list itself, so a later setUnfilteredVehicles call changes what the
        // caller holds.
        return unfilteredList
    }
}
