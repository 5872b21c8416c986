/*
 * Shows the success result for the vehicle held in the shared VehicleSearchViewModel, then sends
 * the driver home. Confirm, close and the back press all go through returnToHome. That method asks
 * the view model to refresh driver info, starts ComposeActivity in a new, cleared task and
 * finishes the current activity.
 */
package com.lorvarix.driverapp.vehicleassignment.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.databinding.FragmentAssignmentConfirmationBinding
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.vehicleassignment.viewmodel.VehicleSearchViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Shown after the chosen vehicle was assigned to the driver; confirm or close goes back home,
 * which then shows that vehicle.
 */
class AssignmentConfirmationFragment : BaseFragment() {

    private var _binding: FragmentAssignmentConfirmationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because the !! throws while _binding is
     * null.
     */
    private val binding get() = _binding!!

    /**
     * Koin gives this screen the activity-scoped instance, so it sees the vehicle that the search
     * screen selected.
     */
    private val vehicleSearchViewModel: VehicleSearchViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAssignmentConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vehicle = vehicleSearchViewModel.getSelectedVehicle()
        binding.title.text = getString(R.string.vehicle_assignment_confirmed_title)
        // The label prefers the vehicle's name, then its registration, and is an empty string when
        // no vehicle is selected. This screen passes true here, and the error screen passes false.
        binding.resultWidget.setupView(
            vehicle?.name ?: vehicle?.registration ?: "",
            getString(R.string.vehicle_assignment_confirmed_description),
            true,
        )
        binding.confirm.setOnClickListener { returnToHome() }
        binding.close.setOnClickListener { returnToHome() }
    }

    override fun onBackPressed() {
        returnToHome()
    }

    private fun returnToHome() {
        // The refresh is requested before the new activity starts and before this activity is
        // finished.
        vehicleSearchViewModel.refreshDriverInfo()
        // NEW_TASK together with CLEAR_TASK empties the existing task first, so ComposeActivity
        // becomes its only activity and back cannot return to the assignment screens.
        startActivity(
            Intent(requireActivity(), ComposeActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        )
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be released while the fragment instance
        // itself may live on.
        _binding = null
    }
}
