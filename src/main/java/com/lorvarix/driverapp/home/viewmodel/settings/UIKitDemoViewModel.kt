/*
 * Holds the demo screen's state: a list of photo file paths and one saved task answer, each
 * exposed read-only as a StateFlow. Every photo change swaps in a new list copy.
 */
package com.lorvarix.driverapp.home.viewmodel.settings

import androidx.lifecycle.viewModelScope
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UIKitDemoViewModel : BaseViewModel() {

    private val _demoPhotos = MutableStateFlow(mutableListOf<String>())
    val photos: StateFlow<List<String>> = _demoPhotos.asStateFlow()

    private val _answer = MutableStateFlow<TaskAnswer?>(null)
    val answer: StateFlow<TaskAnswer?> = _answer.asStateFlow()

    fun saveAnswer(answer: TaskAnswer) {
        _answer.value = answer
    }

    fun addPhotos(photos: String) {
        // Copying first means the StateFlow holds a new list whose contents differ, so collectors
        // receive an update. Mutating the held list in place would leave the value unchanged.
        _demoPhotos.update { it.toMutableList().apply { add(photos) } }
    }

    fun deletePhoto(fileName: String) {
        _demoPhotos.update { it.toMutableList().apply { remove(fileName) } }
        // The file is deleted on the IO dispatcher in viewModelScope, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val file = File(fileName).absoluteFile
            if (file.exists()) {
                file.delete()
            }
        }
    }
}
