/*
 * Empty marker annotation with no targets or retention, stacked on AllScreenPreview.
 */
package com.lorvarix.driverapp.designv2.previews

annotation class BrightScreens
