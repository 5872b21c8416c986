/*
 * Renders a bottom-sheet body with a title above a scrollable list of job types, where tapping a
 * row hands that job type straight to the caller. The outer composable lays out the title and
 * passes the items and click callback down to JobTypesList. JobTypesList draws each entry as a
 * divider, a label and a chevron. The preview sends two sample entities through the same path.
 */
package com.lorvarix.driverapp.ontime.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.database.entity.JobTypeEntity
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2

/**
 * No selection state is kept here: each tap calls onClick at once with the tapped entity, so
 * closing the sheet or acting on the choice is up to the caller.
 */
@Composable
fun ComposableBottomSheetJobTypesWithDirectSelection(
  modifier: Modifier = Modifier,
  title: String,
  items: List<JobTypeEntity>,
  onClick: (JobTypeEntity) -> Unit,
) {
  Column(
    modifier = modifier.padding(dimensionResource(id = R.dimen.margin_16dp)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = 8.dp),
      color = colorResource(id = R.color.newTextHighlight),
      text = title,
      overflow = TextOverflow.Ellipsis,
      maxLines = 3,
      style = newSubTitle2
    )
    // Each row draws its own top divider, so when the list is empty this single divider still
    // gives a separator under the title.
    if (items.isEmpty()) {
      HorizontalDivider(
        modifier = Modifier.padding(vertical = 8.dp),
        thickness = 1.dp,
        color = colorResource(id = R.color.newOnSurface3)
      )
    }
    JobTypesList(items) {
      onClick(it)
    }
  }
}

@Composable
fun JobTypesList(jobTypes: List<JobTypeEntity>, onClick: (JobTypeEntity) -> Unit) {
  // Capping the height at 2000dp gives the lazy list a finite maximum, so it can still be measured
  // when its parent offers unbounded height.
  LazyColumn(
    modifier = Modifier
      .testTag("scrollerJobTypesList")
      .fillMaxWidth()
      .heightIn(min = 0.dp, max = 2000.dp)
  ) {
    // Items are iterated by index rather than by element so the position can be compared with the
    // last index further down.
    items(jobTypes.size) { index ->
      val typeEntity = jobTypes[index]
      val label = typeEntity.label
      // The tag falls back to "item_" when the label is null, and equal labels give equal tags.
      // The whole column is clickable, so the divider and padding also respond to taps.
      Column(
        modifier = Modifier
          .testTag("item_${label ?: ""}")
          .clickable(enabled = true, onClick = {
            onClick(typeEntity)
          })
          .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        HorizontalDivider(
          modifier = Modifier.padding(bottom = 8.dp),
          thickness = 1.dp,
          color = colorResource(id = R.color.newOnSurface3)
        )
        // The row is fixed at 38dp, and the top 8dp of that is padding, so the label and icon
        // share 30dp of height.
        Row(
          modifier = Modifier
            .height(38.dp)
            .padding(top = 8.dp),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
        ) {
          // weight(1f) gives the label all the width the 24dp icon leaves, so long text is
          // ellipsized before it reaches the chevron.
          Text(
            modifier = Modifier
              .weight(1f),
            color = colorResource(id = R.color.newTextPrimary),
            text = label ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = newSubTitle2
          )
          // The 6dp padding on every side of a 24dp box leaves 12dp for the chevron itself.
          Image(
            modifier = Modifier
              .height(24.dp)
              .width(24.dp)
              .padding(6.dp),
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = stringResource(id = R.string.create_job_type_label)
          )
        }
        // With two items only index 1 matches, and with one item index 0 does, so exactly one
        // spacer is added whenever the list is non-empty.
        if (index == jobTypes.size - 1) {
          // extra space below the last item
          Spacer(modifier = Modifier
            .height(48.dp)
            .fillMaxWidth())
        }
      }
    }
  }
}

@Preview(name = "jobTypes")
@Composable
fun PreviewComposableBottomSheetWithDirectSelection() {
  ComposableBottomSheetJobTypesWithDirectSelection(
    title = stringResource(id = R.string.create_job_type_label),
    items = listOf(
      JobTypeEntity(
        label = "Job type 1"
      ),
      JobTypeEntity(
        label = "JobType 2"
      )
    ),
    onClick = { })
}
