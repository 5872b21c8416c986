/*
 * Empty marker annotation, applied alongside BrightScreens on AllScreenPreview.
 */
package com.lorvarix.driverapp.designv2.previews

annotation class DarkScreens
