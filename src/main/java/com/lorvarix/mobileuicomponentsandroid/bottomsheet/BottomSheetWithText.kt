/*
 * Shows a bottom sheet with a title, a detail text and a button that only dismisses it, and
 * reports nothing back to the caller. The peek height is set to the content's measured height. If
 * the root is already laid out this happens at once; otherwise it happens on the root's first
 * layout change. Tablets open the sheet fully expanded.
 */
package com.lorvarix.mobileuicomponentsandroid.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorvarix.mobileuicomponentsandroid.databinding.BottomSheetTextDialogLayoutBinding

class BottomSheetWithText {

    fun showBottomSheet(
        context: Context,
        title: String,
        detail: String,
        buttonText: String = "",
        isTablet: Boolean = false
    ) {

        val dialog = BottomSheetDialog(context)

        val binding = BottomSheetTextDialogLayoutBinding.inflate(LayoutInflater.from(context))
        binding.tTitle.text = title
        binding.tDetail.text = detail
        binding.bAction.text = buttonText
        binding.bAction.setOnClickListener {
            dialog.dismiss()
        }

        // measuredHeight is read directly only when a measure pass has already happened. A freshly
        // inflated view usually has not been measured yet, and its height would read as 0.
        if (binding.bottomSheetDialogRoot.isLaidOut && !binding.bottomSheetDialogRoot.isLayoutRequested) {
            val peekHeight = binding.bottomSheetDialogRoot.measuredHeight
            dialog.behavior.peekHeight = peekHeight
        } else {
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
                    // The listener removes itself on its first call, so the peek height is set
                    // once and later layout changes do not reset it.
                    view.removeOnLayoutChangeListener(this)
                    dialog.behavior.peekHeight = view.measuredHeight
                }
            })
        }

        dialog.setContentView(binding.root)

        // On tablets the sheet opens fully expanded
        if (isTablet) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.show()
    }

}
