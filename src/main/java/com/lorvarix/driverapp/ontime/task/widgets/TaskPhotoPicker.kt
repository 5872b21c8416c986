/*
 * Renders a task card where photos are attached to a task answer: a title, a description, the
 * attached photos or an add button, and a caption. TaskPhotoPicker reads the file paths in
 * answer.results. With none it shows only AddPhotoButton; otherwise PhotoGridComposable arranges
 * Thumbnails in rows sized from the available width. Taps leave only through callbacks: the add
 * button calls OnPhotoListener.onRequestPhoto and each delete icon passes its path to
 * onDeletePhoto. The caller must therefore supply an updated TaskAnswer for the card to change,
 * since nothing here holds state between compositions.
 */
package com.lorvarix.driverapp.ontime.task.widgets

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskOptions
import com.lorvarix.driverapp.ontime.ui.OnTimeJobActionDetailsBottomSheetFragment.Companion.PHOTO_MAX
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnPhotoListener
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.backgroundCard16
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newCaption
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.outlineBackgroundCard8DP
import java.io.File
import kotlin.math.abs
import kotlin.math.max

/**
 * Shows the picker with an answer that has no results, so the preview takes the empty path and
 * draws only the add button; the listener methods do nothing.
 */
@Preview(showBackground = true)
@Composable
fun PreviewPhotoPicker() {
    Column(modifier = backgroundCard16().padding(8.dp)) {
        TaskPhotoPicker(
            taskOptions = TaskOptions(
                taskKey = "4535-4635-4236-9800",
                title = "Add images",
                description = " Please include details of the job",
                handler = "IMAGE_INFO_INPUT",
                isMandatory = true
            ),
            answer = TaskAnswer(
                taskKey = "tey3-heu3j-9843-yuhe",
                taskHandler = "IMAGE_INFO_INPUT",
                results = emptyList()
            ),
            photoPickerListener = object : OnPhotoListener {
                override fun onPhotoAdded(queryImageUrl: String) {

                }

                override fun onImageCancelled() {
                }

                override fun onImagefilePathGenerated(imageUri: Uri, imagePath: String) {
                }

                override fun onRequestPhoto() {
                }
            },
            onDeletePhoto = { }
        )
    }

}

/**
 * Builds the whole card from the given options and answer, choosing between the empty-state add
 * button and the photo grid by whether any photo paths are present.
 */
@Composable
fun TaskPhotoPicker(
    taskOptions: TaskOptions,
    answer: TaskAnswer,
    photoPickerListener: OnPhotoListener,
    onDeletePhoto: (String) -> Unit
) {
    // A null results list is treated like an empty one, so an unanswered task still shows the add
    // button.
    val photos = answer.results ?: emptyList()
    val margin16dp = dimensionResource(R.dimen.margin_16dp)
    Column(
        modifier = backgroundCard16()
            .fillMaxWidth()
    ) {
        Text(
            text = taskOptions.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = margin16dp, end = margin16dp, top = margin16dp)
                .layoutId("singleChoiceTitle"),
            color = colorResource(id = R.color.newTextPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = newTitle2
        )
        // A null or blank description becomes an empty string, so the Text and its top padding are
        // always laid out.
        Text(
            text = taskOptions.description?.takeIf { it.isNotBlank() } ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = margin16dp, end = margin16dp, top = 8.dp)
                .layoutId("singleChoiceDescription"),
            color = colorResource(id = R.color.newTextPrimary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 5,
            style = newBody1
        )
        Spacer(Modifier.padding(top = margin16dp))
        Column(Modifier.fillMaxSize().padding(start = margin16dp, end = margin16dp)) {
            // The empty state uses a fixed 94dp button height, while in the grid the button takes
            // the computed thumbnail size instead.
            when {
                photos.isEmpty() -> {
                    AddPhotoButton(94.dp, photoPickerListener)
                }

                else -> {
                    // The listener is passed positionally as the third argument; it is non-null
                    // here, so the grid may show the add button.
                    PhotoGridComposable(
                        thumbnails = photos,
                        onDeletePhoto = onDeletePhoto,
                        photoPickerListener
                    )
                }
            }
        }
        // The caption is shown whatever the number of photos; the limit itself is enforced in the
        // grid through PHOTO_MAX.
        Text(
            text = stringResource(id = R.string.vch_max_6),
            modifier = Modifier.padding(end = margin16dp, bottom = margin16dp)
                .align(Alignment.End),
            color = colorResource(id = R.color.newOnSurface2),
            style = newCaption
        )
    }
}

/**
 * Lays photos out in rows of equal-size thumbnails. A null photoPickerListener hides
 * the add button, and a null onDeletePhoto hides every delete icon.
 */
