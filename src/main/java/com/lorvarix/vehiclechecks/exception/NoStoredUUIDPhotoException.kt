/*
 * Exception that carries its text in errorMsg and leaves the superclass message null.
 */
package com.lorvarix.vehiclechecks.exception

class NoStoredUUIDPhotoException(val errorMsg: String): Exception()
