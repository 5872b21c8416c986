/*
 * Shows a read-only summary of a workflow's answered tasks, with a confirm action to submit it.
 * JobTaskSummaryPage builds a Scaffold: a top bar, a bottom bar whose confirm button calls
 * onSubmitWorkflow, and JobTaskSummary as the content. JobTaskSummary walks the answers, looks up
 * each answer's task, and hides answers that carry no usable value. For each answer it keeps,
 * TaskAndAnswerItems renders it, using retrieveAnswersAsList to turn the answer into display
 * strings. The caller's showExitDialog state is shared by the system back handler and the top bar,
 * so both can open or close the same exit dialog.
 */
package com.lorvarix.driverapp.ontime.task.widgets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.ontime.task.JobWorkflowTaskTopBar
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.backgroundCard16
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody3
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newTitle2

import java.util.UUID

/**
 * Summary page listing the answered tasks of the workflow, with a button to confirm and submit it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JobTaskSummaryPage(
    tasks: LinkedHashMap<String, TaskDTO>,
    answers: HashMap<String, TaskAnswer>,
    model: WorkflowTaskViewModel? = null,
    showExitDialog: MutableState<Boolean>,
    onSubmitWorkflow: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // Both header strings come from the view model's saved state under fixed keys. They fall back
    // to empty text when there is no model, as in the preview, or when a key is unset.
    val jobTitle = model?.savedStateHandle?.get<String>("current_job") ?: ""
    val title = model?.savedStateHandle?.get<String>("selected_action") ?: ""

    // The pinned behavior is tied to the content's nested scrolling through the Scaffold modifier
    // below.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())

    // Back does not leave the page directly. It flips the exit dialog flag, so a press opens the
    // dialog when it is hidden and hides it when it is shown.
    BackHandler {
        val show = showExitDialog.value
        showExitDialog.value = !show
    }

    // The Scaffold padding passed to the content lambda is applied to JobTaskSummary, so the
    // summary is not drawn under the top or bottom bars.
    Scaffold(
        modifier =
            Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {

            JobWorkflowTaskTopBar(
                jobTitle = jobTitle,
                selectedAction = title,
                showExitDialog = showExitDialog,
                onCloseClick = { onCloseClick() },
            )
        },
        bottomBar = {
            SingleActionBottomSheet(
                actionTitle = stringResource(id = R.string.confirm),
                onConfirmation = { onSubmitWorkflow() },
            )
        },
        content = {
            JobTaskSummary(
                modifier = Modifier.padding(it),
                answers = answers,
                tasks = tasks,
            )
        },
    )
}

/**
 * Lays out one scrolling card: a title, a divider, then one block per displayable answer. Rows
 * follow the iteration order of the answers map, not the task chain. Every key in answers must
 * also be a key in tasks, because the lookup below uses !! and throws on a missing task.
 */
