/*
 * A callback taking a Boolean that ignores its argument.
 */
package com.lorvarix.driverapp.ontime.ui

private object IgnoreTaskBarToggle : (Boolean) -> Unit {
  override fun invoke(showTaskBarActions: Boolean) {}
}
