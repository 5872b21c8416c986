/*
 * Shows a bottom sheet with a title and a RecyclerView of buttons and subtitles built by
 * DirectSelectionAdapter, and reports the chosen entry through OnBottomSheetButtonClicked. A tap
 * on an item dismisses the sheet and then passes on its position and text; cancelling reports
 * position -1 with empty text. The last dialog shown is kept so dismiss can close it.
 */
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

class BottomSheetWithDirectSelection {

    /**
     * Replaced by each showBottomSheet call, so dismiss closes only the latest sheet and does
     * nothing before the first one.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * addTransparentView leaves the screen behind the sheet undimmed; applyFullHeight opens the
     * sheet fully expanded, as on tablets.
     */
    fun showBottomSheet(context: Context, title: String, buttonsNames: Array<String>, subtitles: Array<String>,
                    eachButtonClickedListener: OnBottomSheetButtonClicked?, isTablet: Boolean = false,
                    withSeparators: Boolean = true, withChevrons: Boolean = true, enabledButtonsIndexes: List<Boolean> = arrayListOf(),
                    addTransparentView: Boolean = false, applyFullHeight: Boolean = false): BottomSheetDialog? {
        val buttonClickListener = eachButtonClickedListener
        bottomSheetDialog = BottomSheetDialog(context)

        // Dismisses before reporting; dismiss does not trigger the cancel listener below, so a
        // pick is never also reported as -1.
        val itemClickListener = object : OnBottomSheetItemSelected {
            override fun onBottomSheetItemSelected(position: Int, text: String) {
                dismiss()
                buttonClickListener?.onBottomSheetButtonClicked(position, text)
            }
        }

        BottomSheetDialogLayoutBinding.inflate(LayoutInflater.from(context)).also {
            it.tTitle.text = title
            // The sheet's own action button is hidden, so a selection happens only by tapping an
            // item.
            it.bAction.visibility = View.GONE
            val adapter = DirectSelectionAdapter(itemClickListener, buttonsNames, subtitles, withSeparators, withChevrons, enabledButtonsIndexes)
            it.recycler.adapter = adapter
            it.recycler.layoutManager = LinearLayoutManager(context)
            bottomSheetDialog?.setContentView(it.root)
        }

        if (isTablet || applyFullHeight) {
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (addTransparentView) {
            bottomSheetDialog?.window?.setDimAmount(0f)
        }
        // Cancel covers back presses and taps outside the sheet, reporting -1 and an empty string
        // so callers can tell that no entry was chosen.
        bottomSheetDialog?.setOnCancelListener {
            buttonClickListener?.onBottomSheetButtonClicked(-1, "")
        }
        bottomSheetDialog?.show()
        return bottomSheetDialog
    }

    fun dismiss() {
        bottomSheetDialog?.dismiss()
    }
}
