/*
 * Decides from remote config whether this build must or may update, and if so shows a full-screen,
 * non-cancelable dialog that sends the user to a store URL. check stores the two listeners and
 * reads the minimum supported version code, the most recent version code and the URL. It compares
 * them with this build's code, and showDialog wires the dialog's buttons to those listeners. The
 * dialog lives in a lateinit field, which getAlertDialog exposes only once it is set.
 */
package com.lorvarix.driverapp.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.databinding.FragmentNewVersionBinding

class DriverAppUpdateChecker {

    var alwaysPrompt = true
    /**
     * Assigned only inside showDialog; reading it before then throws, which is why getAlertDialog
     * checks isInitialized.
     */
    lateinit var dialog: AlertDialog
    lateinit var continueListener : DialogInterface.OnDismissListener
    lateinit var updateListener : DialogInterface.OnDismissListener

    fun check(
        context: Context,
        continueListener: DialogInterface.OnDismissListener,
        updateListener: DialogInterface.OnDismissListener
    ): Boolean {
        this.continueListener = continueListener
        this.updateListener = updateListener

        // Both values must hold plain integers, because Integer.parseInt below throws
        // NumberFormatException on anything else.
        val minSupportedVsn = RemoteConfigManager.getString("driverapp_android_min_supported_version")
        val mostRecentVsn = RemoteConfigManager.getString("driverapp_android_most_recent_version")

        val url = if ("com.lorvarix.smarterdriver".contains("com.michelinconnectedfleet")) {
            RemoteConfigManager.getString("michelin_android_update_store_url")
        } else {
            RemoteConfigManager.getString("driverapp_android_update_store_url")
        }

        // Returns before the version strings are parsed, giving the same false result as an
        // up-to-date build.
        if (url.isNullOrEmpty()) {
            Logger.i("Driver App", "Update URL is empty, won't attempt to show it")
            return false
        }

        // 488 is the version code of this build
        return when {
            // Worked example: with minimum 480 and most recent 490, 488 is not below 480, but it
            // falls in 480..489, so the skippable dialog appears. With most recent 488 the range
            // ends at 487 and the result is false. With minimum 500 the forced dialog appears
            // whatever the most recent value is.
            488 < Integer.parseInt(minSupportedVsn) -> {
                showDialog(context, url, true)
                true
            }
            488 in Integer.parseInt(minSupportedVsn)..Integer.parseInt(mostRecentVsn) - 1 -> {
                showDialog(context, url, false)
                true
            }
            else -> {
                false
            }
        }
    }

    private fun showDialog(
        context: Context,
        url: String,
        forced: Boolean
    ) {
        var msg = context.resources.getString(R.string.update_prompt_subtitle)
        if (forced) {
            msg = context.resources.getString(R.string.update_prompt_subtitle_forced)
        }

        val binding = FragmentNewVersionBinding.inflate(LayoutInflater.from(context))

        binding.updateSubtitle.text = msg
        // Notifies the update listener first, then finishes the hosting activity and opens the
        // store. The context must be an AppCompatActivity or the cast throws, and the new-task
        // flag in redirectStore lets the launch start from that finishing activity's context.
        binding.update.setOnClickListener {
            updateListener.onDismiss(null)
            (context as AppCompatActivity).finish()
            redirectStore(context, url)
            dialog.dismiss()
        }

        // A forced update hides the continue button, and because the dialog is non-cancelable, the
        // update button is then the only way out.
        if (forced) {
            binding.continueNoUpdateButton.visibility = View.GONE
        } else {
            binding.continueNoUpdateButton.visibility = View.VISIBLE
            binding.continueNoUpdateButton.setOnClickListener {
                dialog.dismiss()
                alwaysPrompt = true
                continueListener.onDismiss(null)
            }
        }

        dialog = AlertDialog.Builder(context,   R.style.AppTheme_Dialog_Fullscreen)
            .setCancelable(false)
            .setView(binding.root)
            .create().apply {
                // Stretches the dialog window to fill the screen in both directions; the window
                // exists once create has returned.
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                show()
            }
    }

    private fun redirectStore(context: Context, url: String) {
        val updateIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(updateIntent)
    }

    /**
     * Returns null until showDialog has run at least once; after that it returns the latest
     * dialog, even if it has been dismissed.
     */
    fun getAlertDialog() : AlertDialog? {
        return if (::dialog.isInitialized) {
            dialog
        } else {
            null
        }
    }
}
