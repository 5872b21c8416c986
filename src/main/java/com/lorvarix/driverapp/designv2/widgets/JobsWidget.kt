/*
 * Renders a jobs card with a header, an optional "last updated" line, a highlighted current job,
 * an upcoming-jobs count with a short list, and a button row. JobsWidget reads the jobs state and
 * passes it to getCurrentJob to pick one in-progress or accepted job. It then passes the same list
 * to getUpcomingJobs, which leaves that job out and turns the rest into JobResultSmall rows.
 * Tapping the current-job card or an upcoming row calls launchJobDetails, which starts
 * OnTimeActivity with the job's ids, while the card's arrow button calls navigateToJob.
 * ProgressIcon is not used by JobsWidget and draws a ring from a completion value.
 */
package com.lorvarix.driverapp.designv2.widgets

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.ontime.ui.OnTimeActivity
import com.lorvarix.driverapp.ontime.utils.retrieveArrivalTimeWindow
import com.lorvarix.driverapp.ontime.utils.retrieveOnTimeJobStatus
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.utility.getNewUpdatedAgoString
import com.lorvarix.mobileuicomponentsandroid.Utils
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newHeadline2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.pressedInteractionState
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.smartdrive.type.JobStatus
import kotlin.math.min

/**
 * Top-level card composable. It reads jobs.value, lastUpdated.value and forceRecomposition.value,
 * so a change to any of them recomposes the card. A new value in forceRecomposition makes the
 * "ago" text be computed again even when the timestamp itself has not changed.
 */
@Composable
fun JobsWidget(
    modifier: Modifier = Modifier,
    lastUpdated: MutableState<String?>,
    jobs: MutableState<List<JobResult>>,
    viewJobsOnClick: () -> Unit,
    newJobOnClick: () -> Unit,
    forceRecomposition: MutableState<Long> = remember { mutableStateOf(0L) },
) {
    // The current job is picked from the full list, before duplicates are removed, and the same
    // object is then left out of the upcoming list so it is never shown twice.
    val currentJob = getCurrentJob(jobs.value)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.newSurface),
                shape = RoundedCornerShape(16.dp),
            )
            .padding(16.dp, 16.dp, 16.dp, 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(bottom = 12.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The fixed width plus a 1:1 aspect ratio makes the icon a 44dp square.
            Image(
                painter = painterResource(id = R.drawable.ic_v2_jobs),
                contentDescription = "Vehicle icon",
                modifier = Modifier
                    .padding(top = 0.dp, end = 16.dp)
                    .background(
                        color = colorResource(id = R.color.newIconBackground),
                        shape = RoundedCornerShape(16.dp),
                    )
                    .width(44.dp)
                    .aspectRatio(1f, false),
            )
            Column(
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(R.string.jobs_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.newTextPrimary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = newHeadline2,
                )
                // Last Updated date
                if (!lastUpdated.value.isNullOrEmpty()) {
                    // The elvis fallback is needed because lastUpdated.value is a property of a
                    // state object, so Kotlin cannot smart-cast it to non-null after the check
                    // above.
                    val updatedString = getNewUpdatedAgoString(
                        LocalContext.current,
                        lastUpdated.value ?: "",
                        forceRecomposition = forceRecomposition.value,
                    )
                    // An empty result from the formatter hides the line completely, so the title
                    // is not followed by a blank row.
                    if (updatedString.isNotEmpty()) {
                        LastUpdatedDateWithRecomposition(
                            Modifier,
                            lastUpdatedString = updatedString,
                        )
                    }
                }
            }
        }
        // Current or next job view
        currentJob?.let { job ->
            CurrentJobBox(job = job)
        }

        // Upcoming jobs view
        val upcomingJobs = getUpcomingJobs(jobs.value.distinct(), currentJob = currentJob)
        // The header always shows the full count of upcoming jobs, even though the list shows at
        // most three rows. For example, five upcoming jobs give a count of 5 over three rows.
        Text(
            String.format(
                stringResource(R.string.jobs_upcoming_jobs_title),
                upcomingJobs.size,
            ),
            modifier = Modifier.padding(start = 4.dp, top = 16.dp, bottom = 4.dp),
            color = colorResource(id = R.color.newTextHighlight),
            style = newSubTitle2,
        )
        // An empty upcoming list shows a placeholder box instead of the list, so the card keeps a
        // body even when there are no jobs.
        if (upcomingJobs.isNotEmpty()) {
            UpcomingJobsList(upcomingJobs = upcomingJobs)
        } else {
            NoJobs(message = stringResource(id = R.string.jobs_none_available_label))
        }
        // Only viewJobsOnClick has a visible button here. newJobOnClick is passed along with it to
        // JobsButtons.
        JobsButtons(viewJobsOnClick, newJobOnClick)
    }
}

