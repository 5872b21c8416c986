/*
 * Route names; MainRoute's name matches the "MainRoute" route string in mainGraph.
 */
package com.lorvarix.driverapp.designv2.navigation

enum class NavRoutes {
    MainRoute,
}