@Composable
fun JobTaskSummary(
    modifier: Modifier,
    tasks: LinkedHashMap<String, TaskDTO>,
    answers: HashMap<String, TaskAnswer>,
) {
    // The card modifier comes from the UI kit and is extended, not replaced, by the inner Column's
    // modifiers.
    val cardModifier = backgroundCard16()
    // Both the horizontal guideline padding and the start/end margin apply, so the side insets add
    // up. Scrolling is applied after the padding, so the content scrolls inside the padded area.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.newBackground))
                .padding(horizontal = dimensionResource(id = R.dimen.screen_guideline_size))
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = 8.dp,
                    end = dimensionResource(id = R.dimen.margin_16dp),
                )
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier =
                cardModifier
                    .fillMaxSize()
                    .padding(top = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.vch_summary),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp),
                            top = dimensionResource(id = R.dimen.margin_16dp),
                            end = dimensionResource(id = R.dimen.margin_16dp),
                        ),
                color = colorResource(id = R.color.newTextPrimary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = newTitle2,
            )
            HorizontalDivider(
                thickness = 1.dp,
                modifier =
                    Modifier.padding(
                        start = dimensionResource(id = R.dimen.margin_16dp),
                        top = 8.dp,
                        end = dimensionResource(id = R.dimen.margin_16dp),
                    ),
                color = colorResource(id = R.color.newOnSurface3),
            )
            // An answer is shown if any of these holds: an "other" option with typed text; a plain
            // result that is not an "other" pick; a results list that is still non-empty after
            // dropping the localized "other" label; or a non-blank signature. Here && binds
            // tighter than ||. Example: results ["Other"], isOtherOption true, resultOther blank,
            // no result and no signature makes every test false, so the task is skipped.
            answers.forEach { (taskId, answer) ->
                val task = tasks[taskId]!!
                val displayTaskAndAnswer =
                    hasOtherAnswerWithInput(answer) ||
                        !answer.result.isNullOrBlank() && !answer.isOtherOption ||
                        !answer.results
                            ?.filter { it != stringResource(R.string.jobs_single_choice_other) }
                            .isNullOrEmpty() ||
                        !answer.signature?.signature.isNullOrBlank()

                if (displayTaskAndAnswer) {
                    TaskAndAnswerItems(task, answer)
                    // A divider follows an answer only when its task points to a next task. The
                    // last task in the chain therefore gets no separator, even if it is not the
                    // last row drawn.
                    if (!task.nextTaskKey.isNullOrBlank()) {
                        HorizontalDivider(
                            thickness = 1.dp,
                            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                            color = colorResource(id = R.color.newOnSurface3),
                        )
                    }
                }
            }
        }
        // A Spacer has no content, so its bottom padding alone gives it 16dp of height. This
        // leaves room below the card at the end of the scroll.
        Spacer(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
        )
    }
}

/**
 * Renders one task's title and description, then its answer. Image and signature answers go to a
 * photo grid, and every other handler is drawn as one text row per string.
 */
@Composable
fun TaskAndAnswerItems(
    taskDTO: TaskDTO,
    taskAnswer: TaskAnswer,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_16dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = 8.dp,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = taskDTO.title,
            modifier =
                Modifier
                    .fillMaxWidth(),
            color = colorResource(id = R.color.newTextHighlight),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = newSubTitle2,
        )
        Text(
            text = taskDTO.description,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 4.dp,
                    ),
            color = colorResource(id = R.color.newTextPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = newBody2,
        )
        Spacer(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 4.dp,
                    ),
        )
        // The localized "other" label is passed in so that retrieveAnswersAsList can strip it from
        // multiple-choice results. The display filter in JobTaskSummary uses the same label.
        val list =
            retrieveAnswersAsList(taskDTO, taskAnswer, stringResource(id = R.string.jobs_single_choice_other))

        // This branch tests the answer's own handler field, while retrieveAnswersAsList switches
        // on the task's handler. For images, the list is the raw results, since no explicit case
        // matches. For signatures, it is the signature string or an empty list.
        if (taskAnswer.taskHandler == "IMAGE_INFO_INPUT" || taskAnswer.taskHandler == "SIGNATURE_INFO_INPUT") {
            PhotoGridComposable(thumbnails = list)
            // Only signatures add a signee line under the grid. A missing signature or name shows
            // as an empty text.
            if (taskAnswer.taskHandler == "SIGNATURE_INFO_INPUT") {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val signeeName = taskAnswer.signature?.signeeName ?: ""
                    Text(
                        text = signeeName,
                        // Truncate text at the end if it doesn't fit into the available layout space.
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 10,
                        style = newBody3,
                        textAlign = TextAlign.Start,
                        softWrap = true,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = 4.dp,
                                ),
                        color = colorResource(id = R.color.newTextPrimary),
                    )
                }
            }
        } else {
            // Each string gets its own row. A multiple-choice answer such as ["A", "B", "C"]
            // therefore shows three lines, each wrapping up to ten lines before the ellipsis.
            list.forEach { ans ->
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = ans,
                        // Truncate text at the end if it doesn't fit into the available layout space.
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 10,
                        style = newBody3,
                        textAlign = TextAlign.Start,
                        softWrap = true,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = 4.dp,
                                ),
                        color = colorResource(id = R.color.newTextPrimary),
                    )
                }
            }
        }
    }
}

