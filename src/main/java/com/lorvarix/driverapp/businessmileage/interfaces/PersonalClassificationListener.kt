package com.lorvarix.driverapp.businessmileage.interfaces

/**
 * Interface that defines a function that handle classification of a journey, specifically when
 * classifying a journey as PERSONAL.
 */
fun interface PersonalClassificationListener : OnJourneyClassificationListener
