/*
 * The three display states of an expense journey list item.
 */
package com.lorvarix.mobileuicomponentsandroid.enums

public enum class ExpenseJourneyItemState {
	UNFOCUSED, STANDARD, EXPANDED
}
