/*
 * Named date patterns in Java date-formatter letter syntax, ranging from the full weekday, month
 * and year down to day and month only.
 */
package com.lorvarix.driverapp.utility

enum class MCFDateFormat(var pattern: String) {
    FULL("EEEE MMMM dd, yyyy"),
    FULL_LESS_YEAR("EEEE, MMMM dd"),
    LONG("dd MMMM yyyy"),
    MONTH_YEAR("MMMM yyyy"),
    MEDIUM("dd/MM/yy"),
    SHORT("dd/MM")
}
