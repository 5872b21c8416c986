package com.lorvarix.driverapp.base

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/**
 * Base of the app's fragments: the system back goes to onBackPressed, and safeNavigate runs a
 * navigation action only while the controller still stands on the given destination, so a second
 * tap or a late callback does not navigate twice.
 */
open class BaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            },
        )
    }

    /** Default back: up in the navigation graph, or out of the activity at its start. */
    open fun onBackPressed() {
        if (!findNavController().navigateUp()) requireActivity().finish()
    }

    fun safeNavigate(
        navController: NavController,
        currentNavControllerDestination: Int,
        actionId: Int,
        args: Bundle? = null,
    ) {
        if (navController.currentDestination?.id == currentNavControllerDestination) {
            navController.navigate(actionId, args)
        }
    }

    @JvmName("safeNavigateFrom")
    fun NavController.safeNavigate(
        currentDestinationId: Int,
        targetDestinationId: Int,
        bundle: Bundle? = null,
    ) = safeNavigate(this, currentDestinationId, targetDestinationId, bundle)
}
