/*
 * Shows a bottom sheet where the user picks a purpose from a list or types a custom one, writes a
 * comment, and sends both through OnBottomSheetSelectorWithCommentClicked. The short
 * showBottomSheet overload forwards to the full one with an empty comment and purpose. The full
 * overload stores the initial values, inflates a fresh binding, and wires up the picker, the text
 * watcher and the buttons. updateHintVisibility and updateButtonState then read
 * selectedSpinnerItem, otherText and the initial values to show the hint and enable the action
 * button. Each call resets that state, so one instance can show the sheet again.
 */
package com.lorvarix.mobileuicomponentsandroid.bottomsheet

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetButtonClicked
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetSelectorWithCommentClicked
import com.lorvarix.mobileuicomponentsandroid.databinding.BottomSheetSelectorWithCommentLayoutBinding

class BottomSheetBusinessJourneyNote(val context: Context) {

    /**
     * Replaced on each showBottomSheet call and null until the first one, so the update methods do
     * nothing before then.
     */
    private var binding: BottomSheetSelectorWithCommentLayoutBinding? = null
    /**
     * Holds the picked list entry, or otherText when the custom entry is picked; empty means
     * nothing is chosen, which shows the hint and keeps the action button disabled.
     */
    internal var selectedSpinnerItem: String = ""
    private var otherText: String = ""
    /**
     * Along with initialCommentValue, holds the values the sheet opened with; updateButtonState
     * compares current input against them, so reopening with unchanged data leaves the button
     * disabled.
     */
    private var initialSpinnerValue: String = ""
    private var initialCommentValue: String = ""

    fun showBottomSheet(mainTitle: String, buttonText: String, spinnerTitle: String,
                        spinnerValues: List<String>, spinnerHint: String, textFieldTitle: String,
                        optionalText: String, buttonClickListener: OnBottomSheetSelectorWithCommentClicked?,
                        categoryTitle: String, businessTitle: String, yourPurposeTitle: String , otherTitle: String,
                        choosePurposeTitle: String, choosePurposeSubtitle: String) {
        // Opens the sheet with an empty comment and purpose, so the button stays disabled until a
        // purpose is picked.
        showBottomSheet(mainTitle, buttonText, spinnerTitle, spinnerValues, spinnerHint, textFieldTitle,
            optionalText, buttonClickListener, "", "",
            categoryTitle, businessTitle, yourPurposeTitle , otherTitle,
            choosePurposeTitle, choosePurposeSubtitle)
    }

