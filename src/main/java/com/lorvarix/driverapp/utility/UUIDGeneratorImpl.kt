/*
 * Creates random UUIDs and keeps the latest one; getLastGeneratedUUID returns null until
 * generateUUID has been called.
 */
package com.lorvarix.driverapp.utility

import java.util.UUID

class UUIDGeneratorImpl : UUIDGenerator {

    private var uuid: UUID? = null

    override fun generateUUID(): UUID {
        uuid = UUID.randomUUID()
        return uuid!!
    }

    override fun getLastGeneratedUUID() = uuid
}
