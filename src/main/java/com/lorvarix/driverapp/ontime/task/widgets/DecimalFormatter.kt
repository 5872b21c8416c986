/*
 * Filters numeric text input and swaps between the default locale's decimal separator and a dot.
 * cleanup keeps the last accepted text in caller-owned MutableState, so rejected edits fall back
 * to that text.
 */
package com.lorvarix.driverapp.ontime.task.widgets

import androidx.compose.runtime.MutableState
import java.text.DecimalFormat
import java.util.Locale

class DecimalFormatter() {
    private val decimalSeparator =
        DecimalFormat(Locale.getDefault().toString()).decimalFormatSymbols.decimalSeparator

    fun cleanup(input: String, lastValidInput: MutableState<String>, decimalPlaces: Int): String {
        if (input.matches("0+".toRegex())) {
            return "0"
        } else {
            if (decimalPlaces > 0) {
                // Accepts up to 9 digits, or up to 15 digits with one separator and at most
                // decimalPlaces fraction digits; with 2 places and a dot separator, "12.345" fails
                // and the last valid "12.34" is returned.
                if (input.matches("(^[-]?[0-9]{0,9}$)|(^[-]?[0-9]{1,15}[\\$decimalSeparator]?[0-9]{0,$decimalPlaces})$".toRegex())) {
                    lastValidInput.value = input
                }
            } else if (input.matches("(^[-]?[0-9]{0,9}$)".toRegex())) {
                lastValidInput.value = input
            }
        }
        return lastValidInput.value
    }

    fun localDecimal(input: String?): String {
        return if (!input.isNullOrEmpty()) input.replace(".", decimalSeparator.toString()) else ""
    }

    fun standardDecimal(input: String?): String {
        return if (!input.isNullOrEmpty()) input.replace(decimalSeparator.toString(), ".") else ""
    }

    fun formatRange(minMax: ClosedRange<*>): String {
        return ("(" + minMax.start + " - " + minMax.endInclusive + ")").replace(
            ".",
            decimalSeparator.toString()
        )
    }
}
