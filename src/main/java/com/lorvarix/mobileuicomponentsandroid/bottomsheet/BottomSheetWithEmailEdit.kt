/*
 * Shows a bottom sheet dialog with a title, an editable field and an action button, and returns
 * the typed addresses through a listener. A shared text watcher checks the field after every
 * change. It reads the binding property set in showBottomSheet, enables the button only when every
 * address matches the pattern, and switches the text color to match. A click dismisses the dialog
 * and passes position 0 and the address string, with commas and spaces turned into semicolons, to
 * the caller.
 */
package com.lorvarix.mobileuicomponentsandroid.bottomsheet

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetButtonClicked
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetItemSelected
import com.lorvarix.mobileuicomponentsandroid.databinding.BottomSheetEditDialogLayoutBinding
import java.util.regex.Pattern

class BottomSheetWithEmailEdit(val context: Context) {

    /**
     * Set on each showBottomSheet call and read by the text watcher. Until the first call it is
     * null, so the watcher changes nothing; after a second call it points at the newest sheet.
     */
    private var binding: BottomSheetEditDialogLayoutBinding? = null

    /**
     * Describes one address: a local part of allowed characters, optionally split by dots, then @,
     * a domain starting with a letter or digit, and a final label of 2 to 24 ASCII letters.
     * matches() requires the whole token to fit.
     */
    private val EMAIL_REGEX = "^([-a-zA-Z0-9_~!#$%^&*=+{|}'\"?]+(?:\\.[-a-zA-Z0-9_~!#$%^&*=+{|}'\"?]+)*" +
            "@[a-zA-Z0-9][-a-zA-Z0-9_]*(\\.[-a-zA-Z0-9_]+)*" +
            "\\.[a-zA-Z]{2,24})"


    fun showBottomSheet(
        mainTitle: String,
        buttonText: String,
        prefilledText: String,
        buttonClickListener: OnBottomSheetButtonClicked?
    ) {


        val dialog = BottomSheetDialog(context)

        // dismiss the dialog and forward the result to the caller's listener

        val itemClickListener: OnBottomSheetItemSelected = object : OnBottomSheetItemSelected {

            override fun onBottomSheetItemSelected(position: Int, text: String) {

                dialog.dismiss()
                buttonClickListener?.onBottomSheetButtonClicked(position, text)
            }
        }


        binding = BottomSheetEditDialogLayoutBinding.inflate(LayoutInflater.from(context))
        binding?.let { mBinding ->

            mBinding.tTitle.setText(mainTitle)
            mBinding.bAction.setText(buttonText)
            mBinding.editText.setText(prefilledText)
            // The listener is added after the prefill, so the prefilled text is checked once here
            // before the first edit.
            mBinding.editText.addTextChangedListener(textWatcher)
            textWatcher.afterTextChanged(mBinding.editText.text)
            mBinding.editText.requestFocus()
            mBinding.bAction.setOnClickListener {
                itemClickListener.onBottomSheetItemSelected(
                    0,
                    mBinding.editText.text
                        .toString()
                        .trim()
                        .replace(",", ";")
                        .replace(" ", ";"))
            }
            dialog.setContentView(mBinding.root)
        }
        // Set before show so the sheet opens expanded rather than at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.show()
    }

    /**
     * Only afterTextChanged does any work; it runs on every edit and once by hand for the
     * prefilled text.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val isValidEmails = areEmailsValid(s.toString())
            binding?.bAction?.let {
                it.isEnabled = isValidEmails
            }
            if (isValidEmails) {
                binding?.editText?.setTextColor(context.getColor(com.lorvarix.mobileuicomponentsandroid.R.color.app_text_primary))
            } else {
                binding?.editText?.setTextColor(context.getColor(com.lorvarix.mobileuicomponentsandroid.R.color.progress_discharge_below_20))
            }
        }
    }

    /**
     * Trims the text, turns commas and semicolons into spaces, splits on single spaces, then
     * requires every token to match EMAIL_REGEX. A blank field yields one empty token, which
     * fails, so an empty prefill starts with the button disabled.
     */
    private fun areEmailsValid(emails: String): Boolean {
        // Trim for removing spaces or other whitespaces
        val trimmedEmails = emails.trim()

        val emailsAsList = trimmedEmails.replace(",", " ")
            .replace(";", " ")
            .split(" ")

        return emailsAsList.all { Pattern.compile(EMAIL_REGEX).matcher(it).matches() }

    }


}
