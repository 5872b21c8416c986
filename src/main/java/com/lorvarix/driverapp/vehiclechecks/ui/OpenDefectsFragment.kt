/*
 * Builds the vehicle page from two flows and from locally stored check data. Emissions of entitled
 * templates decide whether the start-check button is enabled. Emissions of open defects trigger
 * showPage, which reads the vehicle's completed checks and pending photos and shows them after the
 * defects in one ConcatAdapter. onViewCreated launches both collectors on the view lifecycle
 * before it makes the retrieve calls, and it requests a server update of defects only when online.
 * Starting a check passes the chosen template's check-list id and this screen's asset fields to
 * the check screen as navigation arguments.
 */
package com.lorvarix.driverapp.vehiclechecks.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.databinding.FragmentVchOpenDefectsBinding
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.vehiclechecks.adapter.VehicleHistoryPageAdapter
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnCategoryClickListener
import com.lorvarix.driverapp.vehiclechecks.model.VehicleHistoryPageDefect
import com.lorvarix.driverapp.vehiclechecks.model.VehicleHistoryPageEntry
import com.lorvarix.driverapp.vehiclechecks.viewmodel.OpenDefectsViewModel
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleChecksViewModel
import com.lorvarix.mobileuicomponentsandroid.databinding.ItemOpenDefectRowBinding
import com.lorvarix.vehiclechecks.database.entity.CompletedVehicleCheck
import com.lorvarix.vehiclechecks.database.entity.OpenDefect
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplateWithCheckListsAndIssues
import com.lorvarix.vehiclechecks.di.VehicleChecksLib
import com.lorvarix.vehiclechecks.model.CheckResult
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Start of the vehicle checks screens and the vehicle page: the vehicle's open defects, its
 * history of checks with their pending uploads, and the button that starts a check from one of
 * its templates. The vehicle comes from the activity's extras.
 */
class OpenDefectsFragment : BaseFragment() {

    private var _binding: FragmentVchOpenDefectsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because the !! throws while _binding is
     * null.
     */
    private val binding get() = _binding!!

    private val openDefectsViewModel: OpenDefectsViewModel by viewModel()
    private val vehicleChecksViewModel: VehicleChecksViewModel by viewModel()

