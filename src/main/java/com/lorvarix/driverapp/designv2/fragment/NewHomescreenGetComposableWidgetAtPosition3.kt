/*
 * Declares a no-argument callback object whose invocation does nothing.
 */
package com.lorvarix.driverapp.designv2.fragment

private object NewHomescreenGetComposableWidgetAtPosition3: () -> Unit {
    override fun invoke() {

    }
}