/**
 * Shows one job as a tappable rounded card. The column on the left holds the title, the time
 * window with the status, and the address. The square button on the right starts navigation to the
 * job.
 */
@Composable
fun CurrentJobBox(job: JobResult) {
    val context = LocalContext.current
    // The clip comes before clickable so the press ripple stays inside the rounded corners. The
    // padding comes after it, so the padded area also counts as part of the tap target.
    Row(
        modifier = Modifier
            .background(
                color = colorResource(R.color.newPrimaryLighter2),
                shape = RoundedCornerShape(16.dp),
            )
            .clip(shape = RoundedCornerShape(16.dp))
            .clickable(
                enabled = true,
                onClick = {
                    launchJobDetails(context, job)
                },
            )
            .padding(4.dp, 4.dp, 0.dp, 0.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Weight 1f lets the text column take all the width left over after the 48dp button, so
        // long text wraps instead of pushing the button off the card.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(16.dp, 16.dp, 8.dp, 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Job title
            job.title()?.takeIf { it.isNotEmpty() }?.let { titleText ->
                Text(
                    text = titleText,
                    style = newTitle2,
                    color = colorResource(id = R.color.newTextPrimary),
                )
            }
            // Job time and status
            val jobTime = retrieveArrivalTimeWindow(context, job)
            // The job status name is mapped to an on-time status, and that status gives the string
            // resource shown next to the time.
            val jobStatus =
                LocalContext.current.resources?.getString(
                    retrieveOnTimeJobStatus(job.status()?.name).getOnTimeStatusResource(),
                )
            // Joins the time window and the status with a bullet that has two spaces on each side,
            // for example "9:00 - 10:00  •  In progress".
            val messageString = "$jobTime  \u2022  $jobStatus"
            if (messageString.isNotEmpty()) {
                Text(
                    modifier = Modifier.padding(vertical = 4.dp),
                    text = messageString,
                    style = newBody1,
                    color = colorResource(id = R.color.newTextPrimary),
                )
            }
            // Job address
            job.address()?.takeIf { it.isNotEmpty() }?.let { jobText ->
                Text(jobText, style = newBody1, color = colorResource(id = R.color.newTextPrimary))
            }
        }
        // Navigate to job button
        OutlinedButton(
            onClick = { navigateToJob(context, job) },
            modifier = Modifier
                .padding(top = 16.dp, end = 16.dp)
                .width(48.dp)
                .aspectRatio(1f, false),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = colorResource(R.color.newPrimaryBlue),
                disabledContentColor = colorResource(R.color.newTextDisabled),
            ),
            border = BorderStroke(
                width = 1.dp,
                color = colorResource(R.color.newPrimaryBlue),
            ),
            contentPadding = PaddingValues(
                start = 4.dp,
                top = 4.dp,
                end = 4.dp,
                bottom = 4.dp,
            ),
        ) {
            // An unspecified tint draws the drawable in its own colors instead of the button's
            // content color.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                tint = Color.Unspecified, // Ensures it uses default colors without tinting
                contentDescription = "Arrow Right Icon",
            )
        }
    }
}

/**
 * Lists up to three upcoming jobs as tappable rows, each showing the arrival window and the title.
 */
