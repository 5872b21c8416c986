/*
 * For a job whose signature has a source, maps the job id to its signature file under app storage
 * and emits the whole map through _signature.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import androidx.lifecycle.viewModelScope
import com.lorvarix.smartdrive.fragment.JobResult
import kotlinx.coroutines.launch

import java.io.File

fun OntimePhotosViewModel.loadSignatureFromStorage(job: JobResult) {
    // launch returns at once, so a caller such as onMutationScheduledInOffline moves on before the
    // emit runs.
    viewModelScope.launch {
        job.let {
            it.attachments()?.fragments()?.jobAttachmentsResult()?.signature()?.fragments()
                ?.signatureResult()?.let { signature ->
                    if (signature.source() != null) {
                        val directory = context.filesDir
                        val file = File("$directory/signature/${it.id()}/signature.jpg")
                        // Each id keeps one entry, so a repeat call replaces it with the same
                        // path.
                        downloadedSignatures[it.id()] = listOf(file)

                        _signature.emit(
                            downloadedSignatures
                        )

                    }
                }
        }
    }
}
