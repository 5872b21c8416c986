package com.lorvarix.mobileuicomponentsandroid.bottomsheet.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvarix.mobileuicomponentsandroid.R
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetItemSelected
import com.lorvarix.mobileuicomponentsandroid.databinding.ItemBottomSheetMultilineItemRowBinding

import java.util.ArrayList

/**
 * The adapter class which inflates the rows shown in a bottom sheet list
 * @param listener The listener we want to pass to the adapter, notified when an enabled row is clicked
 * @param titles The Titles which we want to show in the corresponding views
 * @param descriptions The description for the title
 * @param withSeparators Whether the separator of the row stays visible
 * @param withChevrons Whether a chevron is shown on the row
 * @param enabledPositions Enabled state per position; positions without an entry are enabled
 */
class DirectSelectionAdapter(
    private val listener: OnBottomSheetItemSelected?,
    private val titles: Array<String>,
    private val descriptions: Array<String>,
    private val withSeparators: Boolean,
    private val withChevrons: Boolean = true,
    private val enabledPositions: List<Boolean> = ArrayList(),
) : RecyclerView.Adapter<DirectSelectionAdapter.ViewHolder>() {

    /**
     * Starts as NO_POSITION (-1), so the first click on any enabled row always counts as a new
     * selection. A repeated click on the checked row is ignored.
     */
    private var checkedPosition: Int = RecyclerView.NO_POSITION

    /**
     * Create the view we want to show in the recyclerview
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemBottomSheetMultilineItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val title = if (position < titles.size) {
            titles[position]
        } else {
            ""
        }
        // descriptions may be shorter than titles. A missing entry becomes "", which hides the
        // description view in bind.
        val description = if (position < descriptions.size) {
            descriptions[position]
        } else {
            ""
        }
        // A missing entry means enabled, so the default empty list leaves every row enabled.
        val enabled = if (enabledPositions.size > position) {
            enabledPositions[position]
        } else {
            true
        }
        holder.bind(holder.itemView.context, title, description, enabled, listener)
    }

    /**
     * The row count follows titles only, so extra descriptions or enabled entries are never shown.
     */
    override fun getItemCount(): Int = titles.size

    inner class ViewHolder(private val binding: ItemBottomSheetMultilineItemRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val wrapper: ConstraintLayout = binding.wrapper
        private val title = binding.tTitle
        private val description = binding.tDescription
        private val separator: View = binding.separator
        private val chevron: AppCompatImageView = binding.icon

        fun bind(
            context: Context,
            text: String,
            desc: String,
            isEnabled: Boolean,
            listener: OnBottomSheetItemSelected?
        ) {
            title.text = text
            if (isEnabled) {
                title.setTextColor(context.getColor(R.color.newTextPrimary))
            } else {
                title.setTextColor(context.getColor(R.color.newTextDisabled))
            }
            if (desc.isNotEmpty()) {
                description.text = desc
                description.visibility = View.VISIBLE
            } else {
                description.visibility = View.GONE
            }
            // Only enabled rows get a click listener from this call.
            if (isEnabled) {
                wrapper.setOnClickListener {
                    if (checkedPosition != adapterPosition) {
                        // The new position is stored before the rebind, so every row is redrawn
                        // against it. The listener then gets that position and this row's title.
                        checkedPosition = adapterPosition
                        notifyDataSetChanged()
                        listener?.onBottomSheetItemSelected(checkedPosition, text)
                    }
                }
            } else {
                wrapper.setOnClickListener(null)
            }
            // INVISIBLE keeps the separator's space, so rows are the same height with or without
            // separators.
            if (!withSeparators) {
                separator.visibility = View.INVISIBLE
            }
            if (withChevrons) {
                chevron.visibility = View.VISIBLE
                if (isEnabled) {
                    // SRC_IN replaces the icon's colours with the text colour but keeps its shape
                    // and alpha. This makes the chevron match the title's enabled or disabled
                    // colour.
                    chevron.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.newTextPrimary
                        ), PorterDuff.Mode.SRC_IN
                    )
                } else {
                    chevron.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.newTextDisabled
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            } else {
                // INVISIBLE keeps the chevron's space, so the title's width does not change.
                chevron.visibility = View.INVISIBLE
            }
        }
    }
}
