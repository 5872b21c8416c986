package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Extension property helper that is used by [sharedViewModel] delegate function */
public val Fragment.getActivityObject: () -> FragmentActivity
    get() = { requireActivity() }
