/*
 * Shows the confirmation screen after a vehicle check has been submitted. onCreateView reads the
 * navigation arguments, and onViewCreated starts three collectors on the view model before asking
 * it to load the template and the asset's checklist templates. A template emission fills the
 * result widget, avatar, title and notes. The size of the template list decides whether 'Another
 * Check' is offered. An invalid refresh token opens LoginActivity. Back, Done and Close refresh
 * the latest check widget, navigate to the main activity and finish the hosting activity.
 */
package com.lorvarix.driverapp.vehiclechecks.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.common.ext.isTablet
import com.lorvarix.driverapp.databinding.FragmentVchCheckSubmissionBinding
import com.lorvarix.driverapp.login.ui.LoginActivity
import com.lorvarix.driverapp.utility.NetworkStatus
import com.lorvarix.driverapp.utility.findVehicleTypeByName
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleCheckSubmissionViewModel
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.BottomSheetWithText
import com.lorvarix.vehiclechecks.database.entity.VehicleCheckTemplateWithCheckListsAndIssues
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel

class VehicleChecksSubmissionFragment : BaseFragment() {

    private var _binding: FragmentVchCheckSubmissionBinding? = null
    /**
     * checkNotNull throws IllegalStateException when the binding is read before onCreateView has
     * assigned it.
     */
    private val binding get() = checkNotNull(_binding)

    private val vchSubmissionViewModel: VehicleCheckSubmissionViewModel by viewModel()

    /**
     * These are set in onCreateView before any other method uses them, so reading them later never
     * throws; a missing argument leaves an empty string rather than leaving the field
     * uninitialised.
     */
    private lateinit var templateId: String
    private lateinit var assetId: String
    private lateinit var emails: String
    private lateinit var assetType: String
    private lateinit var assetName: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Both a missing arguments bundle and a missing key fall back to an empty string.
        templateId = arguments?.getString("template_id") ?: ""
        assetId = arguments?.getString("asset_id") ?: ""
        emails = arguments?.getString("emails") ?: ""
        assetType = arguments?.getString("asset_type") ?: ""
        assetName = arguments?.getString("asset_name") ?: ""

        _binding = FragmentVchCheckSubmissionBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle cancels all three collectors when the view drops below STARTED and
        // relaunches them on the way back, so nothing touches the binding while the view is
        // stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                /**
                 * Setup Template 'collect'
                 */
                launch {
                    // Null emissions are skipped; every non-null template reruns updateUI, which
                    // rewrites the widget text and reattaches the click listeners.
                    vchSubmissionViewModel.template.collect {
                        it?.let { template ->
                            updateUI(template)
                        }
                    }
                }

                /**
                 * Setup Templates 'collect'
                 */
                launch {
                    vchSubmissionViewModel.templates.collect {
                        // For example, 2 templates show the button with its listener, while 1 or 0
                        // hide it; a null list changes nothing.
                        it?.let { templates ->
                            if (templates.size > 1) {
                                // More than one template available, offer 'Another Check'
                                showAnotherCheckButton()
                            } else {
                                // Otherwise don't show 'Another Check'
                                binding.bAnotherCheck.visibility = View.GONE
                            }
                        }
                    }
                }

