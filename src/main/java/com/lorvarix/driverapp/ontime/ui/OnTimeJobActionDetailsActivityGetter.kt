package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Extension property helper that is used by [activityViewModel] delegate function */
public val Fragment.getActivity: () -> FragmentActivity
    get() = { requireActivity() }
