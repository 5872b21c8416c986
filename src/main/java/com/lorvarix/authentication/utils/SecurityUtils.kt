package com.lorvarix.authentication.utils

import java.security.DigestException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SecurityUtils {
    /**
     * to calculate SHA256 of code verifier
     * @param s Code Verifier
     * @param length number of digest bytes to return
     * @return returns code verifier digested
     */
    fun sha256(s: String, length: Int): ByteArray? {
        var md: MessageDigest? = null
        var t: ByteArray? = null
        try {
            md = MessageDigest.getInstance("SHA-256")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // If SHA-256 is unavailable, md stays null and this throws.
        md!!.reset()
        // Kotlin's toByteArray encodes as UTF-8.
        t = s.toByteArray()
        md.update(t)
        t = ByteArray(length)
        try {
            // A length below the 32-byte digest size throws DigestException, which returns null.
            md.digest(t, 0, length)
        } catch (digestException: DigestException) {
            digestException.printStackTrace()
            return null
        }
        return t
    }
}
