/*
 * Shows a vehicle's check history as a RecyclerView list in which at most one row is expanded at a
 * time. Each row gets a header built from its VehicleHistoryPageEntry: date, result icon, defect
 * count and any pending-photo status. When the row's position equals checkedPosition it also gets
 * a details section with odometer, recipients, note and defect rows inflated on the fly. Tapping a
 * row toggles checkedPosition, tells positionListener only when a row opens, and rebinds every row
 * so the previously open one collapses. The constructor may preselect a row from
 * lastCompletedVchTime before the first bind.
 */
package com.lorvarix.driverapp.vehiclechecks.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.utility.MCFDateFormat
import com.lorvarix.driverapp.utility.getMCFDateString
import com.lorvarix.driverapp.utility.parseUTCDateTime
import com.lorvarix.driverapp.utility.toMiles
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnCategoryClickListener
import com.lorvarix.driverapp.vehiclechecks.model.VehicleHistoryPageDefect
import com.lorvarix.driverapp.vehiclechecks.model.VehicleHistoryPageEntry
import com.lorvarix.mobileuicomponentsandroid.databinding.IncludeVehiclePageRowBinding
import com.lorvarix.mobileuicomponentsandroid.databinding.ItemOpenDefectRowBinding
import com.lorvarix.vehiclechecks.database.entity.PhotosToUpload
import com.lorvarix.vehiclechecks.model.CheckResult
import java.io.File
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * pendingPhotos are matched to entries by exact string equality of submittedDate and fullDateTime;
 * lastCompletedVchTime is read only in init, and only when shouldExpandLastVCH is true.
 */
