package com.lorvarix.driverapp.ontime.task.widgets

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskOptions
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnPhotoListener
import java.util.ArrayList

/**
 * Picks one input widget for a task by matching taskHandler against fixed strings and passes each
 * widget a TaskOptions built from the task's key, title, description and mandatory flag. Value
 * changes go out through the given callbacks. A handler string that matches no branch renders
 * nothing.
 */
@Composable
fun GetTaskComposable(
    task: TaskDTO,
    answer: TaskAnswer?,
    singleChoiceIsSelected: MutableState<String>,
    multiChoiceUserInput: MutableState<List<String>>,
    photoListener: OnPhotoListener,
    onUpdateValue: (String) -> Unit,
    onOtherValue: (String) -> Unit,
    onUpdateMultipleValues: (ArrayList<String>, Boolean, String) -> Unit,
) {
    // Adjust title if optional
    val title = if (!task.mandatory) {
        "${task.title} (${stringResource(id = R.string.optional).lowercase()})"
    } else {
        // Mandatory tasks keep their raw title. Optional ones get the localized optional label,
        // lowercased and in parentheses, appended after a space.
        task.title
    }

    // Matching is exact and case-sensitive, so any other spelling of a handler falls through to
    // the empty else branch.
    when (task.taskHandler) {
        "INTEGER_INFO_INPUT" -> {
            // Each bound falls back to 0 on its own when the DTO chain or that bound is null. A
            // task with no integerValueDTO therefore gets the range (0, 0).
            val range = Pair(
                task.taskValueDTO?.integerValueDTO?.min ?: 0,
                task.taskValueDTO?.integerValueDTO?.max ?: 0
            )
            // Only this branch fills minMaxIntValue. The double branch fills minMaxDoubleValue
            // instead.
            TaskNumericEntry(
                taskOptions = TaskOptions(
                    taskKey = task.key,
                    title = title,
                    description = task.description,
                    handler = task.taskHandler,
                    minMaxIntValue = range,
                    isMandatory = task.mandatory
                ),
                answer = answer,
                onUpdateValue = onUpdateValue
            )
        }

        "DOUBLE_INFO_INPUT" -> {
            // The same per-bound fallback applies here with 0.0, so a missing doubleValueDTO
            // yields (0.0, 0.0).
            val range = Pair(
                task.taskValueDTO?.doubleValueDTO?.min ?: 0.0,
                task.taskValueDTO?.doubleValueDTO?.max ?: 0.0
            )
            // Passes decimalPlaces = 2, which the integer branch leaves unset.
            TaskNumericEntry(
                taskOptions = TaskOptions(
                    taskKey = task.key,
                    title = title,
                    description = task.description,
                    handler = task.taskHandler,
                    minMaxDoubleValue = range,
                    isMandatory = task.mandatory
                ),
                answer = answer,
                decimalPlaces = 2,
                onUpdateValue = onUpdateValue
            )
        }

        "MULTIPLE_CHOICE_INPUT" -> {
            // When the values list is null, let does not run and no multi-choice widget is shown.
            task.taskValueDTO?.stringValuesDTO?.values?.let { values ->
                val options = arrayListOf<String>()
                // Copies the values into a new mutable list, so the "other" label can be added
                // without changing the list held by the DTO.
                options.addAll(values)
                if (task.taskValueDTO?.stringValuesDTO?.other == true) {
                    // The localized "other" label is always appended last. For example, ["A", "B"]
                    // becomes ["A", "B", label], giving three items.
                    options.add(stringResource(R.string.jobs_single_choice_other))
                }

                // Selections are reported through onUpdateMultipleValues rather than
                // onUpdateValue.
                TaskMultiChoiceSelector(
                    taskOptions = TaskOptions(
                        taskKey = task.key,
                        title = title,
                        description = task.description,
                        handler = task.taskHandler,
                        items = options,
                        isMandatory = task.mandatory
                    ),
                    answer = answer,
                    onUpdateMultipleValues = onUpdateMultipleValues
                )
            }
        }

        "SINGLE_CHOICE_INPUT" -> {
            val values = task.taskValueDTO?.stringValuesDTO?.values ?: return
            // This is a nullable Boolean. The check below uses != true, so a null flag is treated
            // the same as false.
            val addOtherOption = task.taskValueDTO?.stringValuesDTO?.other

            // When the values list is null, no widget is shown for this task. Two or fewer values
            // with no "other" use the short selector. For example, 2 values with other=false give
            // the short selector, while 2 values with other=true give the long selector with 3
            // options.
            if (values.size <= 2 && addOtherOption != true) {
                // Show short single choice if 2 or fewer options and no "other" option
                TaskShortSingleChoiceSelector(
                    taskOptions = TaskOptions(
                        taskKey = task.key,
                        title = title,
                        description = task.description,
                        items = values,
                        isMandatory = task.mandatory
                    ),
                    answer = answer,
                    onUpdateValue = onUpdateValue
                )
            } else {
                // Show long single choice if more than 2 options or "other" option is enabled
                val options = arrayListOf<String>()
                // Copies into a fresh list for the same reason as the multi-choice branch: the
                // "other" label is appended without touching the DTO's list.
                options.addAll(values)

                if (task.taskValueDTO?.stringValuesDTO?.other == true) {
                    // As in the multi-choice branch, the label goes last. For example, 3 values
                    // with other=true give 4 items.
                    options.add(stringResource(R.string.jobs_single_choice_other))
                }

                // The lambda turns a null "other" text into an empty string with orEmpty, because
                // the outer onOtherValue only takes a non-null String.
                TaskLongSingleChoiceSelector(
                    taskOptions = TaskOptions(
                        taskKey = task.key,
                        title = title,
                        description = task.description,
                        items = options,
                        isMandatory = task.mandatory
                    ),
                    answer = answer,
                    onUpdateValue = onUpdateValue,
                    onOtherValue = { onOtherValue(it.orEmpty()) }
                )
            }
        }

        "FREE_TEXT_INFO_INPUT" -> {
            // Free text uses the same TaskOptions shape as the numeric branches, but with no range
            // and no items.
            TaskTextEntry(
                taskOptions = TaskOptions(
                    taskKey = task.key,
                    title = title,
                    description = task.description,
                    handler = task.taskHandler,
                    isMandatory = task.mandatory
                ),
                answer = answer,
                onUpdateValue = onUpdateValue
            )
        }

        "IMAGE_INFO_INPUT" -> {
            // When answer is null, the picker still gets a TaskAnswer carrying this task's key and
            // handler, so it never receives null.
            val taskOptions = TaskOptions(
                taskKey = task.key,
                title = title,
                description = task.description,
                handler = task.taskHandler,
                isMandatory = task.mandatory
            )

            // If answer is null, we can provide an empty TaskAnswer as default to avoid NPE
            TaskPhotoPicker(
                taskOptions = taskOptions,
                answer = answer ?: TaskAnswer(taskKey = task.key, taskHandler = task.taskHandler),
                photoPickerListener = photoListener,
                onDeletePhoto = {}
            )
        }

        else -> {
            // No action needed here
        }
    }
}

