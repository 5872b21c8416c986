/*
 * The three ways an expense journey can be classified.
 */
package com.lorvarix.mobileuicomponentsandroid.enums

public enum class ExpenseJourneyClassification {
	BUSINESS, PERSONAL, UNCLASSIFIED
}
