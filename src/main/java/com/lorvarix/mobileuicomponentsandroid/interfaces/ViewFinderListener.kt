/*
 * A contract for binding a view binding of type T, optionally together with a job item.
 */
package com.lorvarix.mobileuicomponentsandroid.interfaces

import com.lorvarix.mobileuicomponentsandroid.widget.OnTime.OnTimeJobItem

public interface ViewFinderListener<T> {

    fun setViewBinder(binder: T, itemJob: OnTimeJobItem? = null)
}
