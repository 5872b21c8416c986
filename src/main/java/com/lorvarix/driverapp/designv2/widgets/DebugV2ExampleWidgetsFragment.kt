package com.lorvarix.driverapp.designv2.widgets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity

class DebugV2ExampleWidgetsFragment : BaseFragment() {

    /**
     * Back and the close button both end up in onBackPressed, so both leave this screen the same
     * way.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                V2ExampleWidgetsPage(
                    onCloseClick = { onCloseClick() },
                )
            }
        }
    }

    private fun onCloseClick() {
        onBackPressed()
    }

    /**
     * Both paths return to ComposeActivity. CLEAR_TOP finishes the activities above an existing
     * instance in the task instead of stacking a new one over this screen.
     */
    override fun onBackPressed() {
        requireContext().startActivity(Intent(requireContext(), ComposeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }
}
