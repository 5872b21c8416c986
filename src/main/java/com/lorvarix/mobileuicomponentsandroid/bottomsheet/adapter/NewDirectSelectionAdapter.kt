/*
 * Shows each title as a tappable row and reports taps to an optional OnBottomSheetItemSelected
 * listener. All ViewHolders read and write one shared checkedPosition held by the adapter. A tap
 * on a row other than the last one tapped stores that row's position, rebinds all rows with
 * notifyDataSetChanged, and then calls the listener with the position and title.
 */
package com.lorvarix.mobileuicomponentsandroid.bottomsheet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetItemSelected
import com.lorvarix.mobileuicomponentsandroid.databinding.NewItemBottomSheetDirectSelectionRowBinding

class NewDirectSelectionAdapter(
    private val listener: OnBottomSheetItemSelected?,
    private val titles: Array<String>,
    private val withSeparators: Boolean,
) : RecyclerView.Adapter<NewDirectSelectionAdapter.ViewHolder>() {

    /**
     * Starts at NO_POSITION, so the first tap on any row counts as a new selection.
     */
    private var checkedPosition: Int = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            NewItemBottomSheetDirectSelectionRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val title = if (position < titles.size) {
            titles[position]
        } else {
            ""
        }
        holder.bind(title, listener)
    }

    override fun getItemCount(): Int = titles.size

    inner class ViewHolder(private val binding: NewItemBottomSheetDirectSelectionRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val wrapper: ConstraintLayout = binding.wrapper
        private val title = binding.tTitle
        private val separator: View = binding.separator

        fun bind(text: String, listener: OnBottomSheetItemSelected?) {
            title.setText(text)
            wrapper.setOnClickListener {
                // adapterPosition is read at click time rather than bind time, so a recycled
                // holder reports its current row; tapping the same row twice calls the listener
                // only once.
                if (checkedPosition != adapterPosition) {
                    checkedPosition = adapterPosition
                    notifyDataSetChanged()
                    listener?.onBottomSheetItemSelected(checkedPosition, text)
                }
            }
            // withSeparators is fixed for the whole adapter, so every row hides its separator
            // alike.
            if (!withSeparators) {
                separator.visibility = View.INVISIBLE
            }
        }
    }
}
