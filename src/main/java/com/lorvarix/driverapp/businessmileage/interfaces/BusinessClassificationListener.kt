package com.lorvarix.driverapp.businessmileage.interfaces

/**
 * Interface that defines functions that handle classification of a journey, specifically when
 * classifying a journey as BUSINESS.
 */
fun interface BusinessClassificationListener : OnJourneyClassificationListener
