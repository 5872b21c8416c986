/*
 * Applies a job type picked from the bottom sheet to the draft. It closes the sheet, copies the
 * id, label and duration into the draft, and reports the change.
 */
package com.lorvarix.driverapp.ontime.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.database.entity.JobTypeEntity

internal class JobTypeSelected(
  private val job: OnTimeJobDraftDTO,
  private val context: Context,
  private val scope: ColumnScope,
  private val onChange: (OnTimeJobDraftDTO) -> Unit,
  private val showJobTypeBottomSheet: MutableState<Boolean>,
) : (JobTypeEntity) -> Unit {
  override fun invoke(it: JobTypeEntity) {
    showJobTypeBottomSheet.value = false
    job.jobType = Pair(it.id, it.label ?: context.getString(R.string.job_type_default_label))
    // A null duration falls back to "01:00", just as a null label falls back to the default label
    // resource.
    it.duration?.let { d -> job.duration = d } ?: run { job.duration = "01:00" }
    onChange(job)
  }
}
