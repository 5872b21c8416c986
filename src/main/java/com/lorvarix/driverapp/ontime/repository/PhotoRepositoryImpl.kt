package com.lorvarix.driverapp.ontime.repository

/**
 * Internal, so it is visible only within this module.
 */
internal const val JPEG_MIMETYPE = "image/jpg"
