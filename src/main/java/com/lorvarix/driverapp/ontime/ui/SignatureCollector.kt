/*
 * Turns this job's signature files into file URIs and passes them to the fragment; nothing is
 * added while photos-edit-only mode is on.
 */
package com.lorvarix.driverapp.ontime.ui

import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class SignatureCollector(
    private val fragment: OnTimeJobActionDetailsBottomSheetFragment,
) : FlowCollector<Map<String, List<File>>> {
    override suspend fun emit(value: Map<String, List<File>>) {
        value.entries.forEach { entry ->
            if (entry.key == fragment.jobId) {
                entry.value.forEach { file ->
                    if (!fragment.showPhotosEditOnly) {
                        fragment.addSignature(Uri.fromFile(file).toString())
                    }
                }
            }
        }
    }
}
