/*
 * Check outcomes, each carrying a status string equal to its name.
 */
package com.lorvarix.vehiclechecks.model

enum class CheckResult(val status: String) {
    PASS("PASS"),
    FAIL("FAIL"),
    CRITICAL_FAIL("CRITICAL_FAIL"),
    N_A("N_A")
}
