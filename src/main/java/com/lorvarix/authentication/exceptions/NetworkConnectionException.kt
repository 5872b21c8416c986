/*
 * IOException whose text lives in msg; its inherited message stays null.
 */
package com.lorvarix.authentication.exceptions

import java.io.IOException

class NetworkConnectionException(val msg: String = "NETWORK_ERROR") : IOException()
