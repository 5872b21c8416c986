package com.lorvarix.driverapp.driverbehaviour.ui

/**
 * Category names for the three driver behaviour scores, kept as plain strings.
 */
const val DRIVER_BEHAVIOUR_SAFER : String = "Safer"
const val DRIVER_BEHAVIOUR_SMOOTHER : String = "Smoother"
const val DRIVER_BEHAVIOUR_CLEANER : String = "Cleaner"
