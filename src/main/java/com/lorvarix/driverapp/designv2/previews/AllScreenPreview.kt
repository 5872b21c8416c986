package com.lorvarix.driverapp.designv2.previews

/**
 * This annotation allow you to annotate the same composable preview for the different theme supported by the project.
 *
 * Just need to add this annotation to every composable instead of using @Preview.
 */
@DarkScreens
@BrightScreens
annotation class AllScreenPreview
