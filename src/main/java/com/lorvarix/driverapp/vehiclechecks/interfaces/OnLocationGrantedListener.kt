/*
 * Single no-argument callback fired under the location-granted name.
 */
package com.lorvarix.driverapp.vehiclechecks.interfaces

interface OnLocationGrantedListener {
    fun onLocationGranted()
}
