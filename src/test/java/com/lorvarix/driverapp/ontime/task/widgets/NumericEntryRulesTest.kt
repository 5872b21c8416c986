/*
 * Pins down, through DecimalFormatter, how integer and decimal task input is cleaned as it is
 * typed, and how decimals convert between the device's locale and point-separated text. Each test
 * builds its own formatter and an empty last-value state. The decimal test changes the JVM-wide
 * default locale, and restoreLocale puts it back afterwards.
 */
package com.lorvarix.driverapp.ontime.task.widgets

import androidx.compose.runtime.mutableStateOf
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** What the integer and decimal workflow tasks accept as typed input, and how decimals travel. */
class NumericEntryRulesTest {
    /**
     * Read when the instance is built, before any test changes it.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun integerInputKeepsTheLastWholeNumberOfAtMostNineDigits() {
        val last = mutableStateOf("")
        val formatter = DecimalFormatter()
        assertEquals("12", formatter.cleanup("12", last, 0))
        assertEquals("12", formatter.cleanup("12.5", last, 0))
        assertEquals("-3", formatter.cleanup("-3", last, 0))
        // Ten digits exceed the nine-digit limit, so the earlier result, -3, comes back instead.
        assertEquals("-3", formatter.cleanup("1234567890", last, 0))
        assertEquals("0", formatter.cleanup("000", last, 0))
    }

    @Test
    fun decimalInputKeepsTwoPlacesAndTravelsWithAPointWhateverTheLocale() {
        Locale.setDefault(Locale.GERMANY)
        val last = mutableStateOf("")
        val formatter = DecimalFormatter()
        assertEquals("42,5", formatter.cleanup("42,5", last, 2))
        // The result is the earlier 42,5 rather than 42,55, so a third decimal place is refused.
        assertEquals("42,5", formatter.cleanup("42,555", last, 2))
        assertEquals("42.5", formatter.standardDecimal("42,5"))
        assertEquals("42,5", formatter.localDecimal("42.5"))
        assertEquals("(0,5 - 500,0)", formatter.formatRange(0.5..500.0))
    }
}
