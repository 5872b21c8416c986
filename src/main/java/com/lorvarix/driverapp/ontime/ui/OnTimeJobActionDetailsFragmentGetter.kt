package com.lorvarix.driverapp.ontime.ui

import androidx.fragment.app.Fragment

/** Extension property helper that is used by [viewModel] delegate function */
public val Fragment.getFragment: () -> Fragment
    get() = { this }
