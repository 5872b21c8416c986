package com.lorvarix.mobileuicomponentsandroid.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.adapter.DirectSelectionAdapter
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetButtonClicked
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetItemSelected
import com.lorvarix.mobileuicomponentsandroid.databinding.BottomSheetDialogLayoutBinding

/**
 * Each call replaces the stored dialog, so dismiss() closes only the most recent sheet.
 */
class BottomSheetWithDirectSelection {

    private var bottomSheetDialog: BottomSheetDialog? = null

    fun showBottomSheet(context: Context, mainTitle: String, titles: Array<String>, descriptions: Array<String>,
                    buttonClickListener: OnBottomSheetButtonClicked?, isTablet: Boolean = false,
                    withSeparators: Boolean = true, withChevrons: Boolean = true, enabledPositions: ArrayList<Boolean> = arrayListOf()): BottomSheetDialog? {
        bottomSheetDialog = BottomSheetDialog(context)

        val itemClickListener = object : OnBottomSheetItemSelected {
            override fun onBottomSheetItemSelected(position: Int, text: String) {
                // dismiss() does not fire the cancel listener, so choosing an item never also
                // reports -1.
                dismiss()
                buttonClickListener?.onBottomSheetButtonClicked(position, text)
            }
        }

        BottomSheetDialogLayoutBinding.inflate(LayoutInflater.from(context)).also {
            it.tTitle.text = mainTitle
            it.bAction.visibility = View.GONE
            val adapter = DirectSelectionAdapter(itemClickListener, titles, descriptions, withSeparators, withChevrons, enabledPositions)
            it.recycler.adapter = adapter
            it.recycler.layoutManager = LinearLayoutManager(context)
            bottomSheetDialog?.setContentView(it.root)
        }

        // On tablets the sheet opens fully expanded. Otherwise it keeps the default collapsed
        // state.
        if (isTablet) {
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        bottomSheetDialog?.setOnCancelListener {
            // Cancelling, by back press or an outside tap, reports position -1 with empty text.
            buttonClickListener?.onBottomSheetButtonClicked(-1, "")
        }
        bottomSheetDialog?.show()
        // Returned so callers can hold or dismiss the dialog themselves.
        return bottomSheetDialog
    }

    fun dismiss() {
        bottomSheetDialog?.dismiss()
    }
}
