/*
 * A yes-or-no answer with exactly two constants.
 */
package com.lorvarix.driverapp.utility

enum class SingleChoice{
    YES,
    NO
}
