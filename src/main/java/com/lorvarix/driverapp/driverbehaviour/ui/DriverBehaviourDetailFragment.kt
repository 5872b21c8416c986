/*
 * Shows the driver's safer, smoother and cleaner scores from DriverBehaviourViewModel, each with a
 * weekly bar graph, a change-versus-previous message and group and customer rankings. onCreate
 * asks once for weekly metrics, and each onResume asks for cached person metrics and rankings.
 * While the view is STARTED, three flows are collected, and their results land in the widgets. The
 * latest current and weekly lists are kept in fields so that an emission of either one can redraw
 * the widgets. An empty metrics list, or the close icon, sends the user back to ComposeActivity.
 */
package com.lorvarix.driverapp.driverbehaviour.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.common.ui.InfoBottomSheet
import com.lorvarix.driverapp.database.entity.PersonMetrics
import com.lorvarix.driverapp.database.entity.PersonRankings
import com.lorvarix.driverapp.databinding.FragmentDriverBehaviourDetailBinding
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.driverbehaviour.DriverBehaviourViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

class DriverBehaviourDetailFragment : BaseFragment() {

    private val driverBehaviourViewModel: DriverBehaviourViewModel by viewModel()
    private var _binding: FragmentDriverBehaviourDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var weeklyMetrics = listOf<PersonMetrics>()
    private var currentMetrics = listOf<PersonMetrics>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, so weekly data is requested once per fragment instance rather than
        // on every resume.
        driverBehaviourViewModel.getWeeklyMetrics()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentDriverBehaviourDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.iClose.setOnClickListener {
            onBackPressed()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collectors when the view drops below STARTED and
            // relaunches them when it starts again, so each restart resubscribes to all three
            // flows.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector launches its own child coroutine; calling collect directly here
                // would suspend until that flow finished and hold back the collectors after it.
                collectMetrics(this)
                collectRankings(this)
                collectWeeklyMetrics(this)
            }
        }
    }

    private fun collectMetrics(scope: CoroutineScope) {
        scope.launch {
            driverBehaviourViewModel.personMetrics.collect {
                // Kept so a later weekly emission can redraw with the same current values.
                currentMetrics = it
                refreshDriverBehaviourWidgets(it)
            }
        }
    }

    private fun collectRankings(scope: CoroutineScope) {
        scope.launch {
            driverBehaviourViewModel.rankings.collect {
                updateRankings(it)
            }
        }
    }

    private fun collectWeeklyMetrics(scope: CoroutineScope) {
        scope.launch {
            driverBehaviourViewModel.weeklyMetrics.collect {
                weeklyMetrics = it
                // Skipped until current metrics exist, because refreshing with an empty list would
                // navigate away.
                if (currentMetrics.isNotEmpty()) refreshDriverBehaviourWidgets(currentMetrics)
            }
        }
    }

    override fun onBackPressed() {
        // setFlags replaces any flags on the intent with FLAG_ACTIVITY_CLEAR_TOP alone; the close
        // icon and the empty-metrics case both end up here.
        requireContext().startActivity(
            Intent(requireContext(), ComposeActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }

    /**
     * Keys map to widgets as HarshEventsPercentage to smoother, DrivingPercentage to cleaner and
     * SpeedingPercentage to safer; any other key is ignored. The value returned by setupView is
     * then configured with apply.
     */
    private fun refreshDriverBehaviourWidgets(metrics: List<PersonMetrics>) {
        if (metrics.isNotEmpty()) {
            metrics.forEach {
                when (it.key) {
                    "HarshEventsPercentage" ->
                        binding.smootherWidget.setupView(
                            1,
                            "${getString(R.string.driver_behaviour_smoother)} ${driverBehaviourViewModel.formatValue(it.value)}",
                            updateDriverBehaviourPerfomance(it)
                        ).apply {
                            // This uses whatever weekly list was last collected, which is empty
                            // until weeklyMetrics first emits. A later weekly emission redraws
                            // the widgets with the last collected metrics.
                            setBarGraphMap(
                                driverBehaviourViewModel.filterMetricsByBehaviour(
                                    it.key,
                                    weeklyMetrics
                                )
                            )
                            // The listener is set again on every refresh; a tap opens the info
                            // bottom sheet and logs which behaviour was asked about.
                            infoIcon?.setOnClickListener { v ->
                                val infoMsg = this@DriverBehaviourDetailFragment.context?.resources?.getString(R.string.driver_behaviour_smoother_info)!!
                                showBehaviourInfo(infoMsg)
                                Analytics.trackEvent(requireContext(), Analytics.EVENT_BEHAVIOUR_INFO_CLICKED, "behaviour", "Smoother")
                            }
                        }

                    "DrivingPercentage" ->
                        binding.cleanerWidget.setupView(
                            2,
                            "${getString(R.string.driver_behaviour_cleaner)} ${driverBehaviourViewModel.formatValue(it.value)}",
                            updateDriverBehaviourPerfomance(it)
                        ).apply {
                            setBarGraphMap(
                                driverBehaviourViewModel.filterMetricsByBehaviour(
                                    it.key,
                                    weeklyMetrics
                                )
                            )
                            infoIcon?.setOnClickListener { v ->
                                val infoMsg = this@DriverBehaviourDetailFragment.context?.resources?.getString(R.string.driver_behaviour_cleaner_info)!!
                                showBehaviourInfo(infoMsg)
                                Analytics.trackEvent(requireContext(), Analytics.EVENT_BEHAVIOUR_INFO_CLICKED, "behaviour", "Cleaner")
                            }
                        }

                    // The safer score is shown as the inverse of the speeding percentage
                    "SpeedingPercentage" ->
                        (
                            if (it.value != null) {
                                // For example, a SpeedingPercentage of 12.5 is shown as
                                // formatValue(87.5). A null value shows "-" and leaves the bar
                                // graph unset.
                                binding.saferWidget.setupView(
                                    0,
                                    "${getString(R.string.driver_behaviour_safer)} ${driverBehaviourViewModel.formatValue(100 - it.value)}",
                                    updateDriverBehaviourPerfomance(it)
                                )
                                    .apply {
                                        setBarGraphMap(
                                            driverBehaviourViewModel.filterMetricsByBehaviour(
                                                it.key,
                                                weeklyMetrics
                                            )
                                        )
                                    }
                            } else {
                                binding.saferWidget.setupView(
                                    0,
                                    "${getString(R.string.driver_behaviour_safer)} -",
                                    updateDriverBehaviourPerfomance(it)
                                )
                            }
                            ).apply {
                                // This outer apply runs for both branches, so the safer info icon
                                // is wired whether or not a value exists.
                                infoIcon?.setOnClickListener { v ->
                                    val infoMsg = this@DriverBehaviourDetailFragment.context?.resources?.getString(R.string.driver_behaviour_safer_info)!!
                                    showBehaviourInfo(infoMsg)
                                    Analytics.trackEvent(requireContext(), Analytics.EVENT_BEHAVIOUR_INFO_CLICKED, "behaviour", "Safer")
                                }
                            }
                }
            }
        } else onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Both requests are repeated on each resume, so the screen refetches whenever it returns
        // to the foreground.
        driverBehaviourViewModel.getCachedPersonMetricsAndReturnSummary()
        driverBehaviourViewModel.getRankings(requireContext())
    }

    /**
     * Each ranking row fills in the group and customer positions of its matching widget; rows with
     * other keys are ignored.
     */
    private fun updateRankings(rankings: List<PersonRankings>) {
        rankings.forEach {
            when (it.key) {
                "HarshEventsPercentage" ->
                    binding.smootherWidget.setupRanking(it.positionInGroup, it.totalInGroup, it.positionInCustomer, it.totalInCustomer)

                "DrivingPercentage" ->
                    binding.cleanerWidget.setupRanking(it.positionInGroup, it.totalInGroup, it.positionInCustomer, it.totalInCustomer)

                "SpeedingPercentage" ->
                    binding.saferWidget.setupRanking(it.positionInGroup, it.totalInGroup, it.positionInCustomer, it.totalInCustomer)
            }
        }
    }

    /**
     * Builds the change message from value minus previousValue. For example, 12.0 against 9.5
     * gives a difference of 2.5, formatted as "2.5", and HarshEventsPercentage then picks the
     * smooth-driving increase string. If either number is null, a no-data-last-week string is
     * returned instead. Unknown keys give "".
     */
    private fun updateDriverBehaviourPerfomance(personMetrics: PersonMetrics): String {
        return if (personMetrics.value != null && personMetrics.previousValue != null) {
            var message = ""
            val difference = personMetrics.value - personMetrics.previousValue
            // String.format uses the default locale, so the single decimal may be written with a
            // comma.
            val value = String.format("%.1f", abs(difference))
            // A positive DrivingPercentage change selects the idling decrease text and a negative
            // one the idling increase text. A difference of exactly zero falls to the last branch
            // and uses the decrease strings for every key.
            val messageResource: Int? = when {
                difference > 0.0 -> when (personMetrics.key) {
                    "HarshEventsPercentage" -> R.string.driver_behaviour_value_increase_smooth_driving
                    "DrivingPercentage" -> R.string.driver_behaviour_value_decrease_idling
                    "SpeedingPercentage" -> R.string.driver_behaviour_value_increase_speeding
                    else -> null
                }
                difference < 0.0 -> when (personMetrics.key) {
                    "HarshEventsPercentage" -> R.string.driver_behaviour_value_decrease_smooth_driving
                    "DrivingPercentage" -> R.string.driver_behaviour_value_increase_idling
                    "SpeedingPercentage" -> R.string.driver_behaviour_value_decrease_speeding
                    else -> null
                }
                else -> when (personMetrics.key) {
                    "HarshEventsPercentage" -> R.string.driver_behaviour_value_decrease_smooth_driving
                    "DrivingPercentage" -> R.string.driver_behaviour_value_decrease_idling
                    "SpeedingPercentage" -> R.string.driver_behaviour_value_decrease_speeding
                    else -> null
                }
            }
            messageResource?.let {
                // The absolute, one-decimal difference is passed as the format argument of the
                // chosen string.
                message = context?.resources?.getString(it, value)!!
            }
            message
        } else when (personMetrics.key) {
            "HarshEventsPercentage" -> R.string.metrics_no_data_last_week_smoother
            "DrivingPercentage" -> R.string.metrics_no_data_last_week_cleaner
            "SpeedingPercentage" -> R.string.metrics_no_data_last_week_safer
            else -> null
        }?.let { context?.resources?.getString(it)!! } ?: ""
    }

    private fun showBehaviourInfo(infoMsg: String, behaviour: String = "") {
        // The sheet is shown on parentFragmentManager under the tag "SHOW_INFO".
        InfoBottomSheet.newInstance(infoMsg).show(parentFragmentManager, "SHOW_INFO")
    }
}

/**
 * These values are the same as the behaviour labels written out literally in the
 * Analytics.trackEvent calls above.
 */
const val DRIVER_BEHAVIOUR_SAFER : String = "Safer"
const val DRIVER_BEHAVIOUR_SMOOTHER : String = "Smoother"
const val DRIVER_BEHAVIOUR_CLEANER : String = "Cleaner"