@Composable
fun UpcomingJobsList(upcomingJobs: List<JobResultSmall>) {
    val context = LocalContext.current
    // The max height gives the lazy list a finite bound, so it can be measured inside a column
    // that may offer unbounded height.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 0.dp, max = 2000.dp),
    ) {
        // Only the first three entries are shown, whatever the size of the list.
        items(
            count = min(upcomingJobs.size, 3),
            itemContent = {
                val job = upcomingJobs[it]
                Row(
                    modifier = Modifier
                        .clickable(
                            indication = null,
                            interactionSource = remember {
                                // With indication set to null and its own interaction source, a
                                // tap opens the job without any ripple effect.
                                MutableInteractionSource()
                            },
                            onClick = { launchJobDetails(context, job) },
                        )
                        .padding(0.dp, 12.dp, 0.dp, 12.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The time takes one third of the row and the title two thirds, because of the
                    // 1f and 2f weights. When the title is null, only the time text is placed.
                    val jobTime = retrieveArrivalTimeWindow(context, job)
                    Text(modifier = Modifier.weight(1f), text = jobTime, style = newBody1)
                    // Job address
                    job.title?.let { jobText ->
                        Text(
                            modifier = Modifier.weight(2f),
                            text = jobText,
                            style = newBody1,
                        )
                    }
                }
                if ((it + 1) < upcomingJobs.size) {
                    // A divider follows a row whenever the full list has another entry after it.
                    // With five jobs, the third row shown still gets a divider, while with three
                    // jobs the last row does not.
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 1.dp,
                        color = colorResource(id = R.color.newDivider),
                    )
                }
            },
        )
    }
}

/**
 * Draws a ring over a 48dp tile, with the job icon in the center. The ring is based on the value
 * returned by JobsWidgetCompanion for the view model and the jobs.
 */
@Composable
fun ProgressIcon(onTimeViewModel: OnTimeViewModel?, jobs: MutableState<List<JobResult>>) {
    val progress = JobsWidgetCompanion.getCompleteJobsPercentage(onTimeViewModel, jobs)
    Box(
        modifier = Modifier
            .size(56.dp),
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .align(alignment = Alignment.Center)
                .background(
                    color = colorResource(R.color.newInfo),
                    shape = RoundedCornerShape(16.dp),
                ),
        )
        // The arc is drawn in the surface color and has length 1 - progress, so a value of 0.25
        // draws 0.75 of the ring. A value of zero or below draws the full ring. Setting scaleX to
        // -1 mirrors the indicator, so the arc runs the other way around.
        CircularProgressIndicator(
            progress = { if (progress <= 0) 1f else 1f - progress },
            modifier = Modifier
                .fillMaxSize()
                .scale(scaleX = -1f, scaleY = 1f),
            color = colorResource(R.color.newSurface),
            strokeWidth = 10.dp,
        )
        Image(
            painter = painterResource(id = R.drawable.ic_v2_jobs),
            contentDescription = "Jobs icon",
            modifier = Modifier
                .size(43.5.dp)
                .align(alignment = Alignment.Center),
        )
    }
}

/**
 * A fixed-height placeholder with centered, secondary-colored text.
 */
@Composable
fun NoJobs(message: String) {
    // The padding comes before the background, so the gray box starts 4dp in from the left. That
    // lines it up with the 4dp start padding of the count header.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .padding(start = 4.dp)
            .background(
                color = colorResource(id = R.color.newBackground),
                shape = RoundedCornerShape(8.dp),
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            modifier = Modifier.padding(16.dp, 8.dp, 16.dp, 8.dp),
            text = message,
            textAlign = TextAlign.Center,
            style = newBody2,
            color = colorResource(id = R.color.newTextSecondary),
        )
    }
}

@Composable
fun JobsButtons(viewJobsOnClick: () -> Unit, newJobOnClick: () -> Unit) {
    // The same state object supplies both the button's container color and its interaction source,
    // which ties the button's pressed state to that color.
    val viewJobsButtonPressCustomInteractionState = pressedInteractionState(
        R.color.newSurface,
        R.color.secondaryButtonPressedBackground,
    )
    Row(
        modifier = Modifier.padding(top = 12.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        OutlinedButton(
            onClick = viewJobsOnClick,
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp)
                .testTag("ViewJobsButton"),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = viewJobsButtonPressCustomInteractionState.color,
                contentColor = colorResource(id = R.color.newTextHighlight),
                disabledContentColor = colorResource(id = R.color.newTextDisabled),
            ),
            interactionSource = viewJobsButtonPressCustomInteractionState.interactionSource,
            border = BorderStroke(
                width = 1.dp,
                color = colorResource(id = R.color.newTextHighlight),
            ),
            content = {
                Text(
                    text = stringResource(R.string.jobs_view_all_jobs_label),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = newSubTitle2,
                )
            },
        )
    }
}

/**
 * Chooses the job to highlight. An in-progress job wins over an accepted one, and within the
 * chosen status the earliest scheduledStart wins. Jobs with any other status are never picked. For
 * example, with an in-progress job at 11:00 and an accepted job at 9:00, the in-progress job is
 * returned.
 */
