/*
 * Lets a driver pick a vehicle, either to assign it or to start vehicle checks, depending on the
 * "user_action", "entitlement" and "customerId" extras of the host activity's intent. onCreate
 * reads those extras and starts the matching data loads. onViewCreated wires the list, the search
 * bar and four flow collectors: entitled vehicles fill the adapter's unfiltered list, filtered
 * search data fills the visible list, assignment results drive navigation, and usage statistics
 * build a preset list headed by the stored vehicle. A tapped row is resolved to a full
 * VehicleTempDTO and then either handed to the host activity or assigned through the shared view
 * model, whose result comes back on the assignment collector.
 */
package com.lorvarix.driverapp.vehicleassignment.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.databinding.FragmentVehicleSearchBinding
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.vehicleassignment.interfaces.OnVehicleClickListener
import com.lorvarix.driverapp.vehicleassignment.viewmodel.VehicleSearchViewModel
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleChecksViewModel
import com.lorvarix.driverapp.vehiclestats.AssetsUsageViewModel
import com.lorvarix.driverapp.vehiclestats.convertToAssignmentAsset
import com.lorvarix.mobileuicomponentsandroid.widget.InfoPopWidget
import com.lorvarix.mobileuicomponentsandroid.widget.InfoPopupView
import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempDTO
import com.lorvarix.vehiclechecks.database.entity.Asset
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VehicleSearchFragment : BaseFragment() {


    private var _binding: FragmentVehicleSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * which is why showInfoPopUp reads _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Koin builds the adapter with vehicleSelectedListener as a parameter. Because injection is
     * lazy and first happens in setRecycler, the listener property declared further down is
     * already initialized by then.
     */
    private val vehicleSearchAdapter: VehicleSearchAdapter by inject { parametersOf(vehicleSelectedListener) }

    /**
     * Scoped to the host activity, so other fragments in the same activity that share this view
     * model see the same selection and assignment state.
     */
    private val vehicleSearchViewModel: VehicleSearchViewModel by sharedViewModel()
    private val templatesViewModel: VehicleChecksViewModel by viewModel()
    private val assetUsageViewModel: AssetsUsageViewModel by viewModel()

    /**
     * Set by the click listener and cleared on every search edit. It is read again when a
     * successful assignment result arrives, to record usage for that vehicle.
     */
    var selectedVehicle: VehicleTempDTO? = null
    var userAction: String? = null

    private var isEntitlement: Boolean = false
    private var customerId: String? = null

    private val prefs: SharedPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userAction = activity?.intent?.extras?.getString("user_action", null)
        isEntitlement = activity?.intent?.extras?.getBoolean("entitlement") ?: false
        customerId = activity?.intent?.extras?.getString("customerId")

        // Loads run only on first creation. The view models outlive configuration changes, so on
        // recreation the collectors below receive the data again without a new request. Without
        // entitlement, loads start only for "action_vehicle_assignment".
        if (savedInstanceState == null) {
            if (isEntitlement) {
                customerId?.let {
                templatesViewModel.getEntitledVehicles(it, false)
                }
            } else if (userAction == "action_vehicle_assignment") {
                vehicleSearchViewModel.retrieveVehicles()
                assetUsageViewModel.getAssetsUsageAssignments()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVehicleSearchBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRecycler()
        setQueryListener()
        setClickListeners()

        // repeatOnLifecycle cancels all four collectors when the view drops below STARTED and
        // relaunches them when it comes back.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    templatesViewModel.entitledVehicles.collect { vehicles ->
                        val vehicleList = transformAssetsToVehicleTempDTO(vehicles)
                        // The unfiltered list must be stored before retrieveVehicleChecksUsage
                        // runs, because the usages collector looks up the stored vehicle in this
                        // list.
                        vehicleSearchAdapter.setUnfilteredVehicles(
                            vehicleList.sortedBy { it.name })
                        retrieveVehicleChecksUsage()
                        // "assetId" holds the id of the driver's current vehicle. If it is set but
                        // missing from the entitled list (for example "A7" with no entitled asset
                        // "A7"), a popup shows the stored "asset_name".
                        val currentVehicleId = prefs.getString("assetId", null)
                   currentVehicleId?.let {
                   val vehicleFound = vehicles.firstOrNull { it.id == currentVehicleId }
         if (vehicleFound == null) {
                showInfoPopUp(
                    getString(R.string.vehicleSearch),
                    getString(
                        R.string.current_vehicle_no_checks,
                        prefs.getString("asset_name", "")
                    ))
                }
            }
        }
                }
                launch {
                    // Vehicles with a non-blank defaultDriverId are dropped from the visible
                    // search results.
                    vehicleSearchViewModel.observeFilteredData().collect { list ->
                        vehicleSearchAdapter.submitList(list.filter { it.defaultDriverId.isNullOrBlank() })
                    }
                }
                launch {
                    // A null value means the assignment succeeded, and "12004" sends the user to
                    // the error screen. Any other value is ignored here.
                    vehicleSearchViewModel.observeAssignmentOperation().collect { error ->
                        when(error) {
                           null -> {
                               val navController = findNavController()
                               // The action is looked up from the current destination first, so a
                               // result re-emitted after navigating away does not attempt an
                               // invalid navigation.
                               if (navController.currentDestination?.getAction(R.id.action_vehicleSearch_to_vehicleConfirmationFragment) != null) {
                                       findNavController().safeNavigate(
                                           R.id.vehicleSearchFragment,
                                           R.id.action_vehicleSearch_to_vehicleConfirmationFragment
                                       )
                               }
                               // Usage is raised only after success, and untrackedVehicle defaults
                               // to false when unknown.
                               selectedVehicle?.let { veh ->
                                   assetUsageViewModel.raiseAssignmentUsage(
                                       veh,
                                       veh.untrackedVehicle ?: false,
                                   )
                               }
                            }
                            "12004" -> {
                                val navController = findNavController()
                                if (navController.currentDestination?.getAction(R.id.action_vehicleSearch_to_vehicleConfirmationErrorFragment) != null) {
                                findNavController().safeNavigate(
                                    R.id.vehicleSearchFragment,
                                    R.id.action_vehicleSearch_to_vehicleConfirmationErrorFragment
                                )
                            }
                            }
                        }
                    }
                }
                launch {
                    // prefVeh is the stored vehicle resolved against the adapter's unfiltered
                    // list, so it is null until the entitled list has arrived or when the id is
                    // unknown.
                    assetUsageViewModel.usages.collect { usages ->
                        val prefVeh =
                            prefs.getString("assetId", null)?.let { vehicleId ->
                                vehicleSearchAdapter.getUnfilteredVehicles().find { it.id == vehicleId }}

                        if (usages.isNotEmpty()) {
                            // Both branches call the classification with prefVeh or null.
                            // userAction must be non-null here, or the !! throws. The result's
                            // first list is shown on top and its second below.
                            val classifiedUsages = prefVeh?.let { vehicle ->
                                assetUsageViewModel.retrieveVehicleChecksUsageClassification(
                                    usages,
                                    userAction!!,
                                    vehicle
                                )
                            } ?: run {
                                assetUsageViewModel.retrieveVehicleChecksUsageClassification(
                                    usages,
                                    userAction!!,
                                    null
                                )
                            }

                        // With no top usages and "is_assigned" true, only the stored vehicle is
                        // shown and the bottom section stays empty.
                        if (classifiedUsages.first.isEmpty() && prefs.getBoolean("is_assigned", false) == true) {
                            prefVeh?.let { vehicle ->
                                vehicleSearchAdapter.submitPresetList(listOf(vehicle), emptyList())
                            }
                                } else {
                            // Kept mutable so the stored vehicle can be inserted at index 0.
                            val topUsages =
                                classifiedUsages.first.map { it.convertToAssignmentAsset() }.toMutableList()
                            val bottomUsages =
                                classifiedUsages.second.map { it.convertToAssignmentAsset() }

                            // The currently assigned vehicle is always shown first
                            prefVeh?.let { vehicle ->
                                topUsages.add(0, vehicle)
                            }
                            vehicleSearchAdapter.submitPresetList(topUsages, bottomUsages)
                        }

                        } else {
                            // With no usages, the stored vehicle is shown alone. If there is no
                            // stored vehicle, the zero-state message appears instead.
                            prefVeh?.let { vehicle ->
                                vehicleSearchAdapter.submitPresetList(listOf(vehicle), emptyList())
                                binding.emptyView.visibility = View.GONE
                                binding.recyclerView.visibility = View.VISIBLE
                            }
                            ?: run {
                                binding.emptyView.text =
                                    getText(R.string.vch_search_zero_state_msg)
                                binding.emptyView.visibility = View.VISIBLE
                            }
                            // After recreation, any text the search bar still holds is applied
                            // again so the list matches it.
                            if (savedInstanceState != null && binding.searchBar.inputEditText().text.toString()
                                    .isNotEmpty())
                                performSearch(binding.searchBar.inputEditText().text.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * The result arrives on assetUsageViewModel.usages; for other actions this does nothing.
     */
    fun retrieveVehicleChecksUsage() {
        if (userAction == "action_vehicle_check") assetUsageViewModel.getAssetsStatsVCH()
    }

    private val vehicleSelectedListener =
        (object : OnVehicleClickListener {
            override fun vehicleSelected(vehicleTempDTO: VehicleTempDTO) {
                try {
                    // In entitlement mode the vehicle is found in the adapter's unfiltered list,
                    // otherwise in the view model's vehicleList. If the list holds no such id,
                    // first throws and the catch logs it, so no assignment starts. If the entitled
                    // list is empty, selectedVehicle keeps its current value and assignment still
                    // runs.
                    if (isEntitlement) {
                       if (vehicleSearchAdapter.getUnfilteredVehicles().isNotEmpty()){
                           selectedVehicle =
                               vehicleSearchAdapter.getUnfilteredVehicles().first { it.id == vehicleTempDTO.id }
                       }
                    } else {
                        selectedVehicle =
                            vehicleSearchViewModel.vehicleList.first { it.id == vehicleTempDTO.id }
                    }
                    assignSelectedVehicle()
                } catch (e: Exception) {
                    Logger.e("Driver App", "No Vehicle found", e, null)
                }
            }
        })

    private fun assignSelectedVehicle() {
        if (isEntitlement) {
            // The host activity must be a VehicleSearchActivity, or the cast throws. Missing
            // fields are passed as empty strings or false.
            Logger.d("VCEntitlement", "selected vehicle is ${selectedVehicle}")
            (activity as VehicleSearchActivity).startVehicleChecksWithEntitledAssetId(
                selectedVehicle?.id ?: "",
                customerId ?: "",
                selectedVehicle?.name ?: "",
                selectedVehicle?.type ?: "",
                selectedVehicle?.registration ?: "",
                selectedVehicle?.untrackedVehicle ?: false
            )
        } else {
            // The outcome of assignVehicle is delivered through observeAssignmentOperation in
            // onViewCreated.
            vehicleSearchViewModel.setSelectedVehicle(selectedVehicle)
            selectedVehicle?.let { veh ->
                vehicleSearchViewModel.assignVehicle(veh)
            }
        }
    }

    override fun onBackPressed() {
        returnToHome()
    }

    /**
     * Clears the whole task and starts ComposeActivity fresh, then finishes this activity, so back
     * navigation cannot return here.
     */
    private fun returnToHome() {
        startActivity(
            Intent(requireActivity(), ComposeActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        )
        requireActivity().finish()
    }

    private fun setClickListeners() {
        // The back button stays hidden, and leaving is only possible through close or the system
        // back press.
        binding.back.visibility = View.INVISIBLE
        binding.close.setOnClickListener { returnToHome() }
    }

    private fun setQueryListener() {
        binding.searchBar.inputEditText().apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                // Every edit first empties the list and clears the selection. Deleting all text
                // therefore leaves an empty list, because performSearch ignores empty input.
                override fun afterTextChanged(input: Editable?) {
                    resetSearch()
                    performSearch(input.toString())
                }
            })
        }
    }

    fun performSearch(s: String?) {
        if (s?.isNotEmpty() == true) {
            // Entitlement mode filters inside the adapter; otherwise the view model filters, and
            // the result returns through observeFilteredData.
            vehicleSearchAdapter.setQueryString(s)
            if (isEntitlement) {
                if(s.toString().isNotEmpty()) vehicleSearchAdapter.filterVehicles(s.toString())
            } else {
                if(s.toString().isNotEmpty()) vehicleSearchViewModel.filterVehicles(s.toString())
            }

            // A count of zero or one visible rows is treated as no match and shows the not-found
            // message.
            if (vehicleSearchAdapter.itemCount <= 1) {
                binding.emptyView.text = getString(R.string.vch_vehicles_not_found)
                binding.emptyView.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.INVISIBLE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    private fun resetSearch() {
        vehicleSearchAdapter.submitList(emptyList())
        selectedVehicle = null
    }

    private fun setRecycler() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.adapter = vehicleSearchAdapter

        // The divider drawable comes from the application context, and the default divider is kept
        // if the drawable is null.
        val drawable = ContextCompat.getDrawable(
            activity?.applicationContext!!,
            R.drawable.divider_line
        )
        val itemDividerDecoration = DividerItemDecoration(
            activity?.applicationContext, DividerItemDecoration.VERTICAL
        )
        drawable?.let { itemDividerDecoration.setDrawable(it) }
        binding.recyclerView.addItemDecoration(itemDividerDecoration)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Only id, registration, name and untrackedVehicle are copied; every other field keeps the
     * constructor default.
     */
    fun transformAssetsToVehicleTempDTO(assets: List<Asset>): List<VehicleTempDTO> {
        return assets.map { asset ->
            VehicleTempDTO(
                id = asset.id,
                registration = asset.registration,
                name = asset.name,
                untrackedVehicle = asset.untrackedVehicle
            )
        }
    }


    fun showInfoPopUp(title: String, message: String) {
        // Shown 500 ms later on the main thread. The view may be destroyed during that delay, so
        // the widget is attached only while _binding is still set.
        Handler(Looper.getMainLooper()).postDelayed({
            val custom = InfoPopupView(requireContext())
                .makeView()
                .apply {
                    setSubtitle(title)
                    setMessage(message)
                    tintBackground(R.color.tachograph_blue)
                    setSubtitleDrawable(R.drawable.ic_infopop_info_icon)
                }

            _binding?.let { InfoPopWidget.make(custom, it.recyclerView).show() }
        }, 500)
    }
}
