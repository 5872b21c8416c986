/*
 * Pairs a check template's optional name with its optional minimum duration.
 */
package com.lorvarix.vehiclechecks.model

class VehicleCheckTemplateSummary(val name: String?, val minimumDuration: String?)
