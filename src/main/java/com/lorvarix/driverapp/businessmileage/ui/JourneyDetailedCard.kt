/*
 * Binds one journey expense record into a card: it shows the date, asset, distance, reimbursable
 * amount, addresses, times and classification, and wires the business, personal and notes buttons
 * to caller-supplied listeners. displayJourneyDetails must run first, since it stores the binding
 * that every other member reads through _binding. It reads user settings for currency, distance
 * unit and mileage rate, then sets the button states in a fixed order where later steps override
 * earlier ones: classification, then active-journey, then submitted. Clicks update the card's look
 * at once and then report the stored position and the expense to the matching listener.
 */
package com.lorvarix.driverapp.businessmileage.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.businessmileage.adapter.JourneyClassificationAdapter
import com.lorvarix.driverapp.businessmileage.interfaces.BusinessClassificationListener
import com.lorvarix.driverapp.businessmileage.interfaces.PersonalClassificationListener
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.database.entity.JourneyExpense
import com.lorvarix.driverapp.databinding.JourneyDetailedCardBinding
import com.lorvarix.driverapp.utility.MCFDateFormat
import com.lorvarix.driverapp.utility.displayInLocalCurrency
import com.lorvarix.driverapp.utility.formatDistance
import com.lorvarix.driverapp.utility.getMCFDateString
import com.lorvarix.driverapp.utility.getMCFTimeString
import com.lorvarix.driverapp.utility.getUserCurrency
import com.lorvarix.driverapp.utility.throttleClicking
import com.lorvarix.driverapp.utility.toMilesBigDecimal
import com.lorvarix.mobileuicomponentsandroid.Utils
import com.lorvarix.usersettings.di.SettingsLibs
import java.math.BigDecimal

/**
 * A custom component that defines the drawing art and behavior for a detailed journey card.
 */
class JourneyDetailedCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Throttle window in milliseconds, passed to throttleClicking on the navigation and notes
     * buttons; the business and personal buttons are not throttled.
     */
    private val CLICK_DELAY: Long = 500
    /**
     * Set only by displayJourneyDetails, so the view getters below throw a NullPointerException
     * through !! if they are read before the first bind.
     */
    private var _binding: JourneyDetailedCardBinding? = null
    private val ALPHA_ENABLED = 1f
    private val ALPHA_DISABLED = 0.5f

    /**
     * Stays -1 until a bind; click listeners read this field when the click happens, so they
     * report the most recently bound position.
     */
    private var position: Int = -1

    val assetName: TextView
        get() = _binding?.assetName!!

    val endTime: TextView
        get() = _binding?.endTime!!

    val startLocationNavigator: ImageView
        get() = _binding?.startLocation!!

    val endLocationNavigator: ImageView
        get() = _binding?.endLocation!!

    val classificationIcon: ImageView
        get() = _binding?.classificationIcon!!

    val classificationTag: TextView
        get() = _binding?.classificationTag!!

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
    }

    fun displayJourneyDetails(
        binding: JourneyDetailedCardBinding,
        position: Int,
        journeyExpense: JourneyExpense,
        businessClassificationListener: BusinessClassificationListener,
        personalClassificationListener: PersonalClassificationListener,
        notesClassificationListener: BusinessClassificationListener
    ) {
        _binding = binding

        val settings = SettingsLibs.settings()

        // checkNotNull throws IllegalStateException when there are no user settings, so binding
        // requires them; the ?. fallbacks below only cover a missing unit setting or a missing
        // mileage rate.
        val user = checkNotNull(settings.userSettings)
        val userCurrency = getUserCurrency(user)

        val distanceUnit = settings.userSettings?.unitSettings?.distance ?: "km"

        // The same rate is applied per displayed unit, whether miles or kilometres; 0.2 is used
        // when no rate is configured.
        var ratePerMile: BigDecimal = BigDecimal.valueOf(settings.userSettings?.mileageRate ?: 0.2)

        // A submitted journey keeps the rate recorded at submission, so later changes to the
        // user's rate do not change its shown amount.
        if (journeyExpense.state == "SUBMITTED" && journeyExpense.submittedRate != null) {
            ratePerMile = BigDecimal.valueOf(journeyExpense.submittedRate)
        }

        this.position = position

        binding.date.text = getMCFDateString(journeyExpense.startTime, MCFDateFormat.FULL_LESS_YEAR)
        binding.assetName.text = journeyExpense.assetName
        binding.distance.text =
            formatDistance(context, distanceUnit, journeyExpense.distanceKms)
        // Amount equals rate times distance, with the distance first scaled to one decimal place
        // using the adapter's rounding mode. For example, on the km path 12.3 km at the default
        // rate gives 0.2 × 12.3 = 2.46 before currency formatting.
        if (distanceUnit.equals(("MILE")))  {
            val distanceMiles =
                journeyExpense.distanceKms.toMilesBigDecimal(1)
                    .setScale(1, JourneyClassificationAdapter.ROUNDING_MODE)
            binding.amount.text =
                displayInLocalCurrency(ratePerMile.multiply(distanceMiles), userCurrency)
        }
        else {
            binding.amount.text = displayInLocalCurrency(ratePerMile.multiply(
                    journeyExpense.distanceKms.toBigDecimal()
                        .setScale(1, JourneyClassificationAdapter.ROUNDING_MODE)
                ), userCurrency)
        }
        binding.startAddress.text = journeyExpense.startAddress
        binding.startTime.text = getMCFTimeString(context, journeyExpense.startTime)

        // Show the start location navigation icon only if coordinates are available
        if (journeyExpense.startCoordinate.latitude == 0.0 && journeyExpense.startCoordinate.longitude == 0.0) {
            binding.startLocation.visibility = View.GONE
        } else {
            binding.startLocation.visibility = View.VISIBLE
            // The listener captures this journeyExpense, so rebinding a reused card replaces it
            // only when this branch runs again.
            binding.startLocation.setOnClickListener { view ->
                view.throttleClicking(CLICK_DELAY)
                Utils.navigateUsingLocation(
                    context,
                    journeyExpense.startCoordinate.latitude,
                    journeyExpense.startCoordinate.longitude
                )
            }
        }
        binding.endAddress.text = journeyExpense.endAddress

        // Show end time if its not an active journey
        if(journeyExpense.lastModifiedTime.isNotBlank()){
            binding.endTime.text = getMCFTimeString(context, journeyExpense.endTime)
            binding.endTime.visibility = View.VISIBLE
        }else{
            binding.endTime.visibility = View.GONE
        }

        // Show the end location navigation icon only if coordinates are available
        if (journeyExpense.endCoordinate.latitude == 0.0 && journeyExpense.endCoordinate.longitude == 0.0) {
            binding.endLocation.visibility = View.GONE
        } else {
            binding.endLocation.visibility = View.VISIBLE
            binding.endLocation.setOnClickListener { view ->
                view.throttleClicking(CLICK_DELAY)
                Utils.navigateUsingLocation(
                    context,
                    journeyExpense.endCoordinate.latitude,
                    journeyExpense.endCoordinate.longitude
                )
            }
        }

        // Set the selected classification button and notes button
        if (journeyExpense.classification == "UNCLASSIFIED") {
            binding.classificationTag.text =
                resources.getString(R.string.journey_unsclassifies_title)
            classificationTag.visibility = View.VISIBLE
            classificationIcon.visibility = View.GONE
            disablePersonalState()
            disableBusinessState()
            enabledNotes()
            // Overrides the selection that enabledNotes just set, so notes stay usable but appear
            // unselected.
            binding.btnNotes.isSelected = false
            binding.amount.alpha = ALPHA_ENABLED
        } else {
            classificationIcon.setImageResource(getStateIconResource(journeyExpense.classification))
            classificationIcon.visibility = View.VISIBLE
            classificationTag.visibility = View.INVISIBLE
            if(journeyExpense.classification == "BUSINESS"){
                disablePersonalState()
                enableBusinessState()
                // A business journey with a purpose shows notes as selected; without one, notes
                // stay enabled from any earlier state but are unselected.
                if(journeyExpense.purposeOfTrip.isNotBlank()){
                    enabledNotes()
                }else{
                    binding.btnNotes.setSelected(false)
                    binding.btnNotes.alpha = ALPHA_ENABLED
                }
            }else{
                // Any classification other than BUSINESS or UNCLASSIFIED takes the personal path:
                // notes are disabled and the amount is dimmed.
                disableBusinessState()
                enablePersonalState()
                disabledNotes()
            }
        }
        // Must come after the classification block so that an active journey disables notes
        // whatever its classification.
        if(journeyExpense.lastModifiedTime.isBlank()){
            // Disable notes button if it is an active journey
            disabledNotes()
        }


        // Disable the classification button if the journey is submitted so cannot be changed
        if(journeyExpense.state == "SUBMITTED"){
            binding.btnBusiness.isClickable = false
            binding.btnPersonal.isClickable = false
            binding.btnNotes.isClickable = false
            binding.btnBusiness.alpha = 0.6f
            binding.btnPersonal.alpha = 0.6f
            binding.btnNotes.alpha = 0.6f
        } else {
            binding.btnBusiness.alpha = ALPHA_ENABLED
            binding.btnPersonal.alpha = ALPHA_ENABLED
        }

        setOnclickListeners(
            journeyExpense,
            businessClassificationListener,
            personalClassificationListener,
            notesClassificationListener
        )
    }

    /**
     * Set onclick listeners for the card elements
     */
    private fun setOnclickListeners(
        journeyExpense: JourneyExpense,
        businessClassificationListener: BusinessClassificationListener,
        personalClassificationListener: PersonalClassificationListener,
        notesClassificationListener: BusinessClassificationListener,
    ) {
        // Do not set listeners when journey is SUBMITTED so user cant update classification status
        if(journeyExpense.state == JourneyCategory.SUBMITTED.category){
            return
        }
        // A business click re-enables notes without selecting them, restores the full amount
        // alpha, swaps the selection and updates the icon before notifying the listener.
        _binding?.btnBusiness?.setOnClickListener { view ->
            _binding?.btnNotes?.isEnabled = true
            _binding?.btnNotes?.alpha = ALPHA_ENABLED
            _binding?.btnBusiness?.isSelected = true
            _binding?.btnPersonal?.isSelected = false
            _binding?.amount?.alpha = ALPHA_ENABLED
            showClassificationTag(JourneyCategory.BUSINESS)
            businessClassificationListener.classifyJourney(position, journeyExpense)
        }
        // A personal click disables and deselects notes and dims the amount, mirroring the
        // personal state set during binding.
        _binding?.btnPersonal?.setOnClickListener { view ->
            disabledNotes()
            _binding?.amount?.alpha = ALPHA_DISABLED
            _binding?.btnBusiness?.isSelected = false
            _binding?.btnPersonal?.isSelected = true
            showClassificationTag(JourneyCategory.PERSONAL)
            personalClassificationListener.classifyJourney(position, journeyExpense)
        }
        // Notes reuse the BusinessClassificationListener type, so the caller tells notes events
        // apart by which listener instance it passes in.
        _binding?.btnNotes?.setOnClickListener { view ->
            view.throttleClicking(CLICK_DELAY)
            notesClassificationListener.classifyJourney(position, journeyExpense)
        }
    }

    /**
     * Appoint a classification icon and visibility
     */
    fun showClassificationTag(journeyCategory: JourneyCategory) {
        // Hides the tag with INVISIBLE rather than GONE, so the tag keeps its layout space while
        // the icon is shown.
        classificationIcon.setImageResource(getStateIconResource(journeyCategory.category))
        classificationIcon.visibility = View.VISIBLE
        classificationTag.visibility = View.INVISIBLE
    }

    /**
     * Find the icon drawable by its classification status
     */
    @DrawableRes
    private fun getStateIconResource(classificationState: String): Int {
        // Maps the PERSONAL and BUSINESS category strings to their icons; any other value, such as
        // "UNCLASSIFIED", gets the stateless icon.
        if (classificationState == JourneyCategory.PERSONAL.category) {
            return R.drawable.ic_person
        }

        return if (classificationState == JourneyCategory.BUSINESS.category) {
            R.drawable.ic_business
        } else R.drawable.ic_expenses_stateless
    }

    /**
     * Disabled notes are also deselected and drawn at half alpha.
     */
    private fun disabledNotes() {
        _binding?.btnNotes?.isSelected = false
        _binding?.btnNotes?.isEnabled = false
        _binding?.btnNotes?.alpha = ALPHA_DISABLED
    }

    private fun enabledNotes() {
        _binding?.btnNotes?.isSelected = true
        _binding?.btnNotes?.isEnabled = true
        _binding?.btnNotes?.alpha = ALPHA_ENABLED
    }

    /**
     * Selecting business also restores the amount to full alpha, because a business journey's
     * amount is presented as claimable.
     */
    private fun enableBusinessState() {
        _binding?.btnBusiness?.isSelected = true
        _binding?.amount?.alpha = ALPHA_ENABLED
    }

    /**
     * Changes only the selection; the amount alpha is left to whichever enable method runs next.
     */
    private fun disableBusinessState() {
        _binding?.btnBusiness?.isSelected = false
    }

    /**
     * Selecting personal dims the amount to half alpha.
     */
    private fun enablePersonalState() {
        _binding?.btnPersonal?.isSelected = true
        _binding?.amount?.alpha = ALPHA_DISABLED
    }

    /**
     * Like disableBusinessState, this clears only the selection and leaves the amount alpha
     * unchanged.
     */
    private fun disablePersonalState() {
        _binding?.btnPersonal?.isSelected = false
    }
}
