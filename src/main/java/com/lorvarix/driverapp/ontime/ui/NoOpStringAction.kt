/*
 * A callback taking a string that ignores its argument.
 */
package com.lorvarix.driverapp.ontime.ui

private object NoOpStringAction : (String) -> Unit {
  override fun invoke(text: String) {}
}
