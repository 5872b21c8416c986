/*
 * Shows a modal bottom sheet with an info title and an optional description. newInstance packs
 * both strings into the fragment arguments, and onCreate reads them back and applies the sheet
 * style. onViewCreated then writes them into the inflated layout and configures the sheet
 * behaviour.
 */
package com.lorvarix.driverapp.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.databinding.InfoBottomsheetBinding

class InfoBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; the binding getter throws if it is read before then.
     */
    private var viewBinding: InfoBottomsheetBinding? = null
    private val binding get() = viewBinding!!

    private var infoMsg: String? = null
    private var infoDesc: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.InfoBottomSheetModalStyle)
        infoMsg = arguments?.getString(INFO_TITLE)
        // Requires a description argument; newInstance always stores one, empty by default, and a
        // blank value only hides the description view.
        infoDesc = arguments?.getString(INFO_DESC)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = InfoBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.InfoMsg.text = infoMsg

        if (infoDesc.isNotBlank()) {
            binding.InfoDescription.text = infoDesc
            binding.InfoDescription.isVisible = true

            // A bottom padding of 32 raw pixels separates the title from the visible description.
            binding.InfoMsg.setPadding(
                binding.InfoMsg.paddingLeft,
                binding.InfoMsg.paddingTop,
                binding.InfoMsg.paddingRight,
                32
            )
        } else {
            binding.InfoDescription.isVisible = false
        }
        behaviour.expandedOffset = 50
        behaviour.isFitToContents = true
    }

    /**
     * The cast is made on first use, in onViewCreated, after the dialog exists.
     */
    private val behaviour: BottomSheetBehavior<FrameLayout> by lazy {
        (dialog as BottomSheetDialog).behavior
    }

    companion object {
        const val INFO_TITLE = "info_title "
        const val INFO_DESC = "info_desc"

        /**
         * The arguments survive fragment recreation.
         */
        fun newInstance(info: String, description: String = ""): InfoBottomSheet {
            val fragment = InfoBottomSheet()
            val args = Bundle()
            args.putString(INFO_TITLE, info)
            args.putString(INFO_DESC, description)
            fragment.arguments = args

            return fragment
        }
    }
}
