package com.lorvarix.driverapp.businessmileage.interfaces

import com.lorvarix.driverapp.database.entity.JourneyExpense

/**
 * Interface that defines functions that handle classification of a journey.
 */
interface OnJourneyClassificationListener {

    /**
     * [classifyJourney] function leveraged to classify a given journey as either BUSINESS or PERSONAL.
     *
     * @param journeyExpense Journey expense record to be classified.
     * @param position Index of the journey to be classified.
     */
    fun classifyJourney(position: Int, journeyExpense: JourneyExpense)
}
