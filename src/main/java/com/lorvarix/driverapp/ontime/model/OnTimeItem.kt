/*
 * Shows one job as a RecyclerView list item. The item keeps the job, a listener and a clickable
 * flag, and bindViewHolder hands all three to its view holder. The holder fills in the title,
 * address, status and arrival window, then sets or clears the navigation and container click
 * handlers depending on the flag. Navigation uses the job's coordinates when both are present and
 * otherwise falls back to a non-empty address. A change made through setClickable shows only after
 * the item is bound again.
 */
package com.lorvarix.driverapp.ontime.model

import android.annotation.SuppressLint
import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.lorvarix.driverapp.databinding.OntimeJobWidgetBinding
import com.lorvarix.driverapp.ontime.interfaces.OnTimeJobListener
import com.lorvarix.driverapp.ontime.utils.getJobStatus
import com.lorvarix.driverapp.ontime.utils.retrieveArrivalTimeWindow
import com.lorvarix.driverapp.vehicleassignment.model.AdapterItem
import com.lorvarix.mobileuicomponentsandroid.Utils
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.publicapi.SettingsImpl

/**
 * This class is a specialized item for the List and RecyclerViews
 * Used to display the information related to OnTime current regular tasks
 */
class OnTimeItem(
    private val jobItem: JobResult,
    val listener: OnTimeJobListener,
) : AdapterItem() {
    private var mPosition: Int = RecyclerView.NO_POSITION
    /**
     * Read on each bind and true by default, so handlers stay set until setClickable(false) is
     * called and the item is rebound.
     */
    private var clickable = true

    override fun getItemType() = 1

    /**
     * The holder passed in must be an OnTimeJobItemViewHolder, or the unchecked cast throws
     * ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as OnTimeJobItemViewHolder).bind(jobItem, listener, clickable)
    }

    override fun setItemPosition(position: Int) {
        mPosition = position
    }

    override fun setClickable(isClickable: Boolean) {
        this.clickable = isClickable
    }

    /**
     * Class used to hold any related information to the OnTime item
     */
    class OnTimeJobItemViewHolder(val binding: OntimeJobWidgetBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val settingsManager: SettingsImpl = SettingsLibs.settings()
        val context: Context = binding.root.context

        /**
         * Main binder function for the item declared below
         * Sets the job details, along with info and listeners
         */
        @SuppressLint("SetTextI18n")
        fun bind(jobItem: JobResult, listener: OnTimeJobListener, isClickable: Boolean) {
            binding.onTimeTitle.text = jobItem.title()
            binding.address.text = jobItem.address()
            setJobStatus(binding, jobItem)
            binding.arrivalTime.text = retrieveArrivalTimeWindow(context, jobItem)
            if (isClickable) {
                binding.navigation.setOnClickListener {
                    val displayLat = jobItem.location()?.fragments()?.locationResult()?.lat()
                    val displayLng = jobItem.location()?.fragments()?.locationResult()?.lng()
                    // Both latitude and longitude must be non-null to navigate by coordinates;
                    // otherwise a null or empty address makes the tap do nothing.
                    if (displayLat != null && displayLng != null) {
                        Utils.navigateUsingLocation(context, displayLat, displayLng)
                    } else
                        jobItem.address()?.let { address ->
                            if (address.isNotEmpty()) {
                                Utils.navigateUsingAddress(context, address)
                            }
                        }
                }
                binding.onTimeJobContainer.setOnClickListener {
                    listener.onJobItemClicked(jobItem.id(), jobItem.assetId())
                }
            } else {
                // Clearing both listeners is needed because recycled view holders would otherwise
                // keep handlers from an earlier clickable bind.
                binding.onTimeJobContainer.setOnClickListener(null)
                binding.navigation.setOnClickListener(null)
            }
        }

        private fun setJobStatus(binding: OntimeJobWidgetBinding, job: JobResult) {
            val onTimeStatus = binding.onTimeStatus
            val context = binding.root.context
            onTimeStatus.text = getJobStatus(context, job)
        }
    }
}
