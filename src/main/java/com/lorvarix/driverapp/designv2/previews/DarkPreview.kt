/*
 * Empty marker annotation that AllPreviews carries as its only annotation.
 */
package com.lorvarix.driverapp.designv2.previews

annotation class DarkPreview
