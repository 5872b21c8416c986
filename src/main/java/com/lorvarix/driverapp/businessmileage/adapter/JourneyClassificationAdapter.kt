package com.lorvarix.driverapp.businessmileage.adapter

import android.content.Context
import android.icu.util.Currency
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvarix.driverapp.businessmileage.interfaces.BusinessClassificationListener
import com.lorvarix.driverapp.businessmileage.interfaces.OnJourneyClickListener
import com.lorvarix.driverapp.businessmileage.interfaces.PersonalClassificationListener
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.businessmileage.ui.JourneyDetailedCard
import com.lorvarix.driverapp.database.entity.JourneyExpense
import com.lorvarix.driverapp.databinding.JourneyDetailedCardBinding
import com.lorvarix.mobileuicomponentsandroid.interfaces.OnExpenseJourneyClassificationSelected

import java.math.RoundingMode

/**
 * Recycler view adapter that holds on to [JourneyDetailedCard] view holders for journey classification.
 *
 * @property journeys [List] of objects that extend [JourneyExpense], to be displayed.
 * @param listener [OnJourneyClickListener] notified when a journey is classified.
 * @property classificationListener [OnExpenseJourneyClassificationSelected] listens for the final classification.
 * @property userCurrency Current user currency.
 * @param preselectedPosition [Int] representing the initially checked position.
 */
class JourneyClassificationAdapter(

    // DataSource to be used
    val journeys: List<JourneyExpense>,

    // Listener to be used for each Journey Card.
    private val listener: OnJourneyClickListener,

    // Listener to be used for final classification.
    private val classificationListener: OnExpenseJourneyClassificationSelected,

    // Current user currency.
    private val userCurrency: Currency,

    // Initially checked position.
    preselectedPosition: Int = UNDEFINED
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Context of the attached RecyclerView.
    private var context: Context? = null
    /**
     * Starts as preselectedPosition (UNDEFINED when none given), but onBindViewHolder overwrites
     * it with every bound position, so after a layout pass it holds the last row bound rather than
     * a user's choice.
     */
    var checkedPosition: Int = preselectedPosition

    /**
     * Listener providing the default behaviour for business classification
     */
    private val businessListener: BusinessClassificationListener =
        object : BusinessClassificationListener {
            override fun classifyJourney(position: Int, journeyExpense: JourneyExpense) {
                // Submitted journeys are never reclassified, and a journey already marked business
                // is skipped so repeated taps do not notify the listeners again.
                if (journeyExpense.state != JourneyCategory.SUBMITTED.category &&
                    journeyExpense.classification != JourneyCategory.BUSINESS.category
                ) {

                    // The card click listener is always told before the final classification
                    // listener, and both get the same position.
                    listener.onJourneySelected(position, journeyExpense)
                    classificationListener.onExpenseJourneyClassified(
                        position,
                        JourneyCategory.BUSINESS.category
                    )
                }
            }
        }

    /**
     * Listener providing the default behaviour for personal classification
     */
    private val personalListener: PersonalClassificationListener =
        object : PersonalClassificationListener {
            override fun classifyJourney(position: Int, journeyExpense: JourneyExpense) {
                // Only submitted journeys are blocked here, so tapping personal on a journey that
                // is already personal still notifies both listeners.
                if (journeyExpense.state != JourneyCategory.SUBMITTED.category) {

                    listener.onJourneySelected(position, journeyExpense)
                    classificationListener.onExpenseJourneyClassified(
                        position,
                        JourneyCategory.PERSONAL.category
                    )
                }
            }
        }

    /**
     * Listener providing the default behaviour for adding notes when classified as business
     */
    private val notesListener: BusinessClassificationListener =
        object : BusinessClassificationListener {
            override fun classifyJourney(position: Int, journeyExpense: JourneyExpense) {
                // Unlike the plain business listener, this does not check the current
                // classification, so notes can still be requested for a journey already marked
                // business.
                if (journeyExpense.state != JourneyCategory.SUBMITTED.category) {
                    listener.onJourneySelected(position, journeyExpense)
                    classificationListener.onExpenseJourneyClassified(
                        position,
                        JourneyCategory.BUSINESS_WITH_NOTES.category
                    )
                }
            }
        }

    /**
     * View holder to hold onto any given [JourneyDetailedCard]
     * as a part of this [JourneyClassificationAdapter]
     *
     * @param journeyDetailedCard
     * The journey card assigned to this view holder.
     */
    inner class JourneyDetailedCardViewHolder(

        // Binding and journey card assigned to this view holder.
        val binding: JourneyDetailedCardBinding,
        val journeyDetailedCard: JourneyDetailedCard
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Called when RecyclerView needs a new [RecyclerView.ViewHolder] of the given type to represent
     * an item.
     *
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolder, int)
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = JourneyDetailedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * Each view holder gets its own JourneyDetailedCard built from the parent's context. The
         * binding is inflated with attachToRoot false because RecyclerView attaches the row
         * itself.
         */
        return JourneyDetailedCardViewHolder(binding, JourneyDetailedCard(parent.context))
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        return journeys.size
    }

    /**
     * Called by RecyclerView when it starts observing this Adapter.
     *
     * Keep in mind that same adapter may be observed by multiple RecyclerViews.
     *
     * @param recyclerView The RecyclerView instance which started observing this adapter.
     * @see #onDetachedFromRecyclerView(RecyclerView)
     * @see .registerAdapterDataObserver
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps the context of the most recently attached RecyclerView, replacing any earlier one.
        context = recyclerView.context
    }

    /**
     * [updateClassification] method to be called when user selects a new classification.
     */
    fun updateClassification(
        position: Int,
        classification: String,
        purpose: String?,
        comments: String?
    ) {

        // Position must be in 0 until journeys.size or indexing throws. The JourneyExpense is
        // changed in place, and a null purpose or comment is stored as an empty string.
        journeys[position].apply {
            this.classification = classification
            notes = comments ?: ""
            purposeOfTrip = purpose ?: ""
        }
        // Rebinds every row, not just the changed one, so checkedPosition is reassigned during the
        // redraw.
        this.notifyDataSetChanged()
    }

    /**
     * This method is called by RecyclerView to display the data at the specified position.
     * This method should update the contents of the [ViewHolder.itemView] to reflect the item at
     * the given position.
     *
     * Note that unlike [android.widget.ListView], RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the `position` parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use [ViewHolder.getBindingAdapterPosition] which
     * will have the updated adapter position.
     *
     * @param viewHolder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position   The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates
        // JourneyDetailedCardViewHolder.
        val journeyClassificationHolder = viewHolder as JourneyDetailedCardViewHolder
        checkedPosition = position
        journeyClassificationHolder.journeyDetailedCard.displayJourneyDetails(
            journeyClassificationHolder.binding,
            position,
            journeys[position],
            businessListener,
            personalListener,
            notesListener
        )
    }

    /**
     * Inner companion object to store all the constants as a part of this class.
     */
    companion object {

        /**
         * -1 means no row is preselected.
         */
        const val UNDEFINED: Int = -1

        /**
         * Halves round away from zero, for example 2.345 at two decimal places becomes 2.35.
         */
        val ROUNDING_MODE: RoundingMode = RoundingMode.HALF_UP
    }
}
