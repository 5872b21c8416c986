/*
 * Closes the screen by calling the close callback with false.
 */
package com.lorvarix.driverapp.ontime.ui

internal class CloseTopBarAction(
  private val onCloseClick: (Boolean) -> Unit,
) : () -> Unit {
  override fun invoke() {
    onCloseClick(false)
  }
}
