/*
 * Declares a callback interface that receives one MotionEvent and returns nothing.
 */
package com.lordatia.doodlecanvaslibrary

import android.view.MotionEvent

interface OnTouchEventListener {
    fun onTouchEvent(event: MotionEvent)
}
