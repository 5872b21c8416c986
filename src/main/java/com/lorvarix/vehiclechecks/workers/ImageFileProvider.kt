/*
 * Supplies one fixed image file as the upload payload, whatever call asks for it.
 */
package com.lorvarix.vehiclechecks.workers

import com.lorvarix.smarterdriver.core.ApiRequest.Provider
import com.lorvarix.smarterdriver.core.ApiRequest.RequestedCall
import java.io.File

class ImageFileProvider(private val imagePath: String) : Provider {
    /**
     * Builds a new File from the stored path on each call.
     */
    override fun provide(apiCall: RequestedCall): Any {
        return File(imagePath)
    }

    /**
     * Does nothing when told the last item was reached.
     */
    override fun onLastItem(lastItem: RequestedCall) {

    }
}
