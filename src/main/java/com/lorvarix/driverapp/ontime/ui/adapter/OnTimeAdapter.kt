/*
 * Shows job results in a RecyclerView as active jobs followed by a "done" section. submitJobs
 * stores the jobs, and categorizeJobs flattens them into adapterItems: AdapterItem rows that
 * decide their own view type and do their own binding. onBindViewHolder passes the adapter-wide
 * clickable flag to each row before it binds. categorizeJobs reads string resources through
 * context, which is only set once the adapter is attached to a RecyclerView.
 */
package com.lorvarix.driverapp.ontime.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.databinding.HeaderBinding
import com.lorvarix.driverapp.databinding.OntimeJobWidgetBinding
import com.lorvarix.driverapp.ontime.interfaces.OnTimeJobListener
import com.lorvarix.driverapp.ontime.model.OnTimeItem
import com.lorvarix.driverapp.vehicleassignment.model.AdapterItem
import com.lorvarix.driverapp.vehicleassignment.model.HeaderItem
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.smartdrive.type.JobStatus

class OnTimeAdapter(private val listener: OnTimeJobListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is lateinit, so calling submitJobs before onAttachedToRecyclerView throws
     * UninitializedPropertyAccessException when categorizeJobs reads resources.
     */
    private lateinit var context: Context

    private var items = mutableListOf<JobResult>()

    private val adapterItems = mutableListOf<AdapterItem>()

    private var isClickable: Boolean = true

    /**
     * Holds the number of active-status jobs from the last categorizeJobs run; it is reset to 0 at
     * the start of each run.
     */
    var totalActiveJobs = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    /**
     * Rebuilds adapterItems from scratch. Active jobs come first, in scheduledStart order, then a
     * header and the done jobs in the same order. Jobs whose status is in neither list are
     * dropped. For example, 3 active jobs, 2 cancelled jobs and 1 job with another status give 3
     * job rows, a header formatted with 2, and 2 job rows, which is 6 rows.
     */
    private fun categorizeJobs() {
        adapterItems.clear()
        items =  items.sortedBy { it.scheduledStart() }.toMutableList()
        // List of active statuses
        val activeStatuses = listOf(
            JobStatus.NEW,
            JobStatus.ASSIGNED,
            JobStatus.RECEIVED,
            JobStatus.IN_PROGRESS,
            JobStatus.ACCEPTED
        )
        // List of done statuses
        val ignoredStatuses = listOf(
            JobStatus.INCOMPLETE,
            JobStatus.VISITED,
            JobStatus.MISSED,
            JobStatus.CANCELLED
        )

        val activeJobs = items.filter { item ->
            item.status() in activeStatuses
        }

        val ignoredJobs = items.filter { item ->
            item.status() in ignoredStatuses
        }

        totalActiveJobs = 0

        if (activeJobs.isNotEmpty()) {
            activeJobs.forEach {
                totalActiveJobs++
                adapterItems.add(OnTimeItem(it,listener))
            }
        }

        if (ignoredJobs.isNotEmpty()) {
            // Add header for done jobs
            val doneHeaderText = context.resources.getString(R.string.title_done, ignoredJobs.size)
            adapterItems.add(HeaderItem(doneHeaderText))

            // This is the index of the header just added.
            val position = adapterItems.size - 1
            ignoredJobs.forEach {
                adapterItems.add(OnTimeItem(it,listener))
            }

            // The header at that index is replaced by a new one with the same count, so it still
            // sits directly before the done jobs.
            adapterItems.removeAt(position)

            val doneText = context.resources.getString(R.string.title_done, ignoredJobs.size)
            adapterItems.add(position, HeaderItem(doneText))
        }
    }

    /**
     * View type 0 builds a header holder, and any other type builds a job widget holder. The type
     * comes from each AdapterItem's getItemType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = HeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HeaderItem.HeaderViewHolder(binding)
            }

            else -> {
                val binding = OntimeJobWidgetBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                OnTimeItem.OnTimeJobItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterItems[position].apply {
            // The adapter-wide flag is applied before binding, so every row reflects the latest
            // setClickable call.
            setClickable(this@OnTimeAdapter.isClickable)
            bindViewHolder(holder)
            setItemPosition(position)
        }
    }

    override fun getItemCount() = adapterItems.size

    override fun getItemViewType(position: Int): Int {
        return adapterItems[position].getItemType()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitJobs(jobs: List<JobResult>) {
        items = jobs.toMutableList()
        categorizeJobs()
        notifyDataSetChanged()
    }

    /**
     * Every visible row is rebound with the new flag through notifyDataSetChanged.
     */
    fun setClickable(clickable: Boolean) {
        isClickable = clickable

        notifyDataSetChanged()
    }
}
