/*
 * Supplies the fragment's host activity whenever the function is called; requireActivity throws if
 * the fragment is not attached.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(private val fragment: Fragment): () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
