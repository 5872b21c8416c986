/*
 * Shows a bottom sheet with a title, a subtitle and a list of options built by
 * NewDirectSelectionAdapter. Picking an option closes the sheet and reports its position and text.
 * The dialog is kept in a property so dismiss() can close it from the item callback, from a tap on
 * the title, or from outside the class. Cancelling, for example by tapping outside the sheet,
 * reports position -1 with empty text instead.
 */
package com.lorvarix.mobileuicomponentsandroid.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.adapter.NewDirectSelectionAdapter
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetButtonClicked
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetItemSelected
import com.lorvarix.mobileuicomponentsandroid.databinding.NewBottomSheetDialogLayoutBinding

class NewBottomSheetWithDirectSelection {

    /**
     * Replaced on each showBottomSheet call, so dismiss() acts only on the most recently created
     * dialog.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    fun showBottomSheet(
        context: Context,
        mainTitle: String,
        subtitle: String,
        titles: Array<String>,
        buttonClickListener: OnBottomSheetButtonClicked?,
        isTablet: Boolean = false,
        withSeparators: Boolean = true
    ) {

        bottomSheetDialog = BottomSheetDialog(context)

        val itemClickListener: OnBottomSheetItemSelected = object : OnBottomSheetItemSelected {

            override fun onBottomSheetItemSelected(position: Int, text: String) {
                // The sheet is closed before the caller is notified. dismiss() does not fire the
                // cancel listener, so a selection is reported once and never also as -1.
                dismiss()
                buttonClickListener?.onBottomSheetButtonClicked(position, text)
            }
        }

        val binding = NewBottomSheetDialogLayoutBinding.inflate(LayoutInflater.from(context))
        binding.tTitle.text = mainTitle
        binding.tSubtitle.text = subtitle
        // Tapping the title closes the sheet without any callback, because dismiss does not fire
        // the cancel listener.
        binding.tTitle.setOnClickListener {
            dismiss()
        }

        val adapter = NewDirectSelectionAdapter(listener = itemClickListener, titles = titles, withSeparators=withSeparators)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(context)

        bottomSheetDialog?.setContentView(binding.root)

        // On tablets the sheet opens fully expanded
        if (isTablet) {
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // on cancel, e.g. a click outside the bottom sheet area
        bottomSheetDialog?.setOnCancelListener {

            // report the cancellation with position -1 and empty text
            buttonClickListener?.onBottomSheetButtonClicked(-1, "")
        }

        bottomSheetDialog?.let {

            it.show()
        }
    }


    /**
     * Does nothing when showBottomSheet has not created a dialog yet.
     */
    fun dismiss() {
        bottomSheetDialog?.dismiss()
    }
}
