/*
 * Returns the very fragment it was built with on every call.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment

private class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
