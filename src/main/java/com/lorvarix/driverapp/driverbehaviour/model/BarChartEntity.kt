/*
 * Holds one chart bar: a label, a numeric value and an optional color.
 */
package com.lorvarix.driverapp.driverbehaviour.model

data class BarChartEntity(val label: String, val value: Double, val color: Int?)
