/*
 * Shows an editable list of purpose strings in a RecyclerView, optionally followed by one extra
 * row for typing a new purpose. Existing rows write edits back into items and report the whole
 * list through the listener, while blank text or the delete icon passes on a copy without that
 * row. toggleAddMode shows or hides the extra row, and that row appends a non-blank entry, leaves
 * add mode and notifies the listener. isAddMode and lastAdded are shared by the adapter and both
 * holders, so the row count and row types follow them.
 */
package com.lorvarix.driverapp.home.ui.settings.adapter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.lorvarix.driverapp.databinding.ItemAddPurposeBinding
import com.lorvarix.driverapp.databinding.ItemPurposeBinding
import com.lorvarix.driverapp.home.ui.settings.interfaces.OnPurposesUpdatedListener

class PurposeAdapter(
    var items : ArrayList<String>,
    val listener: OnPurposesUpdatedListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var VIEW_TYPE_PURPOSE = 0
    private val VIEW_TYPE_ADD_PURPOSE = 1

    /**
     * When true, one extra row for a new purpose follows the items, and it is always the last row.
     */
    private var isAddMode = false

    /**
     * Text last appended from the add row; reset to empty each time add mode is entered.
     */
    private var lastAdded = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_PURPOSE) {
            val binding = ItemPurposeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = ViewHolderPurpose(binding)
        } else {
            val binding = ItemAddPurposeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = ViewHolderAddPurpose(binding)
        }
        return viewHolder
    }

    /**
     * In add mode the count is one more than items, e.g. 3 purposes give 4 rows.
     */
    override fun getItemCount(): Int = items.size + (if (isAddMode) 1 else 0)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is ViewHolderPurpose -> holder.bind(position)
        is ViewHolderAddPurpose -> holder.bind(position)
        else -> Unit
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 items in add mode, itemCount is 4, so only position 3 gets the add-row type and
        // every other position maps to an entry of items.
        return if (isAddMode && (position == (itemCount - 1))) {
            VIEW_TYPE_ADD_PURPOSE
        } else {
            VIEW_TYPE_PURPOSE
        }
    }

    /**
     * Flips add mode and redraws every row so the extra row appears or disappears.
     */
    fun toggleAddMode() {
        isAddMode = !isAddMode
        if (isAddMode) lastAdded = ""
        try {
            notifyDataSetChanged()
        } catch (ex: Exception) { }
    }

    inner class ViewHolderPurpose(private val binding: ItemPurposeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.purpose.setText(items[position])
            // The divider is hidden on the first row only.
            if (position == 0) {
                binding.divider.visibility = View.INVISIBLE
            } else {
                binding.divider.visibility = View.VISIBLE
            }

            // Done on the keyboard commits the text: blank text removes the row, otherwise a
            // changed value is stored into items in place and the full list is reported; returning
            // true consumes the action.
            binding.purpose.setOnEditorActionListener { _, actionID, _ ->
                if (actionID == EditorInfo.IME_ACTION_DONE) {
                    val editedText = binding.purpose.text.toString()
                    if (editedText.isBlank()) {
                        deleteItem(position)
                    } else {
                        if (items[position] != editedText) {
                            items[position] = binding.purpose.text.toString()
                            listener?.updatePurposes(items)
                        }
                    }
                    true
                } else {
                    false
                }
            }

            // Leaving the field commits the same way as Done, so an edit is kept even without
            // pressing it.
            binding.purpose.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    val editedText = binding.purpose.text.toString()
                    if (editedText.isBlank()) {
                        deleteItem(position)
                    } else {
                        if (items[position] != editedText) {
                            items[position] = editedText
                            listener?.updatePurposes(items)
                        }
                    }
                }
            }

            binding.deleteIcon.setOnClickListener {
                // Moving focus onto the icon takes it from the text field, whose focus-loss
                // handling can then run before the delete.
                binding.deleteIcon.requestFocus()
                deleteItem(position)
            }
        }

        /**
         * Builds a copy of items without the given position and hands it to the listener; the
         * adapter's own list is not changed here.
         */
        private fun deleteItem(position: Int) {
            val newItems = ArrayList<String>()
            newItems.addAll(items)
            newItems.removeAt(position)
            listener?.updatePurposes(newItems)
        }
    }

    inner class ViewHolderAddPurpose(private val binding: ItemAddPurposeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("ClickableViewAccessibility")
        fun bind(position: Int) {
            binding.purpose.setText("")

            if (position == 0) {
                binding.divider.visibility = View.INVISIBLE
            } else {
                binding.divider.visibility = View.VISIBLE
            }

            // The new row takes focus when bound so typing can start at once.
            binding.purpose.requestFocus()
            binding.purpose.setOnEditorActionListener { _, actionID, _ ->
                if (actionID == EditorInfo.IME_ACTION_DONE) {
                    evaluateAddedItem()
                    true
                } else {
                    false
                }
            }

            binding.purpose.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    evaluateAddedItem()
                }
            }

            binding.deleteIcon.setOnClickListener {
                binding.deleteIcon.requestFocus()
                deleteItem()
            }
        }

        /**
         * Blank text cancels add mode. lastAdded is cleared when add mode starts, so within one add
         * session text equal to the previous addition is ignored.
         */
        private fun evaluateAddedItem() {
            val manuallyAdded = binding.purpose.text.toString()
            if (manuallyAdded.isBlank()) {
                deleteItem()
            } else {
                // Both the editor action and the focus loss fire; add the text only once
                if (lastAdded == manuallyAdded) return
                // items grows in place and that same list is reported. With 3 items in add mode
                // there are 4 rows; after adding, 4 items without add mode still give 4 rows.
                items.add(manuallyAdded)
                lastAdded = manuallyAdded
                isAddMode = false
                listener?.addModeIsDone()
                listener?.updatePurposes(items)
            }
        }

        /**
         * Leaves add mode without touching items, which drops the extra row from the count, and
         * tells the listener.
         */
        private fun deleteItem() {
            isAddMode = false
            listener?.addModeIsDone()
            // Refreshes after the current pass, so a focus loss during layout does not fail.
            Handler(Looper.getMainLooper()).post {
                try {
                    notifyDataSetChanged()
                } catch (ex: Exception) { }
            }
        }
    }
}
