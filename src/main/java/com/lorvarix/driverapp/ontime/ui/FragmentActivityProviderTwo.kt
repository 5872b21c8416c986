/*
 * Exposes the fragment's host activity as a function value, resolved fresh on every call and
 * throwing while detached.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProviderTwo(private val fragment: Fragment): () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