fun getCurrentJob(jobsList: List<JobResult>): JobResult? {
    val inProgressJobs = jobsList.filter { job -> job.status() == JobStatus.IN_PROGRESS }
    if (inProgressJobs.isNotEmpty()) return inProgressJobs.sortedBy { job -> job.scheduledStart() }.first()

    val acceptedJobs = jobsList.filter { job -> job.status() == JobStatus.ACCEPTED }
    if (acceptedJobs.isNotEmpty()) return acceptedJobs.sortedBy { job -> job.scheduledStart() }.first()

    return null
}

/**
 * Returns, in scheduledStart order, every distinct job whose status is in the upcoming set, except
 * the current job. For example, with A (in progress, 9:00), B (accepted, 10:00) and C (new, 8:00),
 * where A is current, the result is C then B.
 */
fun getUpcomingJobs(
    jobsList: List<JobResult>,
    currentJob: JobResult?,
): List<JobResultSmall> {
    // IN_PROGRESS and ACCEPTED are in this set, so any such job other than the current one still
    // counts as upcoming.
    val upcomingJobStatuses =
        listOf(
            JobStatus.NEW,
            JobStatus.ASSIGNED,
            JobStatus.RECEIVED,
            JobStatus.IN_PROGRESS,
            JobStatus.ACCEPTED,
        )
    // filter upcoming jobs
    val upcomingJobs: MutableList<JobResultSmall> = mutableListOf()
    for (job in jobsList.distinct().sortedBy { it.scheduledStart() }) {
        // Both distinct() and this inequality test rely on the equals method of JobResult.
        if (upcomingJobStatuses.contains(job.status()) && job != currentJob) {
            // The row model copies only the fields the list and the detail launch need.
            upcomingJobs.add(
                JobResultSmall().apply {
                    jobId = job.id()
                    personId = job.personId()
                    assetId = job.assetId()
                    title = job.title()
                    address = job.address()
                    statusLabel = job.statusLabel()
                    scheduledStart = job.scheduledStart()
                    actualStart = job.actualStart()
                },
            )
        }
    }
    return upcomingJobs
}

/**
 * Starts navigation to the job. Coordinates are used when both latitude and longitude exist.
 * Otherwise a non-empty address is used. When neither is available, nothing happens.
 */
fun navigateToJob(context: Context, job: JobResult) {
    val jobLatitude =
        job.location()?.fragments()?.locationResult()?.lat()
    val jobLongitude =
        job.location()?.fragments()?.locationResult()?.lng()
    // If only one of the two coordinates is present, the code falls through to the address branch.
    if (jobLatitude != null && jobLongitude != null) {
        Utils.navigateUsingLocation(
            context,
            jobLatitude.toDouble(),
            jobLongitude.toDouble(),
        )
    } else {
        val address = job.address()
        if (address != null) {
            if (address.isNotEmpty()) {
                Utils.navigateUsingAddress(
                    context,
                    address,
                )
            }
        }
    }
}

/**
 * Keeps just the job, asset and person ids, so the current-job card and the upcoming rows share
 * one intent builder below.
 */
fun launchJobDetails(context: Context, job: JobResult) {
    launchJobDetails(
        context,
        JobResultSmall().apply {
            jobId = job.id()
            assetId = job.assetId()
            personId = job.personId()
        },
    )
}

/**
 * The extra keys and the action string are what OnTimeActivity receives. Renaming them in one
 * place only changes what that activity gets.
 */
fun launchJobDetails(context: Context, job: JobResultSmall) {
    // Navigate to the job details in OnTimeActivity
    val intent = Intent(context, OnTimeActivity::class.java).apply {
        putExtra("id", job.jobId)
        putExtra("asset_id", job.assetId)
        putExtra("person_id", job.personId)
        action = "navigate_to_job_details"
    }
    context.startActivity(intent)
}

@Preview(showBackground = true)
@Composable
fun JobsWidgetPreview() {
    // The preview uses an empty jobs list, so it shows no current job, a count of 0 and the
    // placeholder text.
    val lastUpdated = remember { mutableStateOf<String?>("2024-04-30T18:40:00") }
    val jobs = remember { mutableStateOf(listOf<JobResult>()) }
    val viewJobsOnClick = {}
    val newJobOnClick = {}
    JobsWidget(
        lastUpdated = lastUpdated,
        jobs = jobs,
        viewJobsOnClick = viewJobsOnClick,
        newJobOnClick = newJobOnClick,
    )
}