    /**
     * Holds the latest non-null templates from templatesEntitled. chooseTemplate indexes into this
     * same list, so the dialog positions line up with it.
     */
    private var templates: List<VehicleCheckTemplateWithCheckListsAndIssues?> = emptyList()
    /**
     * Falls back to an empty Bundle, so the lookups below get null or defaults instead of failing
     * on missing extras.
     */
    private val extras get() = requireActivity().intent.extras ?: Bundle()
    /**
     * A fragment argument wins over the activity extra, and the id is an empty string when neither
     * has it.
     */
    private val assetId get() = arguments?.getString("asset_id") ?: extras.getString("asset_id").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVchOpenDefectsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Name and registration are joined by a space, and null or blank parts are skipped. For
        // example, the name "Van 3" with a blank registration gives just "Van 3".
        binding.assetName.text = listOf(extras.getString("asset_name"), extras.getString("asset_registration"))
            .filterNot { it.isNullOrBlank() }.joinToString(" ")
        binding.back.setOnClickListener { onBackPressed() }
        binding.close.setOnClickListener { requireActivity().finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.subLayout.btnConfirmAction.setText(R.string.vch_start_check)
        // The button stays disabled until templatesEntitled emits a non-empty list, so it cannot
        // open chooseTemplate with no templates.
        binding.subLayout.btnConfirmAction.isEnabled = false
        binding.subLayout.btnConfirmAction.setOnClickListener { chooseTemplate() }

        // Both collectors run on viewLifecycleOwner, so they stop at onDestroyView together with
        // the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            vehicleChecksViewModel.templatesEntitled.collect { list ->
                templates = list.filterNotNull()
                binding.subLayout.btnConfirmAction.isEnabled = templates.isNotEmpty()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            openDefectsViewModel.openDefects.collect { defects -> showPage(defects) }
        }
        // Online state is sampled once. The templates request receives the flag, and
        // updateOpenDefects runs only when online, before the local retrieval.
        val online = isOnline(requireContext())
        vehicleChecksViewModel.retrieveTemplatesForEntitledVehicle(assetId, online)
        if (online) openDefectsViewModel.updateOpenDefects(assetId)
        openDefectsViewModel.retrieveOpenDefects(assetId)
    }

    override fun onBackPressed() {
        requireActivity().finish()
    }

    /**
     * One template starts at once; several are offered by name.
     */
    private fun chooseTemplate() {
        // A single template starts straight away without a dialog.
        if (templates.size == 1) {
            startCheck(templates[0]!!)
            return
        }
        // The items are the template names, with an empty label when a name is missing. The which
        // index maps straight back into templates.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.vehicle_check_list_title)
            .setItems(templates.map { it?.vehicleCheckTemplate?.name.orEmpty() }.toTypedArray()) { _, which ->
                startCheck(templates[which]!!)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun startCheck(template: VehicleCheckTemplateWithCheckListsAndIssues) {
        // The asset fields are copied from the activity extras with empty-string defaults, and the
        // untracked flag defaults to false. template_id is the template's check-list id.
        safeNavigate(
            findNavController(), R.id.vchOpenDefectsFragment, R.id.action_vchOpenDefectsFragment_to_vchCheckFragment,
            bundleOf(
                "template_id" to template.vehicleCheckTemplate.vehicleCheckListId,
                "asset_id" to assetId,
                "asset_name" to extras.getString("asset_name").orEmpty(),
                "asset_type" to extras.getString("asset_type").orEmpty(),
                "asset_registration" to extras.getString("asset_registration").orEmpty(),
                "asset_untracked_vehicle" to extras.getBoolean("asset_untracked_vehicle", false)
            )
        )
    }

    /**
     * Maps each completed check for the asset to a history entry, loads the photos still pending
     * upload, and shows the open defects ahead of the history in one ConcatAdapter.
     */
    private suspend fun showPage(defects: List<OpenDefect>) {
        val checkListManager = VehicleChecksLib.vehicleCheckList()
        val history = checkListManager.getAllCompletedVehicleChecks(assetId).map { it.toHistoryEntry() }
        val pendingPhotos = checkListManager.getAllPhotosToUpload(assetId)
        val historyAdapter = VehicleHistoryPageAdapter(
            history,
            object : OnCategoryClickListener {
                // Category taps do nothing on this page.
                override fun onCategorySelected(position: Int, text: String?) = Unit
            },
            extras.getBoolean("asset_expand_last_vch", false),
            pendingPhotos,
            extras.getString("latest_completed_vehicle_check_time").orEmpty()
        )
        // If the view is already gone, the page is dropped rather than reading binding, which
        // would throw once _binding is null.
        _binding ?: return
        binding.progress.visibility = View.GONE
        // The zero-state label depends only on open defects, so it can show above a non-empty
        // history.
        binding.zeroStateLabel.visibility = if (defects.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.adapter = ConcatAdapter(OpenDefectsAdapter(defects), historyAdapter)
    }

    /**
     * A completed check as a row of the vehicle page. Its defects show the thumbnails the summary
     * saved under filesDir/<issueId>-<submittedDate>.
     */
    private fun CompletedVehicleCheck.toHistoryEntry(): VehicleHistoryPageEntry {
        // Flattens the issues of every checklist in the check and keeps those whose result matches
        // the FAIL or CRITICAL_FAIL enum name.
        val defects = checks.flatMap { it.issues.orEmpty() }
            .filter { it.checkResult == CheckResult.FAIL.name || it.checkResult == CheckResult.CRITICAL_FAIL.name }
            .map { issue ->
                val folder = File(requireContext().filesDir, "${issue.issueId}-${submittedDate.replace(':', '-')}")
                // The title is the issue name, and the description prefers the defect's
                // description over the issue notes. The photos are the sorted absolute paths in
                // the folder named after the issue id and the submitted date with colons replaced
                // by dashes: a time of 10:15:00 becomes 10-15-00. A missing folder gives an empty
                // list.
                VehicleHistoryPageDefect(
                    issue.name.orEmpty(),
                    issue.defect?.description ?: issue.notes.orEmpty(),
                    folder.listFiles()?.map { it.absolutePath }?.sorted().orEmpty()
                )
            }
        // The title falls back to the template id, the odometer to 0, and the recipient, note and
        // units to empty strings. The defects are passed in as an ArrayList.
        return VehicleHistoryPageEntry(
            checkTemplateName ?: checkTemplateId, submittedDate, checkResult.name, recipient.orEmpty(),
            note.orEmpty(), odometer ?: 0, units.orEmpty(), checkResult, ArrayList(defects)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be released while the fragment instance
        // may live on.
        _binding = null
    }

    /**
     * Shows one row per open defect, and the photo area is hidden on every bind.
     */
    private class OpenDefectsAdapter(val defects: List<OpenDefect>) :
        RecyclerView.Adapter<OpenDefectsAdapter.Holder>() {
        class Holder(val binding: ItemOpenDefectRowBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemOpenDefectRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = defects.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val defect = defects[position]
            // Joins the category and issue description with ": " and drops null parts, so a defect
            // with only a category shows the category alone.
            holder.binding.tTitle.text = listOfNotNull(defect.category, defect.issueDescription).joinToString(": ")
            holder.binding.tDescription.text = defect.description.orEmpty()
            holder.binding.photos.visibility = View.GONE
        }
    }
}
