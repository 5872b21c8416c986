/*
 * Shows the failure result for the vehicle held in the shared VehicleSearchViewModel and gives the
 * driver two ways out. Select another vehicle and back pop this destination off the navigation
 * back stack, which returns to whatever navigated here. Contact manager and close both start
 * ComposeActivity in a new, cleared task and finish this activity. Unlike the confirmation screen,
 * this path does not request a driver refresh.
 */
package com.lorvarix.driverapp.vehicleassignment.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.databinding.FragmentAssignmentErrorConfirmationBinding
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.vehicleassignment.viewmodel.VehicleSearchViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Shown when the server refused the assignment (code 12004): the driver can go back and pick
 * another vehicle, or leave for home and settle it with the fleet manager.
 */
class AssignmentErrorConfirmationFragment : BaseFragment() {

    private var _binding: FragmentAssignmentErrorConfirmationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because the !! throws while _binding is
     * null.
     */
    private val binding get() = _binding!!

    private val vehicleSearchViewModel: VehicleSearchViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAssignmentErrorConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vehicle = vehicleSearchViewModel.getSelectedVehicle()
        binding.title.text = getString(R.string.vehicle_assignment_failed_title)
        // The name falls back to the registration and then to an empty string when no vehicle is
        // selected. This screen passes false here, where the confirmation screen passes true.
        binding.resultWidget.setupView(
            vehicle?.name ?: vehicle?.registration ?: "",
            getString(R.string.vehicle_assignment_failed_description),
            false,
        )
        // Each of these two buttons pops exactly one entry, so the driver lands back on the
        // previous destination with the shared view model still intact.
        binding.selectAnotherVehicle.setOnClickListener { findNavController().popBackStack() }
        binding.back.setOnClickListener { findNavController().popBackStack() }
        binding.contactManager.setOnClickListener { returnToHome() }
        binding.close.setOnClickListener { returnToHome() }
    }

    private fun returnToHome() {
        // CLEAR_TASK with NEW_TASK empties the task before ComposeActivity starts, and finish()
        // ends this activity as well.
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
        // may live on.
        _binding = null
    }
}
