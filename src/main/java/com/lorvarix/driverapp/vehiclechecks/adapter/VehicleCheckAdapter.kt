/*
 * Drives a RecyclerView of a vehicle check in which category headings, timed-check notices and
 * checkable issue rows share one list of Issue records. Alongside it the adapter keeps a list of
 * IssueState entries, one for each row with a non-empty issueId, in the same order.
 * checkedPosition indexes that state list, not adapter positions, so methods translate between the
 * two by matching issueId. A result is recorded with markStateAndSelectNextIssue, which stamps the
 * current state, moves focus to the next unclassified issue and reports it through
 * OnIssueClickListener. Issue rows read the shared states and checkedPosition on every bind, so
 * changes are followed by notifyDataSetChanged.
 */
package com.lorvarix.driverapp.vehiclechecks.adapter

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.common.ext.isTablet
import com.lorvarix.driverapp.databinding.RowIssueTimelimitBinding
import com.lorvarix.driverapp.databinding.RowVchIssueCategorySectionTitleBinding
import com.lorvarix.driverapp.utility.getDateFromEpochTime
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnIssueClickListener
import com.lorvarix.driverapp.vehiclechecks.model.IssueDefects
import com.lorvarix.driverapp.vehiclechecks.model.IssueState
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.BottomSheetWithText
import com.lorvarix.mobileuicomponentsandroid.databinding.ItemVehicleCheckRowBinding
import com.lorvarix.vehiclechecks.database.entity.Issue
import java.io.File

/**
 * issuesAndTitlesList is read by index on every bind and never changed here; its order fixes both
 * the adapter positions and the order of issuesStates.
 */
