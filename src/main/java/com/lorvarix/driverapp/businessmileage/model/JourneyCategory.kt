/*
 * Fixed set of journey categories, each pairing a category string with a colour resource for its
 * indicator and a string resource for its display name. Each constant overrides the two abstract
 * resource getters, so callers read `indicatorColor` and `localizedName` without branching on the
 * constant.
 */
package com.lorvarix.driverapp.businessmileage.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.lorvarix.driverapp.R

enum class JourneyCategory(val category: String) {

    BUSINESS(category = "BUSINESS") {
        override val indicatorColor: Int
            get() = R.color.tachograph_blue
        override val localizedName: Int
            get() = R.string.journey_business_title
    },
    PERSONAL(category = "PERSONAL") {
        override val indicatorColor: Int
            get() = R.color.tachograph_green
        override val localizedName: Int
            get() = R.string.journey_personal_title
    },
    UNCLASSIFIED(category = "UNCLASSIFIED") {
        override val indicatorColor: Int
            get() = R.color.tachograph_yellow
        override val localizedName: Int
            get() = R.string.journey_unsclassifies_title
    },
    SUBMITTED(category = "SUBMITTED") {
        override val indicatorColor: Int
            get() = R.color.ui_onSurface3
        override val localizedName: Int
            get() = R.string.journey_submitted_title
    },
    /**
     * The category value here is "NOTES", not the constant's name, so a lookup by `category` and
     * one by `name` give different results. It shares its colour and title with SUBMITTED.
     */
    BUSINESS_WITH_NOTES(category = "NOTES") {
        override val indicatorColor: Int
            get() = R.color.ui_onSurface3
        override val localizedName: Int
            get() = R.string.journey_submitted_title
    },
    /**
     * Uses the same neutral colour as SUBMITTED and BUSINESS_WITH_NOTES, but has its own display
     * string.
     */
    UNDEFINED(category = "UNDEFINED") {
        override val indicatorColor: Int
            get() = R.color.ui_onSurface3
        override val localizedName: Int
            get() = R.string.undefined
    };

    /**
     * The annotation on the getter lets lint check that overrides return colour resource ids.
     */
    @get:ColorRes
    abstract val indicatorColor: Int

    @get:StringRes
    abstract val localizedName: Int
}