/**
 * Renders a photo picker only when the handler is IMAGE_INFO_INPUT; any other handler produces
 * nothing. Unlike the image branch of GetTaskComposable, which passes an empty delete lambda, this
 * one forwards each deleted value to onDelete.
 */
@Composable
fun GetPhotoTaskComposable(
    task: TaskDTO,
    answer: TaskAnswer?,
    photoListener: OnPhotoListener,
    onDelete: (String) -> Unit,
) {
    // Adjust title if optional
    val title = if (!task.mandatory) {
        "${task.title} (${stringResource(id = R.string.optional).lowercase()})"
    } else {
        task.title
    }

    // This when has a single branch and no else, so non-image tasks fall through with no output.
    when (task.taskHandler) {

        "IMAGE_INFO_INPUT" -> {
            val taskOptions = TaskOptions(
                taskKey = task.key,
                title = title,
                description = task.description,
                handler = task.taskHandler,
                isMandatory = task.mandatory
            )

            // If answer is null, we can provide an empty TaskAnswer as default to avoid NPE
            TaskPhotoPicker(
                taskOptions = taskOptions,
                answer = answer ?: TaskAnswer(taskKey = task.key, taskHandler = task.taskHandler),
                photoPickerListener = photoListener,
                onDeletePhoto = { onDelete(it) }
            )
        }
    }
}

/**
 * Always renders a signature capture, whatever the task's handler is. It gets the same
 * optional-title handling as the other two functions.
 */
@Composable
fun GetSignatureTaskComposable(
    task: TaskDTO,
    answer: TaskAnswer?,
    onSaveBitmap: (Bitmap) -> Unit,
    onUpdateValue: (String) -> Unit,
    onClearBitmap: () -> Unit,
) {
    // Adjust title if optional
    val title = if (!task.mandatory) {
        "${task.title} (${stringResource(id = R.string.optional).lowercase()})"
    } else {
        task.title
    }

    val taskOptions = TaskOptions(
        taskKey = task.key,
        title = title,
        description = task.description,
        handler = task.taskHandler,
        isMandatory = task.mandatory
    )

    // Decode log bitmap if available
    val bitmap = answer?.signature?.signature?.takeIf { it.isNotBlank() }?.let { path ->
        BitmapFactory.decodeFile(path)
    }

    // originalImage comes from decoding the file path stored in answer.signature.signature. A null
    // or blank path gives null, and BitmapFactory.decodeFile also returns null when the file
    // cannot be decoded, so the capture widget must accept a missing image.
    TaskSignatureCapture(
        taskOptions = taskOptions,
        answer = answer,
        onSaveBitmap = onSaveBitmap,
        onUpdate = onUpdateValue,
        onClearBitmap = onClearBitmap,
        originalImage = bitmap
    )
}
