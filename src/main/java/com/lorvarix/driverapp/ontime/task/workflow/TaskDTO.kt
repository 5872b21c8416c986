/*
 * Carries one workflow task read from JSON by Moshi, passes it between Android components as a
 * Parcelable, and maps it to the database Task entity. writeToParcel and Creator.createFromParcel
 * must handle the fields in the same order, with booleans stored as ints and a presence flag
 * written before the nested TaskValueDTO.
 */
package com.lorvarix.driverapp.ontime.task.workflow

import android.os.Parcel
import android.os.Parcelable
import com.lorvarix.driverapp.database.entity.Task
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskDTO(
  @Json(name = "description") val description: String = "",
  @Json(name = "firstTask") val firstTask: Boolean = false,
  @Json(name = "includeInReport") val includeInReport: Boolean = false,
  @Json(name = "key") val key: String = "",
  @Json(name = "mandatory") val mandatory: Boolean = false,
  @Json(name = "nextTaskKey") val nextTaskKey: String? = "",
  @Json(name = "taskHandler") val taskHandler: String = "",
  @Json(name = "taskValue") val taskValueDTO: TaskValueDTO? = TaskValueDTO(),
  @Json(name = "title") val title: String = "",
  val previousTaskKey: String? = "",
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(description)
    parcel.writeInt(if (firstTask) 1 else 0)
    parcel.writeInt(if (includeInReport) 1 else 0)
    parcel.writeString(key)
    parcel.writeInt(if (mandatory) 1 else 0)
    parcel.writeString(nextTaskKey)
    parcel.writeString(taskHandler)
    // The flag tells the reader whether a TaskValueDTO follows. With a null taskValueDTO only 0 is
    // written, so the next value read back is title.
    parcel.writeInt(if (taskValueDTO != null) 1 else 0)
    taskValueDTO?.writeToParcel(parcel, flags)
    parcel.writeString(title)
    parcel.writeString(previousTaskKey)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<TaskDTO> {
    override fun createFromParcel(parcel: Parcel): TaskDTO {
      // Arguments are passed by position and follow writeToParcel's order. The !! calls hold for
      // strings written from non-null properties, while nextTaskKey and previousTaskKey may come
      // back null.
      return TaskDTO(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { TaskValueDTO.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!,
        parcel.readString(),
      )
    }

    override fun newArray(size: Int): Array<TaskDTO?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TaskDTO> = Creator()
  }

  /**
   * subStatusId becomes the entity's statusId. taskValue stays null when this DTO has no
   * taskValueDTO, and previousTaskKey is not carried over to the entity.
   */
  fun toTaskEntity(subStatusId: String, workflowId: String = ""): Task {
    return Task(
      key = key,
      title = title,
      description = description,
      isFirstTask = firstTask,
      includeInReport = includeInReport,
      mandatory = mandatory,
      nextTaskKey = nextTaskKey,
      taskHandler = taskHandler,
      taskValue = taskValueDTO?.toTaskValueEntity(),
      statusId = subStatusId,
      workflowId = workflowId,
    )
  }
}
