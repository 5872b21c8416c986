/*
 * One drawer entry: option, title, icon and description resource ids, plus group-boundary flags.
 */
package com.lorvarix.driverapp.designv2.navigation

data class AppDrawerItemInfo<T>(
    val drawerOption : T,
    val title: Int,
    val drawableId: Int,
    val descriptionId: Int,
    val isEndOfGroup: Boolean = false,
    val isStartOfGroup : Boolean = false
)
