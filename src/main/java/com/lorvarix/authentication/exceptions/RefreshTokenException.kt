/*
 * IOException keeping its text in msg; the inherited message remains null.
 */
package com.lorvarix.authentication.exceptions

import java.io.IOException

class RefreshTokenException(val msg: String = "Refresh token error") : IOException()