/**
 * Converts an answer into the strings to display, chosen by the task's handler. Free text,
 * integer, double and non-"other" single-choice answers require result to be non-null, and the !!
 * throws otherwise. An "other" single-choice pick requires resultOther instead.
 */
fun retrieveAnswersAsList(
    task: TaskDTO,
    taskAnswer: TaskAnswer,
    otherId: String,
): List<String> {
    return when (task.taskHandler) {
        "FREE_TEXT_INFO_INPUT" -> {
            listOf(taskAnswer.result!!)
        }

        "INTEGER_INFO_INPUT" -> {
            listOf(taskAnswer.result!!)
        }

        "DOUBLE_INFO_INPUT" -> {
            listOf(taskAnswer.result!!)
        }

        "SINGLE_CHOICE_INPUT" -> {
            if (taskAnswer.isOtherOption) {
                listOf(taskAnswer.resultOther!!)
            } else {
                listOf(taskAnswer.result!!)
            }
        }

        "MULTIPLE_CHOICE_INPUT" -> {
            // The list is copied so that removing the "other" label does not touch the answer's
            // own results. Example: results ["A", "Other", "B"] with otherId "Other",
            // isOtherOption true and resultOther "C" gives ["A", "B", "C"].
            val list = mutableListOf<String>()
            list.addAll(taskAnswer.results ?: emptyList())
            // Only the first occurrence of the label is removed. Nothing changes if the label is
            // absent.
            list.remove(otherId)
            // Free text for "other" is appended only when the option is selected and non-blank, so
            // an empty "other" adds no blank row.
            if (taskAnswer.isOtherOption && !taskAnswer.resultOther.isNullOrBlank()) {
                list.add(taskAnswer.resultOther!!)
            }
            list
        }

        "SIGNATURE_INFO_INPUT" -> {
            // The signature string is wrapped only when it is non-blank. This makes the two !!
            // below unable to hit null, because a null signature object or field fails this test
            // first.
            if (!taskAnswer.signature?.signature.isNullOrBlank()) {
                listOf(taskAnswer.signature!!.signature!!)
            } else {
                emptyList()
            }
        }

        else -> taskAnswer.results ?: emptyList()
    }
}

/**
 * True only when the "other" option is chosen and its free text is not null or blank.
 * JobTaskSummary uses this to show answers whose only content is the typed "other" text.
 */
fun hasOtherAnswerWithInput(answer: TaskAnswer): Boolean {
    return answer.isOtherOption && !answer.resultOther.isNullOrBlank()
}

/**
 * Builds eight tasks chained through nextTaskKey and previousTaskKey, each with a non-blank
 * result. All eight rows therefore pass the display filter, and only task 8 lacks a trailing
 * divider.
 */
