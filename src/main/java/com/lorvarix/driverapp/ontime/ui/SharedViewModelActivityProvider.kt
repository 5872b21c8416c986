/*
 * Returns the fragment's host activity on each call. requireActivity throws if the fragment is not
 * attached.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class SharedViewModelActivityProvider(
    private val fragment: Fragment,
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
