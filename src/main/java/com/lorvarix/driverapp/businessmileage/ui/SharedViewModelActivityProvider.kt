/*
 * Supplies the fragment's host activity on demand; requireActivity throws if the fragment is
 * detached.
 */
package com.lorvarix.driverapp.businessmileage.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class SharedViewModelActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
