/*
 * Returns the fragment's host activity on each call. requireActivity throws if the fragment is
 * detached.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class SharedActivityProvider(
    private val fragment: Fragment,
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
