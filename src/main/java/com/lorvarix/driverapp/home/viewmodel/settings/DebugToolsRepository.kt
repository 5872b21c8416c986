/*
 * Overwrites one stored preference with a random ten-character alphanumeric string, and logs the
 * key before the write and the new value after it.
 */
package com.lorvarix.driverapp.home.viewmodel.settings

import android.util.Log

import com.lorvarix.authentication.repository.AuthServices

class DebugToolsRepository: AuthServices() {

    fun editPrefs(token: String) {
        Log.i("DEBUG TOOLS", "$token has been invalidated")
        // apply() writes to disk asynchronously but updates the in-memory values at once, so the
        // getString call below already returns the new string.
        getPrefs().edit().putString(token, generateRandomString(10)).apply()
        Log.i("DEBUG TOOLS", "$token has been invalidated to: " + getPrefs().getString(token, null))

    }

    private fun generateRandomString(
        length: Int,
        characters: String = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    ): String {
        val randomString = List(length) { characters.random() }.joinToString("")
        return randomString
    }
}
