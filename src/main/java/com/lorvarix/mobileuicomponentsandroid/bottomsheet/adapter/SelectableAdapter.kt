package com.lorvarix.mobileuicomponentsandroid.bottomsheet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetItemSelected
import com.lorvarix.mobileuicomponentsandroid.databinding.ItemBottomSheetRowBinding

/**
 * The adapter class which inflates the selectable rows shown in a bottom sheet list
 * @param listener The listener we want to pass to the adapter, notified when a new row is selected
 * @property initialSelection The initially checked position
 * @property dataSet The data we want to show in the corresponding views
 */
class SelectableAdapter(
    private val listener: OnBottomSheetItemSelected?,
    private val dataSet: Array<String>,
    private val initialSelection: Int? = null,
) : RecyclerView.Adapter<SelectableAdapter.ViewHolder>() {

    /**
     * null means no row starts checked. The value is not range-checked, and one outside dataSet
     * leaves every row unchecked.
     */
    private var checkedPosition: Int = initialSelection ?: RecyclerView.NO_POSITION

    /**
     * Create the view we want to show in the recyclerview
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBottomSheetRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position is always below dataSet.size, because getItemCount returns that size.
        holder.bind(dataSet[position], listener)
    }

    override fun getItemCount(): Int = dataSet.size

    /**
     * The ViewHolder which we can use to control the view elements from with code
     * This means that we can use the inflated views under `binding` to control properties
     * like titles etc..
     */
    inner class ViewHolder(private val binding: ItemBottomSheetRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val wrapper: ConstraintLayout = binding.wrapper
        private val title = binding.tTitle
        private val separator: View = binding.separator
        private val checkmark: AppCompatImageView = binding.checkmark

        fun bind(text: String, listener: OnBottomSheetItemSelected?) {
            title.text = text
            wrapper.setOnClickListener {
                // Clicks on the checked row are ignored. notifyDataSetChanged rebinds every row,
                // so the previous row loses its checkmark before the listener is told.
                if (checkedPosition != adapterPosition) {
                    checkedPosition = adapterPosition
                    notifyDataSetChanged()
                    listener?.onBottomSheetItemSelected(checkedPosition, text)
                }
            }
            // This is recomputed on every bind, because a recycled holder still carries the state
            // of the row it showed before.
            title.isSelected = checkedPosition == adapterPosition
            if (title.isSelected) {
                checkmark.visibility = View.VISIBLE
            } else {
                checkmark.visibility = View.GONE
            }
        }
    }
}