@Composable
fun PhotoGridComposable(
    thumbnails: List<String>,
    onDeletePhoto: ((filePath: String) -> Unit)? = null,
    photoPickerListener: OnPhotoListener? = null
) {
    // BoxWithConstraints supplies maxWidth, which drives both the thumbnail size and how many fit
    // in a row.
    BoxWithConstraints {
        val width = maxWidth
        // Nominal size used only to count how many thumbnails fit; the drawn size is rowWidth.
        val thumbnailSize = 96.dp
        // Share the usable width between as many thumbnails (plus spacing) as fit in one row
        val rowWidth = (width - 32.dp) / (width / (thumbnailSize + 16.dp)).toInt()
        // Worked example at 360dp: 360 / (96 + 16) floors to 3, rowWidth is (360 − 32) / 3 ≈
        // 109.3dp, and 360 / 109.3 floors back to 3 columns.
        val noOfColumns = max(0, abs(width / rowWidth).toInt())
        when {
            // With at least a full row of photos, the layout splits into rows. The first row
            // takes the first noOfColumns paths and the rows below take the rest.
            thumbnails.size >= noOfColumns -> {
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each thumbnail here and below is drawn at rowWidth on both sides, so
                        // rows stay square-celled.
                        thumbnails.take(noOfColumns).forEach { path ->
                            Thumbnails(rowWidth, path, onDeletePhoto)
                        }
                    }
                    // The paths left after the first row, split into rows of noOfColumns. An empty
                    // row follows when there is none, or when the last is full below six photos,
                    // leaving only the add button on that row.
                    val restRows = thumbnails.drop(noOfColumns).chunked(max(1, noOfColumns)).let {
                        // With 3 columns and 3 photos, drop leaves nothing, so one empty row is
                        // added for the add button. With 4 photos the rest is one row holding the
                        // fourth photo, which is not full, so the button joins that row. When
                        // photos reach PHOTO_MAX and the last row is partial, no row is added and
                        // no button appears.
                        if (it.isEmpty() || (thumbnails.size < PHOTO_MAX && it.last().size == noOfColumns)) it + listOf(emptyList()) else it
                    }
                    // Each extra row is preceded by an 8dp spacer, matching the horizontal spacing
                    // between cells.
                    restRows.forEachIndexed { index, rowPaths ->
                        Spacer(Modifier.padding(top = 8.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            rowPaths.forEach { path ->
                                Thumbnails(rowWidth, path, onDeletePhoto)
                            }
                            // Only the final row may hold the add button, so it always sits after
                            // the last thumbnail.
                            if (index == restRows.lastIndex && thumbnails.size < PHOTO_MAX &&
                                photoPickerListener != null
                            ) {
                                AddPhotoButton(rowWidth, photoPickerListener)
                            }
                        }
                    }
                }
            }

            else -> {

                // Reached when the photos do not fill a row, for example 2 photos with 3 columns,
                // giving two thumbnails and the add button on a single line.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // take is a no-op here because the list is already shorter than noOfColumns.
                    thumbnails.take(noOfColumns).forEach { path ->
                        Thumbnails(rowWidth, path, onDeletePhoto)
                    }
                    // The add button closes the row whenever a listener is given and fewer than
                    // six photos are present.
                    if (thumbnails.size < PHOTO_MAX && photoPickerListener != null) {
                        AddPhotoButton(rowWidth, photoPickerListener)
                    }
                }
            }
        }

    }
}

/**
 * Draws one square thumbnail from a file path, with a delete icon when a callback is given.
 */
@Composable
fun Thumbnails(
    size: Dp,
    imgFile: String,
    onDeletePhoto: ((filePath: String) -> Unit)?
) {
    val imageFile = File(imgFile)
    // A missing file leaves the bitmap null. BitmapFactory.decodeFile also returns null for
    // unreadable images, so either case shows an empty clipped box with only the delete icon.
    val bitmap = if (imageFile.exists()) {
        BitmapFactory.decodeFile(imageFile.absolutePath)
    } else {
        null
    }
    // The 8dp rounded clip applies to both the image and the delete icon inside the box.
    Box(
        modifier = Modifier.size(size)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        if (bitmap != null) {
            // FillBounds stretches the bitmap to the square cell without keeping its aspect ratio.
            Image(
                painter = BitmapPainter(bitmap.asImageBitmap()),
                contentDescription = "",
                modifier = Modifier.fillMaxSize().testTag("taskPhotoPickerThumbnailImage"),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillBounds
            )
        }
        // The remembered lambda is keyed on both the callback and the path, so it is rebuilt only
        // when either changes. A click then deletes the path this thumbnail was drawn for.
        onDeletePhoto?.let { remove ->
            val onClick = remember(remove, imgFile) {
                { remove.invoke(imgFile) }
            }
            // The icon is placed by a fixed 74dp by 8dp offset from the top-left corner, so its
            // position does not follow the size argument.
            Icon(
                painter = painterResource(id = R.drawable.ic_delete_photo),
                contentDescription = "",
                modifier = Modifier.size(24.dp)
                    .offset(74.dp, 8.dp)
                    .clickable(onClick = onClick, role = Role.Button),
                tint = Color.Unspecified // retain the original colours
            )
        }
    }

}

/**
 * Tappable outlined tile that asks the listener for a new photo; size sets its height while its
 * width fills what its parent allows.
 */
@Composable
fun AddPhotoButton(size: Dp, photoPickerListener: OnPhotoListener) {
    Box(
        modifier = outlineBackgroundCard8DP()
    ) {
        Column(
            modifier = Modifier
                .testTag("taskPhotoPickerAddPhotoButton")
                .fillMaxWidth()
                .height(size)
                .selectable(
                    selected = true,
                    onClick = {
                        photoPickerListener.onRequestPhoto()
                    }
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_add_photo_v2),
                contentDescription = "",
                tint = Color.Unspecified // retain the original colours
            )
            // Label under the add icon, centred and padded by 8dp so it stays inside the tile.
            Text(
                text = stringResource(id = R.string.vch_add_defect_add_photo),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                color = colorResource(id = R.color.newTextPrimary),
                textAlign = TextAlign.Center,
                style = newSubTitle2
            )
        }

    }
}