class VehicleHistoryPageAdapter(
    internal val aggregations: List<VehicleHistoryPageEntry>,
    val positionListener: OnCategoryClickListener,
    val shouldExpandLastVCH: Boolean = false,
    val pendingPhotos: List<PhotosToUpload>,
    val lastCompletedVchTime: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once and shared by all rows; it formats in the default locale with grouping, so
     * 12345 shows as "12,345" in an English locale.
     */
    val numberFormatter: NumberFormat = NumberFormat.getNumberInstance()
    /**
     * Position of the single expanded row, or UNDEFINED; since -1 never equals a bound position,
     * UNDEFINED means every row is collapsed.
     */
    var checkedPosition = UNDEFINED

    init {
        // Open the last completed check straight away when it carries a note
        if (shouldExpandLastVCH) {
            // indexOfFirst gives -1 when nothing matches, which equals UNDEFINED, so no row opens;
            // if entries 0 and 2 share the time but only entry 2 has a non-blank note, row 2
            // opens.
            checkedPosition =
                aggregations.indexOfFirst { it.fullDateTime == lastCompletedVchTime && it.note.isNotBlank() }
        }
    }

    override fun getItemCount(): Int {
        return aggregations.size
    }

    /**
     * viewType is ignored and every row uses the same binding, so the cast in onBindViewHolder
     * always holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = IncludeVehiclePageRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolderIssue(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderIssue).bind(position)
    }

    inner class ViewHolderIssue(val binding: IncludeVehiclePageRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val key = aggregations[position].key
            val element = aggregations[position]
            // Holders are recycled, so the status line starts hidden and setupHeader shows it
            // again only for CRITICAL_FAIL, N_A or pending photos.
            binding.pageState.visibility = View.GONE
            binding.pageStateDivider.visibility = View.GONE
            setupHeader(key, element)

            // The listener captures this bind's position; the notifyDataSetChanged call below
            // rebinds every row, replacing each listener with one for the current position.
            binding.root.setOnClickListener {
                // Tapping the open row only collapses it; positionListener hears about openings,
                // never closings.
                if (checkedPosition == position) {
                    checkedPosition = UNDEFINED
                } else {
                    checkedPosition = position
                    positionListener.onCategorySelected(position, key)
                }
                // A full rebind is needed because two rows change, the old one collapsing and the
                // new one opening.
                notifyDataSetChanged()
            }

            if (checkedPosition == position) {
                binding.detailsWrapper.visibility = View.VISIBLE
                // All three sections are hidden first so a recycled holder never keeps a previous
                // entry's sections; setupDetails then shows only those with data.
                binding.mileageWrapper.visibility = View.GONE
                binding.recipientsWrapper.visibility = View.GONE
                binding.noteWrapper.visibility = View.GONE
                binding.imageChevron.setImageResource(R.drawable.ic_chevron_up)
                setupDetails(element)
                fillInDefects(binding.root, element.issues)
            } else {
                binding.detailsWrapper.visibility = View.GONE
                binding.imageChevron.setImageResource(R.drawable.ic_chevron_down)
            }
        }

        private fun setupDetails(history: VehicleHistoryPageEntry) {
            val context: Context = binding.root.context

            // A zero or negative odometer hides the whole mileage block, including the unit
            // switch.
            if (history.odometer > 0) {
                binding.mileageWrapper.visibility = View.VISIBLE
                binding.mileageTitle.text = context.getString(R.string.vch_summary_odometer)
                // Only the exact string "km" shows the raw value; any other unit converts the
                // odometer with toMiles but still prints the entry's own units string.
                if (history.units == "km") {
                    binding.rbKm.isChecked = true
                    binding.mileageValue.text =
                        "${numberFormatter.format(history.odometer)} ${history.units}"
                } else {
                    binding.rbMi.isChecked = true
                    binding.mileageValue.text =
                        "${numberFormatter.format(history.odometer.toDouble().toMiles())} ${history.units}"
                }

                // Both branches recompute from the same stored odometer, raw for km and through
                // toMiles for mi, with fixed suffixes, so switching back and forth never compounds
                // a conversion; each bind replaces the previous listener.
                binding.odometerUnitsGroup.setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.rbKm -> {
                            binding.mileageValue.text =
                                "${numberFormatter.format(history.odometer)} km"
                        }

                        R.id.rbMi -> {
                            binding.mileageValue.text =
                                "${numberFormatter.format(history.odometer.toDouble().toMiles())} mi"
                        }
                    }
                }
            } else {
                binding.mileageWrapper.visibility = View.GONE
            }

            if (history.recipient.isNotEmpty()) {
                binding.recipientsWrapper.visibility = View.VISIBLE
                binding.recipientsTitle.text = context.getString(R.string.vch_recipient)
                // Recipients are stored semicolon-separated, so "a;b" shows as two lines.
                binding.recipientsValue.text = history.recipient.replace(';', '\n')
                // INVISIBLE keeps the divider's space but hides the line when neither a note nor
                // defects follow below.
                if (history.note.isEmpty() && history.issues.isEmpty()) {
                    binding.recipientsDivider.visibility = View.INVISIBLE
                } else {
                    binding.recipientsDivider.visibility = View.VISIBLE
                }
            } else {
                binding.recipientsWrapper.visibility = View.GONE
            }

            if (history.note.isNotEmpty()) {
                binding.noteWrapper.visibility = View.VISIBLE
                binding.noteTitle.text = context.getString(R.string.vch_note)
                binding.noteValue.text = history.note
                // Same rule as the recipients divider: the line is hidden when no defect rows
                // follow.
                if (history.issues.isEmpty()) {
                    binding.noteDivider.visibility = View.INVISIBLE
                } else {
                    binding.noteDivider.visibility = View.VISIBLE
                }
            } else {
                binding.noteWrapper.visibility = View.GONE
            }
        }

        private fun setupHeader(key: String, history: VehicleHistoryPageEntry) {
            val context = binding.root.context
            val date = parseUTCDateTime(history.fullDateTime, Date())
            // The entry's timestamp is shown in the LONG date format of the device locale.
            val currentDate: String = getMCFDateString(date, MCFDateFormat.LONG, Locale.getDefault())

            // A non-null defectCount is used as given; otherwise the size of issues is counted.
            // The plural resource then picks the form, e.g. 1 gives the singular and 3 the plural.
            val defectCount = history.defectCount ?: history.issues.size
            val defectsText =
                context.resources.getQuantityString(R.plurals.vch_defects_plural, defectCount, defectCount)
            binding.pageState.visibility = View.GONE
            binding.pageStateDivider.visibility = View.GONE
            when {
                // A critical fail shows the critical text in place of the defect count, in red.
                // showPendingPhotos runs last, so pending photos override the status text, icon
                // and colour.
                history.result == CheckResult.CRITICAL_FAIL -> {
                    binding.date.text = "$currentDate, ${context.getString(R.string.vch_critical_fail)}"
                    binding.imageState.setImageResource(R.drawable.ic_vehicle_page_status_defect_critical)
                    binding.pageState.visibility = View.VISIBLE
                    binding.pageStateDivider.visibility = View.VISIBLE
                    binding.pageState.text = context.getString(R.string.vch_vehicle_nonroadworthy)
                    binding.date.setTextColor(ContextCompat.getColor(context, R.color.tachograph_red))
                    showPendingPhotos(history, context)
                }

                history.result == CheckResult.FAIL -> {
                    binding.date.text = "$currentDate, $defectsText"
                    binding.imageState.setImageResource(R.drawable.ic_vehicle_page_status_defect)
                    binding.date.setTextColor(ContextCompat.getColor(context, R.color.ui_onCriticalContainer))
                    showPendingPhotos(history, context)
                }

                history.result == CheckResult.PASS -> {
                    binding.date.text = "$currentDate, $defectsText"
                    binding.imageState.setImageResource(R.drawable.ic_vehicle_page_status_ok)
                    binding.date.setTextColor(ContextCompat.getColor(context, R.color.ui_onCriticalContainer))
                    showPendingPhotos(history, context)
                }

                // N_A rows always show the report-pending status and never check for pending
                // photos.
                history.result == CheckResult.N_A -> {
                    binding.date.text = "$currentDate, $defectsText"
                    binding.imageState.setImageResource(R.drawable.ic_vehicle_page_status_paused)
                    binding.date.setTextColor(ContextCompat.getColor(context, R.color.ui_onSurface3))
                    binding.pageState.visibility = View.VISIBLE
                    binding.pageStateDivider.visibility = View.VISIBLE
                    binding.pageState.text = context.getString(R.string.vch_report_pending)
                }
            }
        }

        private fun showPendingPhotos(history: VehicleHistoryPageEntry, context: Context) {
            // The count in brackets totals photo ids across all matching uploads: two uploads with
            // 2 and 3 ids give "(5)".
            val photosOfCurrentVch = pendingPhotos.filter { it.submittedDate == history.fullDateTime }
            if (photosOfCurrentVch.isNotEmpty()) {
                binding.pageState.visibility = View.VISIBLE
                binding.pageStateDivider.visibility = View.VISIBLE
                binding.pageState.text =
                    context.getString(R.string.vch_photos_only_pending) + " (${photosOfCurrentVch.flatMap { it.photoIds }.size})"
                binding.imageState.setImageResource(R.drawable.ic_vehicle_page_status_paused)
                binding.date.setTextColor(ContextCompat.getColor(context, R.color.ui_onSurface3))
            }
        }

        private fun fillInDefects(parent: ViewGroup, defects: List<VehicleHistoryPageDefect>) {
            // bind runs on every notifyDataSetChanged, so old defect rows are removed first;
            // otherwise the expanded row would collect duplicate defect rows.
            binding.defectsWrapper.removeAllViews()

            for (position in defects.indices) {
                val defectBinding = ItemOpenDefectRowBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
                defectBinding.tTitle.text = defects[position].title
                defectBinding.tDescription.text = defects[position].description
                // The photo strip appears when at least one path exists on disk, and then every
                // path in the list, existing or not, is passed to the adapter.
                if (defects[position].photos.any { File(it).exists() }) {
                    Logger.d("Driver App", "there are some photos...")
                    defectBinding.photos.visibility = View.VISIBLE
                    val photoAdapter = PhotoAdditionAdapter(parent.context, null, null, true)
                    defectBinding.photos.adapter = photoAdapter
                    val photos = ArrayList<String>()
                    photos.addAll(defects[position].photos)
                    photoAdapter.setPhotos(photos)
                } else {
                    defectBinding.photos.visibility = View.GONE
                }

                // The last defect row has no visible divider, matching the INVISIBLE dividers
                // above it.
                if (position == defects.size - 1) defectBinding.divider.visibility = View.INVISIBLE
                binding.defectsWrapper.addView(defectBinding.root)
                // This runs once per defect with the same value. With an empty defect list the
                // loop doesn't run, and the wrapper keeps whatever margin it already had.
                binding.defectsWrapper.updateLayoutParams<LinearLayoutCompat.LayoutParams> {
                    topMargin = parent.context.resources.getDimensionPixelSize(R.dimen.margin_20dp)
                }
            }
        }
    }

    companion object {
        /**
         * Equals the -1 that indexOfFirst returns when nothing matches, which is why init can
         * store its result directly.
         */
        const val UNDEFINED = -1
    }
}
