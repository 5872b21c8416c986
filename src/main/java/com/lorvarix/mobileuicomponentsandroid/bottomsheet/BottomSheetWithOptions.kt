package com.lorvarix.mobileuicomponentsandroid.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.adapter.SelectableAdapter
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetButtonClicked
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetItemSelected
import com.lorvarix.mobileuicomponentsandroid.databinding.BottomSheetDialogLayoutBinding

/**
 * Lists selectable options. Tapping one dismisses the sheet and reports its position and text.
 */
class BottomSheetWithOptions {

    fun showBottomSheet(
        context: Context,
        title: String?,
        items: Array<String>,
        buttonText: String = "",
        buttonClickListener: OnBottomSheetButtonClicked?,
        initialPosition: Int? = null,
        isTablet: Boolean = false
    ) {

        val dialog = BottomSheetDialog(context)

        // dismiss the dialog and forward the selection to the caller's listener

        val itemClickListener: OnBottomSheetItemSelected = object : OnBottomSheetItemSelected {

            override fun onBottomSheetItemSelected(position: Int, text: String) {

                // The sheet is dismissed before the caller's listener runs.
                dialog.dismiss()
                buttonClickListener?.onBottomSheetButtonClicked(position, text)
            }
        }


        val binding = BottomSheetDialogLayoutBinding.inflate(LayoutInflater.from(context))

        title.let {
            // A null or empty title hides the title view, so it takes no space.
            if (!title.isNullOrEmpty()) {
                binding.tTitle.visibility = View.VISIBLE
                binding.tTitle.text = title
            } else {
                binding.tTitle.visibility = View.GONE
            }
        }

        binding.bAction.text = buttonText
        // The button is always hidden here. Selection happens only by tapping a row, and
        // buttonText has no visible effect.
        binding.bAction.visibility = View.GONE

        val adapter = SelectableAdapter(
            listener = itemClickListener,
            dataSet = items,
            initialSelection = initialPosition
        )
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(context)

        // Set the peek height to the measured height of the content
        if (binding.bottomSheetDialogRoot.isLaidOut && !binding.bottomSheetDialogRoot.isLayoutRequested) {
            // A view just inflated has had no layout pass, so the listener branch below is the
            // usual path.
            val peekHeight = binding.bottomSheetDialogRoot.measuredHeight
            dialog.behavior.peekHeight = peekHeight
        } else {
            // If the view has not been laid out, yet, this method is invoked before a measure pass and your peek height is going to be 0. To avoid such biased peek height, we should initialize it on OnLayoutChangeListener()
            binding.bottomSheetDialogRoot.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on the first callback, so the peek height is set once and later
                    // relayouts leave it unchanged.
                    view.removeOnLayoutChangeListener(this)
                    dialog.behavior.peekHeight = view.measuredHeight
                }
            })
        }

        // Content is set after the listener is attached. The first layout then follows show().
        dialog.setContentView(binding.root)

        // On tablets the sheet opens fully expanded
        if (isTablet) {
            // Otherwise the sheet opens at its peek height.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.show()
    }

}