                /**
                 * Setup Network State `collect`
                 */
                launch {
                    // Only the invalid-refresh-token status reacts here; LoginActivity is started
                    // on top and this activity is not finished.
                    vchSubmissionViewModel.networkState.collectLatest {
                        if (it == NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID) {
                            // Refresh Token is invalid, redirect to LoginActivity
                            requireActivity().startActivity(
                                Intent(
                                    requireActivity(),
                                    LoginActivity::class.java
                                )
                            )
                        }
                    }
                }
            }
        }

        // call to load templates
        vchSubmissionViewModel.getTemplate(templateId)
        // Both loads run after the collectors are launched, on every onViewCreated; with missing
        // arguments they are requested with empty strings.
        vchSubmissionViewModel.getCheckListTemplates(assetId)
    }

    private fun setTitle() {
        binding.title.text = assetName
    }

    private fun setVehicleAvatar() {
        // The vehicle type is looked up by the asset_type argument, not by anything in the
        // template.
        val vehicleType = findVehicleTypeByName(assetType)
        binding.vehicleAvatar.setImageResource(vehicleType.getVehicleImage())
    }

    /**
     * The lead sentence depends only on whether emails is empty and embeds the template name; the
     * address list is then appended after a space in either case.
     */
    private fun buildWidgetDescription(template: VehicleCheckTemplateWithCheckListsAndIssues): String {
        val message = StringBuilder()

        if (TextUtils.isEmpty(emails)) {
            // no emails

            message.append(
                resources.getString(
                    R.string.vch_submission_no_email,
                    template.vehicleCheckTemplate.name
                )
            )
        } else {
            // sent
            message.append(
                resources.getString(
                    R.string.vch_submitted_sent,
                    template.vehicleCheckTemplate.name
                )
            )
        }

        // emails
        message.append(" ").append(emails.replace(";", ", "))

        // For emails "a@x;b@x" the result ends "... a@x, b@x"; with no emails it ends with the
        // no-email sentence plus a trailing space.
        return message.toString()
    }

    private fun updateUI(template: VehicleCheckTemplateWithCheckListsAndIssues) {
        val description: String = buildWidgetDescription(template)
        binding.resultWidget.setupView(
            resources.getString(R.string.vch_submitted_title),
            description,
            true
        )

        // back, done and close buttons all finish the flow
        binding.back.setOnClickListener {
            finish()
        }
        binding.bDone.setOnClickListener {
            finish()
        }
        binding.close.setOnClickListener {
            finish()
        }

        // Avatar and title come from the arguments but are only set once the first template
        // arrives.
        setVehicleAvatar()
        setTitle()

        showTemplateNotes(template)
    }

    private fun showTemplateNotes(template: VehicleCheckTemplateWithCheckListsAndIssues) {
        val notes = template.vehicleCheckTemplate.notes

        if (notes.isNullOrEmpty()) {
            binding.vchTemplateNotesLayout.visibility = View.GONE
        } else {
            binding.vchTemplateNotesLayout.visibility = View.VISIBLE
            binding.vchTemplateNotesText.text = notes
            // Line count and ellipsis exist only after the text is laid out, so the check waits
            // for the next global layout pass and removes itself first so it runs once.
            binding.vchTemplateNotesText.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.vchTemplateNotesText.viewTreeObserver.removeOnGlobalLayoutListener(
                            this
                        )
                        val layout = binding.vchTemplateNotesText.layout
                        // With no layout yet, or with the notes view hidden, the read-all link is
                        // hidden and no truncation check is made.
                        if (layout == null || binding.vchTemplateNotesText.visibility != View.VISIBLE) {
                            binding.readAll.visibility = View.GONE
                            return
                        }
                        binding.vchTemplateNotesText.viewTreeObserver.removeOnGlobalLayoutListener(
                            null
                        )
                        layout.let {
                            if (it.lineCount > 0) {
                                try {
                                    // Only the last line is checked: an ellipsis count above zero
                                    // means the notes were cut short, so the link is shown;
                                    // otherwise its visibility is left as it was.
                                    if (layout.getEllipsisCount(binding.vchTemplateNotesText.layout.lineCount - 1) > 0) {
                                        val readAllText =
                                            binding.root.context.getString(R.string.read_all_label)
                                        val readAllContent = SpannableString(readAllText)
                                        // The underline spans the whole label, from 0 to its
                                        // length.
                                        readAllContent.setSpan(
                                            UnderlineSpan(), 0, readAllContent.length, 0
                                        )
                                        binding.readAll.text = readAllContent
                                        binding.readAll.visibility = View.VISIBLE
                                        binding.readAll.setOnClickListener {
                                            val context = binding.root.context
                                            // The bottom sheet receives the label as its title and
                                            // the full, untruncated notes as its text.
                                            showReadAll(context, readAllText, notes)
                                        }
                                    }
                                } catch (e: ArrayIndexOutOfBoundsException) {
                                    // simply ignore
                                }
                            } else {
                                // don't show if have no lines
                                binding.readAll.visibility = View.GONE
                            }
                        }
                    }
                })
        }
    }

    private fun showReadAll(
        context: Context,
        title: String? = null,
        mainText: String? = null,
    ) {
        // Nothing is shown unless both title and text are non-empty; the tablet flag is passed so
        // the sheet can size itself for the device.
        if (!title.isNullOrEmpty() && !mainText.isNullOrEmpty()) {
            val actionLabel = context.getString(R.string.close_button_label)
            BottomSheetWithText().showBottomSheet(
                context,
                title,
                mainText,
                actionLabel,
                context.isTablet()
            )
        }
    }

    private fun showAnotherCheckButton() {
        binding.bAnotherCheck.visibility = View.VISIBLE
        // The widget is refreshed before navigating, and the open defects screen receives only
        // asset_id, not the template or emails.
        binding.bAnotherCheck.setOnClickListener {
            // refresh the latest check widget
            vchSubmissionViewModel.refreshLatestCheckWidget()

            /**
             * Redirect for 'Another Check'.
             */

            val bundle = bundleOf(
                "asset_id" to assetId
            )
            // The current destination id is passed along with the action id.
            findNavController().safeNavigate(
                R.id.vehicleChecksSubmissionFragment,
                R.id.action_vehicleChecksSubmissionFragment_to_OpenDefectsFragment,
                bundle
            )
        }
    }

    // ==================================================================
    //    Flow
    // ==================================================================

    private fun finish() {
        // refresh the latest check widget
        vchSubmissionViewModel.refreshLatestCheckWidget()

        /**
         * Navigates to the main activity and finishes the current one
         */
        findNavController().safeNavigate(
            R.id.vehicleChecksSubmissionFragment,
            R.id.action_vehicleChecksSubmissionFragment_to_mainActivity
        )
        // After navigating to the main activity, the hosting activity is finished so the
        // submission screen is not left behind it; when the fragment is already detached, activity
        // is null and nothing is finished.
        activity?.finish()
    }
}
