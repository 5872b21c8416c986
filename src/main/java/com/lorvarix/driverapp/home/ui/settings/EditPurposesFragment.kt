/*
 * Shows and edits the journey purposes for one category, business or personal, picked by the
 * "journey_classification" argument and defaulting to business. The list is read from the
 * activity-shared AccountSettingsViewModel into a PurposeAdapter, which receives this fragment as
 * its OnPurposesUpdatedListener. When the adapter reports a change through updatePurposes, the
 * list is written back to the view model field for the same category and the adapter is rebuilt.
 * The header plus button starts add mode and stays disabled until addModeIsDone or updatePurposes
 * re-enables it based on the list size.
 */
package com.lorvarix.driverapp.home.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.databinding.FragmentEditPurposesBinding
import com.lorvarix.driverapp.home.ui.settings.adapter.PurposeAdapter
import com.lorvarix.driverapp.home.ui.settings.interfaces.OnPurposesUpdatedListener
import com.lorvarix.driverapp.home.viewmodel.settings.AccountSettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EditPurposesFragment : BaseFragment(), OnPurposesUpdatedListener {
    private var _binding: FragmentEditPurposesBinding? = null
    private val binding get() = _binding!!
    private val accountSettingsViewModel: AccountSettingsViewModel by sharedViewModel()

    private var category: String = JourneyCategory.BUSINESS.category


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentEditPurposesBinding.inflate(inflater, container, false)
        // Read here, before onViewCreated, because setupHeader and setupViews both branch on
        // category; any value other than the business string is treated as personal.
        category = arguments?.getString("journey_classification") ?: JourneyCategory.BUSINESS.category
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setupViews()
        setupListeners()
    }

    override fun onBackPressed() {
        safeNavigate(findNavController(), R.id.editPurposesFragment, R.id.accountSettingsFragment)
    }

    private fun setupHeader() {
        binding.headerTitle.setText(
            if (category == JourneyCategory.BUSINESS.category) R.string.account_settings_business_journey_purpose
            else R.string.account_settings_personal_journey_purpose
        )
    }

    /**
     * When the view model holds no array for the category, the list starts as one empty string, so
     * the adapter gets a single blank entry.
     */
    private fun setupViews() {
        val purposes = if (category == JourneyCategory.BUSINESS.category){
            accountSettingsViewModel.businessPurposes
        }else{
            accountSettingsViewModel.personalPurposes
        } ?: arrayOf("")

        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // toList plus ArrayList gives the adapter its own mutable list, so edits do not reach the
        // view model array until updatePurposes writes them back.
        binding.recyclerView.adapter = PurposeAdapter(ArrayList(purposes.toList()), this)
    }

    private fun setupListeners() {
        // The button is disabled right after toggling add mode and is enabled again only through
        // shouldPlusIconBeEnabled.
        binding.headerDrawableRight.setOnClickListener {
            (binding.recyclerView.adapter as PurposeAdapter).toggleAddMode()
            binding.headerDrawableRight.setImageResource(R.drawable.ic_action_plus_disabled)
            binding.headerDrawableRight.isEnabled = false
        }
        binding.headerDrawableLeft.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Adding is allowed only below 12 entries: with 11 purposes the plus is enabled, while with 12
     * or more it shows the disabled icon and ignores taps.
     */
    private fun shouldPlusIconBeEnabled(size: Int) {
        if (size < 12) {
            binding.headerDrawableRight.setImageResource(R.drawable.ic_actions_plus)
            binding.headerDrawableRight.isEnabled = true
        } else {
            binding.headerDrawableRight.setImageResource(R.drawable.ic_action_plus_disabled)
            binding.headerDrawableRight.isEnabled = false
        }
    }

    /**
     * Stores the list as a typed array in the view model field matching category, so the value
     * outlives this fragment, then rebuilds the adapter with the same list and refreshes the plus
     * button.
     */
    override fun updatePurposes(purposes: ArrayList<String>) {
        if (category == JourneyCategory.BUSINESS.category){
            accountSettingsViewModel.businessPurposes = purposes.toTypedArray()
        }else{
            accountSettingsViewModel.personalPurposes = purposes.toTypedArray()
        }

        // Dispatchers.Main posts the adapter swap, so it runs after this callback returns; the
        // plus button below is updated first.
        lifecycleScope.launch (Dispatchers.Main) {
            binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
            binding.recyclerView.adapter = PurposeAdapter(purposes, this@EditPurposesFragment)
        }
        shouldPlusIconBeEnabled(purposes.size)
    }

    /**
     * Runs when add mode ends; the adapter's current item count decides whether the plus button
     * comes back on.
     */
    override fun addModeIsDone() {
        val size = binding.recyclerView.adapter?.itemCount!!
        shouldPlusIconBeEnabled(size)
    }
}