@Preview(showBackground = true)
@Composable
fun JobTaskSummaryPagePreview() {
    // Keys are fresh random UUIDs on each composition of the preview. They only need to match
    // between the tasks map, the answers map and the chain links.
    val id = UUID.randomUUID().toString()
    val id2 = UUID.randomUUID().toString()
    val id3 = UUID.randomUUID().toString()
    val id4 = UUID.randomUUID().toString()
    val id5 = UUID.randomUUID().toString()
    val id6 = UUID.randomUUID().toString()
    val id7 = UUID.randomUUID().toString()
    val id8 = UUID.randomUUID().toString()

    val task1 =
        TaskDTO(
            key = id,
            description = "Description 1 of task 1",
            taskHandler = "SINGLE_CHOICE_INPUT",
            title = "Task 1",
            nextTaskKey = id2,
        )
    val taskDTO2 =
        TaskDTO(
            key = id2,
            description = "Description 2 of task 2",
            taskHandler = "SINGLE_CHOICE_INPUT",
            title = "Task 2",
            nextTaskKey = id3,
            previousTaskKey = id,
        )

    val taskDTO3 =
        TaskDTO(
            key = id3,
            description = "Description 3 of task 3",
            taskHandler = "SINGLE_CHOICE_INPUT",
            title = "Task 3",
            nextTaskKey = id4,
            previousTaskKey = id2,
        )

    val taskDTO4 =
        TaskDTO(
            key = id4,
            description = "Description 4 of task 4",
            taskHandler = "FREE_TEXT_INFO_INPUT",
            title = "Task 4",
            nextTaskKey = id5,
            previousTaskKey = id3,
        )

    val taskDTO5 =
        TaskDTO(
            key = id5,
            description = "Description 5 of task 5",
            taskHandler = "SINGLE_CHOICE_INPUT",
            title = "Task 5",
            nextTaskKey = id6,
            previousTaskKey = id4,
        )

    val taskDTO6 =
        TaskDTO(
            key = id6,
            description = "Description 6 of task 6",
            taskHandler = "SINGLE_CHOICE_INPUT",
            title = "Task 6",
            nextTaskKey = id7,
            previousTaskKey = id5,
        )

    val taskDTO7 =
        TaskDTO(
            key = id7,
            description = "Description 7 of task 7",
            taskHandler = "SINGLE_CHOICE_INPUT",
            title = "Task 7",
            nextTaskKey = id8,
            previousTaskKey = id6,
        )

    val taskDTO8 =
        TaskDTO(
            key = id8,
            description = "Description 8 of task 8",
            taskHandler = "FREE_TEXT_INFO_INPUT",
            title = "Task 8",
            previousTaskKey = id7,
        )

    // linkedMapOf keeps insertion order, which matches the LinkedHashMap parameter type.
    val tasks =
        linkedMapOf(
            Pair(id, task1),
            Pair(id2, taskDTO2),
            Pair(id3, taskDTO3),
            Pair(id4, taskDTO4),
            Pair(id5, taskDTO5),
            Pair(id6, taskDTO6),
            Pair(id7, taskDTO7),
            Pair(id8, taskDTO8),
        )

    val answer1 =
        TaskAnswer(
            taskKey = id,
            taskHandler = "SINGLE_CHOICE_INPUT",
            result = "This is the result for task 1",
        )
    val answer2 =
        TaskAnswer(
            taskKey = id2,
            taskHandler = "SINGLE_CHOICE_INPUT",
            result = "This is the result for task 2",
        )
    val answer3 =
        TaskAnswer(
            taskKey = id3,
            taskHandler = "SINGLE_CHOICE_INPUT",
            result = "This is the result for task 3 and it is different from task 2",
        )
    val answer4 =
        TaskAnswer(
            taskKey = id4,
            taskHandler = "FREE_TEXT_INFO_INPUT",
            result =
                "This is the result for task 4 and it is different from the other tasks results" +
                    " and also the longest answer",
        )

    val answer5 =
        TaskAnswer(
            taskKey = id5,
            taskHandler = "SINGLE_CHOICE_INPUT",
            result = "This is the result for task 5",
        )

    val answer6 =
        TaskAnswer(
            taskKey = id6,
            taskHandler = "SINGLE_CHOICE_INPUT",
            result = "This is the result for task 6",
        )

    val answer7 =
        TaskAnswer(
            taskKey = id7,
            taskHandler = "SINGLE_CHOICE_INPUT",
            result = "This is the result for task 7 and it is different from task 6",
        )

    val answer8 =
        TaskAnswer(
            taskKey = id8,
            taskHandler = "FREE_TEXT_INFO_INPUT",
            result =
                "This is the result for task 8 and it is different from the other tasks results" +
                    " and also the longest answer",
        )

    // The answers' own taskKey fields repeat the map keys. The map keys are what JobTaskSummary
    // uses for the task lookup.
    val answers =
        mapOf(
            Pair(id, answer1),
            Pair(id2, answer2),
            Pair(id3, answer3),
            Pair(id4, answer4),
            Pair(id5, answer5),
            Pair(id6, answer6),
            Pair(id7, answer7),
            Pair(id8, answer8),
        )

    // Held in remember so the back handler and the top bar share one flag across recompositions.
    val showExitDialog = remember { mutableStateOf(false) }
    // The cast works because mapOf with several pairs returns a LinkedHashMap, which is a subclass
    // of HashMap. With no model passed, the header strings render empty.
    JobTaskSummaryPage(
        tasks = tasks,
        answers = answers as HashMap<String, TaskAnswer>,
        model = null,
        showExitDialog = showExitDialog,
        onSubmitWorkflow = {},
        onCloseClick = {},
    )
}
