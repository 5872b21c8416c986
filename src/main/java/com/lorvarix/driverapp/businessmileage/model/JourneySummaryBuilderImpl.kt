/*
 * Concrete JourneySummaryBuilder that uses every default method unchanged.
 */
package com.lorvarix.driverapp.businessmileage.model

class JourneySummaryBuilderImpl : JourneySummaryBuilder
