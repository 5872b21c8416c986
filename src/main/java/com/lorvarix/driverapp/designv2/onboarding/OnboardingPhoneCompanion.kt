package com.lorvarix.driverapp.designv2.onboarding

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.lorvarix.driverapp.R

/** Information class with helper methods to describe the onboarding experience. */
class OnboardingPhoneCompanion {
    companion object {
        /** Get the correct drawable resource for the given page. */
        @DrawableRes
        fun getPageImage(page: Int) = when (page) {
            // Pages 0 to 5 cover indexes up to pageCount; any other index falls back to the tablet
            // image.
            0 -> R.drawable.onboarding_phone_0
            1 -> R.drawable.onboarding_phone_1
            2 -> R.drawable.onboarding_phone_2
            3 -> R.drawable.onboarding_phone_3
            4 -> R.drawable.onboarding_phone_4
            5 -> R.drawable.onboarding_phone_5
            else -> R.drawable.onboarding_tablet_0
        }

        /** Get the title of the given page. */
        fun getTitleText(context: Context, page: Int): String = when (page) {
            0 -> context.getString(R.string.onboard_welcome_to_new_look_title)
            // Pages 1 to 3 share one title; only their bodies differ.
            1, 2, 3 -> context.getString(R.string.onboard_new_home_screen_title)
            4 -> context.getString(R.string.onboard_new_header_title)
            5 -> context.getString(R.string.onboard_new_menu_title)
            else -> context.getString(R.string.onboard_new_menu_title)
        }

        /** Get the body of the given page. */
        fun getDetailText(context: Context, page: Int): String = when (page) {
            0 -> context.getString(R.string.onboard_bib_hello_text)
            1 -> context.getString(R.string.onboard_new_home_screen_body1)
            2 -> context.getString(R.string.onboard_new_home_screen_body2)
            // Page 3 uses the body4 string, not a body3 one.
            3 -> context.getString(R.string.onboard_new_home_screen_body4)
            4 -> context.getString(R.string.onboard_new_header_body)
            5 -> context.getString(R.string.onboard_new_menu_body)
            else -> context.getString(R.string.onboard_bib_hello_text)
        }

        /** Index of the last page in the introduction. */
        val pageCount: Int = 5

        /** Get the correct color for the background of the given page. */
        fun getBackgroundColor(page: Int) = if (page == 0) {
            // Only page 0 gets this color; every other page, including out-of-range ones, uses the
            // second color.
            Color(0xFF27509B)
        } else {
            Color(0xFF3BB1B0)
        }

        /** Get the correct text for the button of the given page. */
        fun getNextButtonText(context: Context, page: Int) = when (page) {
            0 -> context.getString(R.string.onboard_start_tour)
            // Page 5 (pageCount) and beyond show the done text, matching the click handler that
            // finishes on that page.
            1, 2, 3, 4 -> context.getString(R.string.onboarding_next)
            else -> context.getString(R.string.button_done)
        }
    }
}
