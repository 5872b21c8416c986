/*
 * Shows a list of category names as selectable rows with one row highlighted, tracked by a single
 * selected index in the adapter. Tapping a different row moves that index, redraws every row and
 * reports the new index and name to the optional listener. Callers can also move the highlight
 * directly, or append a localized summary entry that becomes selected. The summary check reads the
 * context captured on attachment, so it needs the adapter attached to a RecyclerView first.
 */
package com.lorvarix.driverapp.vehiclechecks.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnCategoryClickListener
import com.lorvarix.mobileuicomponentsandroid.databinding.ItemVchCategoryDirectSelectionRowBinding

class CategoriesAdapter(
    private val listener: OnCategoryClickListener? = null,
    private val categoriesList: ArrayList<String>
) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    /**
     * Index of the highlighted row; starts at 0, so the first category is highlighted before any
     * tap.
     */
    private var checkedPosition = 0

    /**
     * Set only in onAttachedToRecyclerView; isSummaryDisplayed throws if called before attachment.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVchCategoryDirectSelectionRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Without a listener the row still changes selection when tapped, but nobody is told.
        if (listener != null) {
            holder.bind(categoriesList[position], listener)
        } else {
            holder.bind(categoriesList[position])
        }
    }

    override fun getItemCount(): Int {
        return categoriesList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    /**
     * No bounds check: an index outside the list simply leaves no row highlighted.
     */
    fun setCategorySelected(index: Int) {
        checkedPosition = index
        notifyDataSetChanged()
    }

    /**
     * Appends the summary entry and selects it, e.g. with 4 categories it lands at index 4 and
     * checkedPosition becomes 4.
     */
    fun addSummaryLineToCategories(context: Context) {
        categoriesList.add(context.getString(R.string.vch_summary))
        checkedPosition = categoriesList.size - 1
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list passed to the constructor, so it includes any appended summary
     * entry.
     */
    fun retrieveListOfCategories(): List<String> = categoriesList

    /**
     * Matches by the current localized summary text, so it finds the entry added by
     * addSummaryLineToCategories.
     */
    fun isSummaryDisplayed(): Boolean {
        return if (categoriesList.isNotEmpty() &&
            categoriesList.contains(context.getString(R.string.vch_summary))
        )
            true
        else
            false
    }

    inner class ViewHolder(val binding: ItemVchCategoryDirectSelectionRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Paints the highlight first, then wires the click; tapping the already selected row does
         * nothing.
         */
        fun bind(category: String, listener: OnCategoryClickListener? = null) {
            toggleCheck()
            binding.tTitle.text = category
            binding.wrapper.setOnClickListener {
                if (checkedPosition != adapterPosition) {
                    checkedPosition = adapterPosition
                    // Full rebind is needed so both the old and new rows repaint their
                    // backgrounds.
                    notifyDataSetChanged()
                    listener?.onCategorySelected(
                        checkedPosition,
                        categoriesList[checkedPosition]
                    )
                }
            }
        }

        /**
         * Compares the shared selected index with this holder's current adapter position.
         */
        private fun toggleCheck() {
            if (checkedPosition == adapterPosition) {
                binding.wrapper.setBackgroundResource(R.color.app_widget_background_selected)
            } else {
                binding.wrapper.setBackgroundResource(R.color.vch_sidepanel_tablet_background)
            }
        }
    }
}
