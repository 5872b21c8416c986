/*
 * Supplies the fragment's host activity on every call through requireActivity, which throws if the
 * fragment is not attached to an activity.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class ActivityProvider(
    private val fragment: Fragment,
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
