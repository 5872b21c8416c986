/*
 * Keeps a JSON array of image path strings, encoded with Moshi, under each fileTag key in
 * SharedPreferences, and deletes image and signature files from disk. Adding and removing read the
 * stored list, change it and write it back, and the key is dropped once the list is empty.
 * Deleting files leaves the stored paths untouched.
 */
package com.lorvarix.driverapp.ontime.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import com.lorvarix.analyticslogging.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.File
import java.lang.reflect.ParameterizedType

class PhotoCacheHandler(private val moshi: Moshi,
                   private val prefs: SharedPreferences) {

  private var type: ParameterizedType = Types.newParameterizedType(List::class.java, String::class.java)
  /**
   * A single adapter for List<String> serves both encoding and decoding of every tag's list.
   */
  private var adapter: JsonAdapter<List<String>> = moshi.adapter(type)

  /**
   * Merges without duplicates and keeps the stored order: stored [a, b] plus [b, c] is saved as
   * [a, b, c].
   */
  fun addImagePathToCache(uris: List<String>, fileTag: String) {
    Logger.v("Driver App", "addImagePathToCache: $fileTag $uris")
    val currentUris = getImagePathUris(fileTag).toMutableList()
    uris.forEach {
      if (!currentUris.contains(it)) {
        currentUris.add(it)
      }
    }
    val payload: String = adapter.toJson(currentUris)
    prefs.edit {
      putString(fileTag, payload)
    }
  }

  fun getImagePathUris(fileTag: String): List<String> {
    // A missing key yields the empty default, which is returned as an empty list.
    val uris = prefs.getString(fileTag, "")
    return if (uris?.isBlank()!!) {
      return listOf()
    } else {
      adapter.fromJson(uris)!!.toList()
    }
  }

  fun removeImagePathUris(fileTag: String, uris: List<String>) {
    Logger.v("Driver App", "removeImagePathUris: $fileTag $uris")
    val savedUris = getImagePathUris(fileTag)
    if (savedUris.isNotEmpty()) {
      val updatedUris = savedUris.filterNot {
        uris.contains(it)
      }.toMutableList()
      // Example: removing [a, b] from stored [a, b] leaves nothing, so the key is removed instead
      // of saving an empty array.
      if (updatedUris.isNotEmpty()) {
        val payload: String = adapter.toJson(updatedUris)
        prefs.edit {
          putString(fileTag, payload)
        }
      } else {
        clearImagePathUris(fileTag)
      }

    }
  }

  private fun clearImagePathUris(fileTag: String) {
    prefs.edit {
      remove(fileTag)
    }
  }

  /**
   * Paths that no longer exist on disk are skipped.
   */
  fun deleteImageFiles(uris: List<String>) {
    if (uris.isNotEmpty()) {
      uris.forEach {
        val file = File(it)
        if (file.exists()) {
          file.delete()
        }
      }
    }
  }

  /**
   * Does nothing when path is null; otherwise it also empties and removes the temp folder under
   * filesDir/signature.
   */
  fun clearTempSignaturePath(context: Context, path: String?) {
    path?.let {
      val file = File(path)
      if (file.exists()) {
        file.delete()
      }
      File("${context.filesDir}/signature").listFiles()?.forEach {
        if (it.isDirectory && it.name == "temp") {
          it.listFiles()!!.forEach {
            it.deleteRecursively()
          }
          it.delete()
        }
      }
    }
  }
}