class VehicleCheckAdapter(
    internal val issuesAndTitlesList: List<Issue>,
    private val listener: OnIssueClickListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_CATEGORY = 0
        const val TYPE_ISSUE = 1
        const val TYPE_TIMELIMIT = 3

        /**
         * Matched against Issue.type, and tested before issueId, so a row of this type is a
         * time-limit row whatever its id.
         */
        const val ID_TIMELIMIT = "timelimit"

        const val SAVE_CHECKED_POSITION = "save_checked_position"
        const val SAVE_STATES = "save_states"
    }

    /**
     * Index i here is not adapter position i, because headings get no state. Example: rows
     * [heading, A, B, heading, C] give states [A, B, C], so state index 2 is C at adapter position
     * 4. restoreStates replaces this list wholesale.
     */
    var issuesStates: ArrayList<IssueState> = arrayListOf()

    // Main Focus Issue Index
    var checkedPosition = 0

    /**
     * Every state starts with an empty state string, which the rest of the adapter treats as
     * unclassified. description is unwrapped with !!, so an issue row with a null description
     * makes construction throw.
     */
    init {
        issuesStates = arrayListOf()

        for (issue: Issue in issuesAndTitlesList) {
            if (issue.issueId.isNotEmpty()) {
                issuesStates.add(
                    IssueState(
                        issue.issueId,
                        issue.name ?: "",
                        checkedPosition == 0,
                        "",
                        description = issue.description!!,
                        issueDefects = IssueDefects()
                    )
                )
            }
        }
    }


    override fun getItemCount(): Int {
        return issuesAndTitlesList.size
    }

    /**
     * Unless the row is a time-limit row, an empty issueId marks a category heading and anything
     * else is a checkable issue.
     */
    override fun getItemViewType(position: Int): Int {
        return if (issuesAndTitlesList[position].type == ID_TIMELIMIT) {
            TYPE_TIMELIMIT
        } else if (issuesAndTitlesList[position].issueId.isEmpty()) {
            TYPE_CATEGORY
        } else {
            TYPE_ISSUE
        }
    }

    /**
     * Rows are inflated without attaching them to parent, because RecyclerView attaches them
     * itself; any type other than time limit or category gets the issue row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_TIMELIMIT -> {
                val binding = RowIssueTimelimitBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                viewHolder = ViewHolderTimeLimit(binding)
            }
            TYPE_CATEGORY -> {
                val binding = RowVchIssueCategorySectionTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                viewHolder = ViewHolderCategory(binding)
            }
            else -> {
                val binding = ItemVehicleCheckRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                viewHolder = ViewHolderIssue(binding)
            }
        }
        return viewHolder
    }

    /**
     * Dispatches on the holder's own view type, which getItemViewType set for this position, so
     * each cast matches the holder built in onCreateViewHolder; only issue rows receive the
     * listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder.itemViewType) {
            TYPE_TIMELIMIT -> {
                (holder as ViewHolderTimeLimit).bind(issuesAndTitlesList[position], position)
            }
            TYPE_CATEGORY -> {
                (holder as ViewHolderCategory).bind(issuesAndTitlesList[position], position)
            }
            else -> {
                (holder as ViewHolderIssue).bind(issuesAndTitlesList[position], listener)
            }
        }
    }

    /**
     * Records a result for the issue at checkedPosition, which must be a valid state index or the
     * first access throws. An empty state string would leave the issue counted as unclassified by
     * the searches below.
     */
    fun markStateAndSelectNextIssue(
        state: String,
        removePhotos: Boolean = false,
        wasCheckCompleted: Boolean = false,
    ) {
        issuesStates[checkedPosition].timeStamp = getDateFromEpochTime(System.currentTimeMillis())
        issuesStates[checkedPosition].state = state

        // Photo files are deleted from storage before the list is cleared; the result of each
        // delete is not checked.
        if (removePhotos) {
            issuesStates[checkedPosition].issueDefects.photos.forEach {
                val file = File(it)
                file.delete()
            }
            issuesStates[checkedPosition].issueDefects.photos = arrayListOf()
            issuesStates[checkedPosition].issueDefects.description = ""
            issuesStates[checkedPosition].isNonRoadWorthy = false
        }

        notifyDataSetChanged()

        // Searches forward first; if nothing after the current index is unclassified,
        // checkIfAllClassified scans from index 0, so an earlier skipped issue gets focus again,
        // or completion is signalled.
        if (!findNextUnclassified()) {
            checkIfAllClassified()
        }

        // Advances one more step from wherever the searches left checkedPosition. Example: states
        // [A, B, C], all classified, checkedPosition 0: since 2 > 0, B is reported at its adapter
        // position and checkedPosition becomes 1; at the last index nothing moves.
        if (wasCheckCompleted) {
            if (issuesStates.size - 1 > checkedPosition) {
                val nextId = issuesStates[checkedPosition + 1].id
                // Maps the state index to an adapter position by id; at -1 the listener is not
                // called, but checkedPosition still advances.
                val adapterPosition = issuesAndTitlesList.indexOfFirst { it.issueId == nextId }
                if (adapterPosition >= 0) {
                    listener.onScrollToPosition(adapterPosition)
                    listener.onIssueSelected(checkedPosition + 1, issuesAndTitlesList[adapterPosition])
                }

                checkedPosition++
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Scans only indices after checkedPosition. On the first empty state it moves checkedPosition
     * there and asks the listener to scroll to and select the matching row, returning true even
     * when no row carries that id. Returns false, with checkedPosition unchanged, when the tail is
     * fully classified.
     */
    private fun findNextUnclassified(): Boolean {
        for (i: Int in checkedPosition + 1 until issuesStates.size) {
            if (issuesStates[i].state == "") {
                // Mark checked the top unclassified issue on the list
                val issueId = issuesStates[i].id
                checkedPosition = i
                for (j: Int in 0 until issuesAndTitlesList.size) {
                    if (issuesAndTitlesList[j].issueId == issueId) {
                        listener.onScrollToPosition(j)
                        listener.onIssueSelected(checkedPosition, issuesAndTitlesList[j])
                        return true
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Focuses the first empty state from index 0 the same way and returns false. If there is none,
     * it reports onLastItemStateSet and sets closeAllWhenAllActioned so no row keeps the selected
     * background. An empty issuesStates counts as all classified.
     */
    fun checkIfAllClassified(): Boolean {
        var isAllClassified = true
        for (i: Int in 0 until issuesStates.size) {
            if (issuesStates[i].state == "") {
                // Mark checked the top unclassified issue on the list
                val issueId = issuesStates[i].id
                checkedPosition = i
                for (j: Int in 0 until issuesAndTitlesList.size) {
                    if (issuesAndTitlesList[j].issueId == issueId) {
                        listener.onScrollToPosition(j)
                        listener.onIssueSelected(checkedPosition, issuesAndTitlesList[j])
                        break
                    }
                }
                isAllClassified = false
                break
            }
        }

        notifyDataSetChanged()

        if (isAllClassified) {
            listener.onLastItemStateSet()
            closeAllWhenAllActioned = true
            notifyDataSetChanged()
        }

        return isAllClassified
    }

    /**
     * The caller's list itself becomes the shared state. checkedPosition must index into
     * storedStates, since toggleCheck reads issuesStates[checkedPosition] on every issue bind.
     */
    fun restoreStates(storedStates: ArrayList<IssueState>, checkedPosition: Int) {
        this.issuesStates = storedStates
        this.checkedPosition = checkedPosition

        notifyDataSetChanged()
    }

    /**
     * Throws when issuesStates is empty or checkedPosition is out of range.
     */
    fun getCurrentIssue(): IssueState {
        return issuesStates[checkedPosition]
    }

    /**
     * Returns the first row with this id, or null; an empty id matches the first category heading.
     */
    fun getBaseIssue(id: String): Issue? {
        for (issue in issuesAndTitlesList) {
            if (issue.issueId == id) {
                return issue
            }
        }
        return null
    }

    /**
     * position is a state index, not an adapter position, and becomes the current one. Nothing is
     * notified, so the row shows these details only on its next rebind.
     */
    fun setDefectDetails(position: Int, description: String, isNonRoadWorthy: Boolean, photos: ArrayList<String>) {
        this.checkedPosition = position
        issuesStates[position].issueDefects.description = description
        issuesStates[position].isNonRoadWorthy = isNonRoadWorthy
        issuesStates[position].issueDefects.photos = photos
    }

    /**
     * When no state has the id, nothing changes and the unchanged current index is returned.
     */
    fun selectIssueById(issueId: String): Int {
        for (i: Int in 0 until issuesStates.size) {
            if (issuesStates[i].id == issueId) {
                checkedPosition = i
                notifyDataSetChanged()
                break
            }
        }

        return checkedPosition
    }

    /**
     * Set once every issue is classified, and read by toggleCheck to drop the selected highlight;
     * tapping any row's select button clears it.
     */
    var closeAllWhenAllActioned = false

    /**
     * Issue Category
     */
    inner class ViewHolderCategory(val binding: RowVchIssueCategorySectionTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Headings show only the issue name.
         */
        fun bind(issue: Issue, position: Int) {
            binding.title.text = issue.name
        }
    }

    /**
     * Issue Item
     */
    inner class ViewHolderIssue(val binding: ItemVehicleCheckRowBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Finds this row's state by id; a row without one (index -1) gets a null state and renders
         * as stateless. Detail, read-all and margin views are reset first because holders are
         * recycled and keep the previous row's settings.
         */
        fun bind(issue: Issue, listener: OnIssueClickListener) {

            val pos = getIssueStateIndex(issue)
            var state = ""
            val issueState = getIssueState(pos)
            if (issueState != null) {
                state = issueState.state
            }
            binding.title.text = issue.name
            binding.detail.text = issue.description
            binding.detail.visibility = View.GONE
            binding.readAll.visibility = View.GONE
            binding.noPhotosBottomMargin.visibility = View.VISIBLE

            toggleCheck(issue)

            // The state is compared with resource strings, so callers of
            // markStateAndSelectNextIssue must pass the same vch_check_state_* text.
            if (state == binding.root.context.getString(R.string.vch_check_state_ok)) {
                binding.image.setImageResource(R.drawable.ic_vch_state_good_condition)
                binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.ui_onCriticalContainer))
                binding.divider.visibility = View.GONE
                binding.defectDescription.visibility = View.GONE
                binding.photos.visibility = View.GONE

            } else if (state == binding.root.context.getString(R.string.vch_check_state_na)) {
                binding.image.setImageResource(R.drawable.ic_vch_state_not_applicable)
                binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.ui_onCriticalContainer))

                binding.divider.visibility = View.GONE
                binding.defectDescription.visibility = View.GONE
                binding.photos.visibility = View.GONE

            } else if (state == binding.root.context.getString(R.string.vch_check_state_defect)) {
                // Non-roadworthy defects get their own icon and the critical title colour; others
                // use the normal surface colour.
                if (issueState?.isNonRoadWorthy == true) {
                    binding.image.setImageResource(R.drawable.ic_vch_state_defect_found_nonroadworthy)
                    binding.title.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.new_ui_critical
                        )
                    )
                } else {
                    binding.image.setImageResource(R.drawable.ic_vch_state_defect_found)
                    binding.title.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.new_ui_onSurface1
                        )
                    )
                }

                // Was any defect description entered?
                if (issueState!!.issueDefects.description.isNotEmpty()) {
                    // The divider appears when either a defect description or photos exist, so it
                    // shows if at least one of the two sections below it is shown.
                    binding.divider.visibility = View.VISIBLE
                    binding.defectDescription.visibility = View.VISIBLE
                    binding.defectDescription.text = issueState.issueDefects.description
                }

                // Were any photos added?
                if (issueState.issueDefects.photos.isNotEmpty()) {
                    binding.divider.visibility = View.VISIBLE
                    binding.photos.visibility = View.VISIBLE
                    binding.noPhotosBottomMargin.visibility = View.GONE
                    // A fresh PhotoAdditionAdapter is built on each bind and filled with this
                    // defect's photo paths.
                    val photoAdditionAdapter =
                        PhotoAdditionAdapter(binding.photos.context, null, null, true)
                    binding.photos.adapter = photoAdditionAdapter
                    photoAdditionAdapter.setPhotos(issueState.issueDefects.photos)
                } else {
                    binding.photos.visibility = View.GONE
                    binding.noPhotosBottomMargin.visibility = View.VISIBLE
                }
            } else {
                binding.image.setImageResource(R.drawable.ic_vch_stateless)
                binding.title.setTextColor(ContextCompat.getColor(binding.root.context, R.color.ui_onCriticalContainer))

                val name = binding.title.text.toString()
                val description = binding.detail.text.toString()
                // Only the current row expands its detail here, and only while the detail has not
                // been measured (height 0 or less). After the next layout pass, the listener
                // checks whether the last line is ellipsized to decide on the Read all label.
                if (pos == checkedPosition && binding.detail.height <= 0) {
                    binding.detail.visibility = View.VISIBLE
                    //show or hide read more bottom sheet button when detail text loaded
                    val vto: ViewTreeObserver = binding.detail.viewTreeObserver
                    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Unregistering first makes the callback run once for each
                            // registration.
                            binding.detail.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val layout = binding.detail.layout
                            if (layout != null && binding.detail.visibility == View.VISIBLE) {
                                binding.detail.viewTreeObserver.removeOnGlobalLayoutListener(null)
                                if (layout.lineCount > 0) {
                                    try {
                                        // A positive ellipsis count on the last line means the
                                        // description was cut short; the catch covers a line index
                                        // outside the layout.
                                        if (layout.getEllipsisCount(binding.detail.layout.lineCount - 1) > 0) {
                                            showReadAllButton(true, binding, name, description)
                                            // The rebind resets readAll to GONE, and the check at
                                            // the end of bind then shows it again from the now
                                            // measured layout.
                                            notifyItemChanged(issuesAndTitlesList.indexOf(issue))
                                        }
                                    } catch (e: ArrayIndexOutOfBoundsException) {
                                        // ignored, the button stays as it is
                                    }
                                } else {
                                    showReadAllButton(false, binding)
                                }
                            } else {
                                showReadAllButton(false, binding)
                            }
                        }
                    })
                }

                binding.divider.visibility = View.GONE
                binding.defectDescription.visibility = View.GONE
                binding.photos.visibility = View.GONE
            }

            // Tapping clears the all-done flag so a highlight returns, makes this state index
            // current and rebinds every row before notifying the listener.
            binding.issueSelectButton.setOnClickListener {
                closeAllWhenAllActioned = false
                checkedPosition = pos
                notifyDataSetChanged()

                listener.onIssueSelected(pos, issue)
            }


            // For the current row, whatever its state, the detail is shown. If a layout already
            // exists from an earlier pass, the ellipsis check runs at once instead of waiting for
            // a global layout callback.
            if (pos == checkedPosition) {
                binding.detail.visibility = View.VISIBLE

                if (binding.readAll.visibility == View.GONE && binding.detail.layout != null) {
                    try {
                        if (binding.detail.layout.getEllipsisCount(binding.detail.layout.lineCount - 1) > 0) {
                            showReadAllButton(true, binding, binding.title.text.toString(), binding.detail.text.toString())
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        // ignored, the button stays as it is
                    }
                }
            }
        }

        /**
         * Shows an underlined Read all label that opens the full name and description; when
         * isShown is false or either text is empty, the label is hidden.
         */
        fun showReadAllButton(
            isShown: Boolean,
            binding: ItemVehicleCheckRowBinding,
            name: String? = null,
            description: String? = null
        ) {
            if (isShown && !name.isNullOrEmpty() && !description.isNullOrEmpty()) {
                val all = binding.root.context.getString(R.string.read_all_label)
                val spannableContent = SpannableString(all)

                spannableContent.setSpan(UnderlineSpan(), 0, spannableContent.length, 0)

                binding.readAll.text = spannableContent
                binding.readAll.visibility = View.VISIBLE
                binding.readAll.setOnClickListener { showReadAll(binding.root.context, name, description) }
            } else {
                binding.readAll.visibility = View.GONE
            }
        }

        /**
         * Does nothing when either text is empty; the bottom sheet gets the close label and
         * whether the context is a tablet.
         */
        private fun showReadAll(context: Context, name: String? = null, description: String? = null) {
            if (!name.isNullOrEmpty() && !description.isNullOrEmpty()) {
                val buttonText = context.getString(R.string.close_button_label)
                BottomSheetWithText().showBottomSheet(context, name, description, buttonText, context.isTablet())
            }
        }

        /**
         * Linear search over the states by id, returning -1 when absent.
         */
        private fun getIssueStateIndex(issue: Issue): Int {
            for (i in 0 until issuesStates.size) {
                if (issuesStates[i].id == issue.issueId) {
                    return i
                }
            }

            return -1
        }

        /**
         * Out-of-range indices, including -1, give null instead of throwing.
         */
        private fun getIssueState(stateIndex: Int): IssueState? {
            if (stateIndex in 0 until issuesStates.size) {
                return issuesStates[stateIndex]
            }
            return null
        }

        /**
         * The row whose id matches the state at checkedPosition gets the selected background
         * unless all issues are actioned. issuesStates is indexed directly here, so an
         * out-of-range checkedPosition throws on any issue bind.
         */
        private fun toggleCheck(issue: Issue) {
            val state = issuesStates[checkedPosition]
            if (state.id == issue.issueId && !closeAllWhenAllActioned) {
                binding.wrapper.setBackgroundResource(R.drawable.widget_vch_row_selected_background)
            } else {
                binding.wrapper.setBackgroundResource(R.drawable.widget_vch_row_background)
            }
        }
    }

    /**
     * Issue Time Limit Item
     */
    inner class ViewHolderTimeLimit(val binding: RowIssueTimelimitBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Fills the explanation string with the row's name as its format argument.
         */
        fun bind(issue: Issue, position: Int) {
            binding.description.text = binding.description.context.getString(
                R.string.vch_timed_check_explanation,
                issue.name
            )
        }
    }
}