    fun showBottomSheet(title: String, save: String, purposeDropDown: String,
                        purposesList: List<String>, notesHint: String, primaryBtnTxt: String,
                        secondaryBtnTxt: String,
                        onBottomSheetItemCallback: OnBottomSheetSelectorWithCommentClicked?,
                        comment: String, purpose: String,
                        typeTitle: String, typeName: String, customDropDownValue: String , customDropDownTitle: String,
                        purposesEmpty: String, customPurposesHint: String) {
        val bottomSheetDialog = BottomSheetDialog(context)
        // customDropDownTitle marks the free-text entry. A selected or initial value equal to it is always
        // treated as "other".
        otherText = customDropDownTitle
        initialSpinnerValue = purpose
        initialCommentValue = comment
        // Cleared so a selection from an earlier showing does not carry over; it is set again
        // below when purpose is not empty.
        selectedSpinnerItem = ""
        binding = BottomSheetSelectorWithCommentLayoutBinding.inflate(LayoutInflater.from(context))
        binding?.also {
            it.title.text = title
            it.spinnerTitle.text = purposeDropDown
            it.spinnerHint.text = notesHint
            it.textFieldTitle.text = primaryBtnTxt
            it.optional.text = secondaryBtnTxt
            it.editText.setText(comment)
            it.bAction.text = save

            it.tCategory.text = typeTitle
            it.tBusiness.text = typeName
            it.tYourPurpose.text = customDropDownValue

            // Close dismisses without calling the callback; the watcher is detached first so text
            // changes in these views no longer run updateButtonState.
            it.close.setOnClickListener { v ->
                it.eYourPurposeText.removeTextChangedListener(textWatcher)
                it.editText.removeTextChangedListener(textWatcher)
                bottomSheetDialog.dismiss()
            }

            it.eYourPurposeText.addTextChangedListener(textWatcher)
            it.editText.addTextChangedListener(textWatcher)

            it.bAction.setOnClickListener { v ->
                it.eYourPurposeText.removeTextChangedListener(textWatcher)
                it.editText.removeTextChangedListener(textWatcher)
                bottomSheetDialog.dismiss()
                // Called after dismissal with the purpose and the comment; when the custom entry
                // is picked, the purpose passed is the typed text, not the entry's title.
                onBottomSheetItemCallback?.onBottomSheetItemSelected(
                    if (selectedSpinnerItem == customDropDownTitle) "${it.eYourPurposeText.text}"
                    else selectedSpinnerItem,
                    "${it.editText.text}"
                )
            }
            // Built once per showing and captured by the spinner listener, so positions from the
            // picker index into this list.
            var spinnerValuesList = ArrayList<String>()
            spinnerValuesList.addAll(purposesList)
            // customDropDownTitle goes last, so positions 0 to n-1 map to purposesList and position n is
            // "other". For example, with 3 values, "other" is at position 3.
            spinnerValuesList.add(customDropDownTitle)

            // An initial value not found in purposesList is shown as "other", with that value
            // placed in the purpose field.
            if (purpose.isNotEmpty()) {
                selectedSpinnerItem = purpose
                updateHintVisibility()
                updateButtonState()

                if (purposesList.contains(purpose)) {
                    it.spinner.setText(selectedSpinnerItem)
                    it.tYourPurpose.visibility = View.GONE
                    it.eYourPurpose.visibility = View.GONE
                } else {
                    // For example, with purposesList [Meeting, Travel] and purpose Lunch, the
                    // spinner shows customDropDownTitle and Lunch goes into the typed field.
                    selectedSpinnerItem = customDropDownTitle
                    it.spinner.setText(customDropDownTitle)
                    it.tYourPurpose.visibility = View.VISIBLE
                    it.eYourPurpose.visibility = View.VISIBLE
                    it.eYourPurposeText.setText(purpose)
                }
            }

            it.spinner.setOnClickListener { v ->
                NewBottomSheetWithDirectSelection().showBottomSheet(
                    context,
                    purposesEmpty,
                    customPurposesHint,
                    spinnerValuesList.toTypedArray(),
                    object : OnBottomSheetButtonClicked {
                        override fun onBottomSheetButtonClicked(position: Int, text: String) {
                            // Positions outside 0 to size-1, such as negative ones, leave the
                            // selection and the views unchanged.
                            if (position >= 0 && position < spinnerValuesList.size) {
                                selectedSpinnerItem = spinnerValuesList[position]
                                it.spinner.setText(selectedSpinnerItem)
                                updateHintVisibility()
                                updateButtonState()

                                // The typed-purpose field is visible only while the custom entry
                                // is selected; its text is kept when hidden, but the callback
                                // ignores it unless that entry is picked.
                                if (spinnerValuesList[position] == customDropDownTitle) {
                                    it.tYourPurpose.visibility = View.VISIBLE
                                    it.eYourPurpose.visibility = View.VISIBLE
                                } else {
                                    it.tYourPurpose.visibility = View.GONE
                                    it.eYourPurpose.visibility = View.GONE
                                }
                            }
                        }
                    }, true)
            }
            bottomSheetDialog.setContentView(it.root)
        }

        // Runs after setup so the views match the state: with an empty purpose the hint shows and
        // the button is disabled.
        updateHintVisibility()
        updateButtonState()

        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.show()
    }

    internal fun updateHintVisibility() {
        if (selectedSpinnerItem.isEmpty()) {
            binding?.spinnerHint?.visibility = View.VISIBLE
        } else {
            binding?.spinnerHint?.visibility = View.GONE
        }
    }

    /**
     * Shared by both text fields; only afterTextChanged acts, re-checking the button on every edit
     * of the purpose or the comment.
     */
    private val textWatcher: TextWatcher = object: TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            updateButtonState()
        }
    }

    /**
     * Enables the action button only when a purpose is selected and something differs from the initial values.
     */
    internal fun updateButtonState() {
        val spinner = binding?.spinner?.text
        var spinnerValueChanged = if (spinner == otherText) {
            val typedPurpose = binding?.eYourPurposeText?.text
            initialSpinnerValue != "$typedPurpose"
        } else {
            // For example, if the sheet opened with purpose Travel, picking Meeting makes this
            // true; picking Travel again makes it false, and the button then depends on the
            // comment alone.
            initialSpinnerValue != selectedSpinnerItem
        }

        val commentValueChanged = initialCommentValue != "${binding?.editText?.text}"
        binding?.bAction?.isEnabled = selectedSpinnerItem.isNotEmpty() && (spinnerValueChanged || commentValueChanged)

        // Overrides the result above: with the custom entry chosen, an empty typed purpose
        // disables the button even if the comment changed.
        if (selectedSpinnerItem == otherText) {
            if (binding?.eYourPurposeText?.text?.isEmpty() == true) {
                binding?.bAction?.isEnabled = false
            }
        }
    }
}
