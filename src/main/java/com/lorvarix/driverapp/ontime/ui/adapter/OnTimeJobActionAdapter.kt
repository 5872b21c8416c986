/*
 * Lists action names as tappable rows and reports taps to OnTimeJobActionListener by position. The
 * inner view holder reads the adapter's current actions list directly. Because of that,
 * submitActionList has to swap the list and refresh together, or bound rows would index into a
 * list of a different size.
 */
package com.lorvarix.driverapp.ontime.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvarix.driverapp.databinding.OntimeJobActionItemsBinding
import com.lorvarix.driverapp.ontime.interfaces.OnTimeJobActionListener

class OnTimeJobActionAdapter(
    private var actions: List<String>,
    private val listener: OnTimeJobActionListener,
) :
    RecyclerView.Adapter<OnTimeJobActionAdapter.JobActionViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): JobActionViewHolder {
        return JobActionViewHolder(
            OntimeJobActionItemsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: JobActionViewHolder,
        position: Int,
    ) {
        // Only the position is passed; the holder looks up the text itself.
        holder.bind(listener, position)
    }

    override fun getItemCount(): Int {
        return actions.size
    }

    /**
     * The adapter keeps the caller's list reference rather than copying it, then rebinds every
     * row.
     */
    fun submitActionList(currentActions: List<String>) {
        this.actions = currentActions
        notifyDataSetChanged()
    }

    fun getActionLists() = actions

    inner class JobActionViewHolder(val binding: OntimeJobActionItemsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            listener: OnTimeJobActionListener,
            position: Int,
        ) {
            binding.actionName.text = actions[position]
            binding.actionContainer.setOnClickListener {
                // The position is captured when the row is bound. The listener receives an index,
                // not the action name, so it must resolve the index against the same list.
                listener.showAction(position)
            }
        }
    }
}
