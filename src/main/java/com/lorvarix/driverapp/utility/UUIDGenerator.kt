package com.lorvarix.driverapp.utility

import java.util.UUID

/**
 * Generate UUID from Java Util library
 */
interface UUIDGenerator {
    /**
     * Method to generate UUID
     *
     * @return UUID
     */
    fun generateUUID(): UUID

    /**
     * Method to retrieve last [generateUUID] generated UUID
     */
    fun getLastGeneratedUUID(): UUID?
}
