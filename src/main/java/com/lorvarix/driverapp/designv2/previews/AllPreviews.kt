package com.lorvarix.driverapp.designv2.previews

/**
 * Preview annotation that currently applies the dark preview only.
 */
@DarkPreview
annotation class AllPreviews
