/*
 * Hosts one of several debug or settings fragments chosen by a string intent extra, added only on
 * first creation. The companion holds the extra key and the tag values matched against it. Back
 * navigation removes the hosted fragment, relaunches ComposeActivity with FLAG_ACTIVITY_CLEAR_TOP
 * and finishes through default handling.
 */
package com.lorvarix.driverapp.home.ui.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseActivity
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.designv2.widgets.DebugV2ExampleWidgetsFragment

class DebugToolsActivity : BaseActivity() {

    // Bundle key for which fragment to show, values are found below
    companion object {
        val SHOW_FRAGMENT = "show_fragment"
        val DEBUG_TOOLS_FRAGMENT_TAG = "DebugToolsFragment"
        val ACCOUNT_SETTINGS_FRAGMENT_TAG = "AccountSettingsFragment"
        val EXAMPLE_WIDGETS_FRAGMENT_TAG = "ExampleWidgetsFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_tools)

        // After recreation the FragmentManager already restores the hosted fragment, so this block
        // runs only on first creation and does not swap in a fresh instance.
        if (savedInstanceState == null) {
            // Default to the account settings fragment if no bundle key found
            val fromExtraFragment: BaseFragment = when (intent.getStringExtra(SHOW_FRAGMENT)) {
                DEBUG_TOOLS_FRAGMENT_TAG -> DebugToolsFragment()
                EXAMPLE_WIDGETS_FRAGMENT_TAG -> DebugV2ExampleWidgetsFragment()
                else -> AccountSettingsFragment()
            }
            supportFragmentManager.beginTransaction().run {
                replace(R.id.activity_debug_tools, fromExtraFragment, ACCOUNT_SETTINGS_FRAGMENT_TAG)
                commit()
            }
        }
    }

    override fun onBackPressed() {
        val fragment = this.findViewById<FragmentContainerView?>(R.id.activity_debug_tools)
        supportFragmentManager.beginTransaction().apply {
            // Throws when the container id is missing from the layout.
            remove(fragment!!.getFragment())
            commitAllowingStateLoss()
        }
        startActivity(
            Intent(this,
                ComposeActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        super.onBackPressed()
    }
}
