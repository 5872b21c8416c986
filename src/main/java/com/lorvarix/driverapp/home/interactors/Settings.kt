/*
 * Declares one suspending logout operation for settings code to implement.
 */
package com.lorvarix.driverapp.home.interactors

interface Settings {
    suspend fun logout()
}
