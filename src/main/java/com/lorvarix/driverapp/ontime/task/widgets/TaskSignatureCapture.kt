/*
 * Renders a signature task card with an optional title and description, a signee-name field, and a
 * drawing canvas in a bordered box that has a Clear button and an empty-state placeholder.
 * TaskSignatureCapture owns the shared state: the bitmap, the name text, the empty, selected and
 * enabled flags, and a clear request. It passes these MutableState holders straight into
 * DoodleCanvasView, which reads and writes them inside the Android view's update block. A change
 * of task key reloads that state from the saved answer or resets it, and Clear or an answerless
 * task sets the clear request, which the canvas consumes once and then resets. Drawings leave
 * through onSaveBitmap, typed names through onUpdate and clearing through onClearBitmap.
 */
package com.lorvarix.driverapp.ontime.task.widgets

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.lordatia.doodlecanvaslibrary.DoodleCanvas
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.databinding.TaskSignatureCaptureCanvasBinding
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskOptions
import com.lorvarix.driverapp.utility.getDeviceInfo
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.backgroundCard16
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newTitle2

/**
 * State is remembered per composition, so it survives recompositions with new arguments; answer
 * and originalImage are applied only when the LaunchedEffect runs, that is on first composition
 * and whenever taskOptions.taskKey changes, so a new answer under the same key is not reloaded.
 */
@Composable
fun TaskSignatureCapture(
    taskOptions: TaskOptions,
    answer: TaskAnswer?,
    onSaveBitmap: (Bitmap) -> Unit,
    onUpdate: (String) -> Unit,
    onClearBitmap: () -> Unit,
    originalImage: Bitmap? = null,
) {
    Column(
        modifier =
            backgroundCard16()
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(all = dimensionResource(id = R.dimen.margin_16dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current
        // Written by the key effect from the saved file and by DoodleCanvasView from the live
        // canvas; the clear path sets it back to null.
        val signatureBitmapState = remember { mutableStateOf<Bitmap?>(null) }
        // Kept locally so a name loaded from the answer is shown without calling onUpdate; only
        // user edits reach onUpdate.
        val signatureTextState = remember { mutableStateOf("") }
        val title = taskOptions.title
        val description = taskOptions.description

        // With softWrap off the title breaks only at its own line breaks, so maxLines caps
        // explicit lines and an overlong line ends in an ellipsis.
        if (!title.isNullOrEmpty()) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.newTextPrimary),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 3,
                style = newTitle2,
            )
        }
        if (!description.isNullOrEmpty()) {
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 8.dp),
                color = colorResource(id = R.color.newTextPrimary),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 5,
                style = newBody1,
            )
        }
        // True while the supplied original image covers the canvas; it hides the placeholder and
        // keeps the border grey.
        val canOriginalShow = remember { mutableStateOf(false) }
        // One-shot request consumed by DoodleCanvasView's update, which wipes the strokes and sets
        // this back to false.
        val clearCanvasOnClick = remember { mutableStateOf(false) }
        val isCanvasEmpty = remember { mutableStateOf(true) }
        val isCanvasSelected = remember { mutableStateOf(false) }
        // Drawing starts locked when an original image is supplied; only the clear path in
        // DoodleCanvasView unlocks it.
        val isCanvasEnabled = remember {
            mutableStateOf(originalImage == null)
        }
        // The blue 2dp border marks the canvas as the active input, except while the original
        // image covers it.
        val borderColor =
            if (isCanvasSelected.value && !canOriginalShow.value) {
                colorResource(id = R.color.newPrimaryBlue)
            } else {
                colorResource(id = R.color.newOnSurface3)
            }
        val borderWidth = if (isCanvasSelected.value && !canOriginalShow.value) 2.dp else 1.dp
        LaunchedEffect(taskOptions.taskKey) {
            // No saved answer: blank the name and bitmap, mark the canvas empty, drop the overlay
            // and ask the canvas to wipe any strokes.
            if (answer == null) {
                signatureBitmapState.value = null
                signatureTextState.value = ""
                isCanvasEmpty.value = true
                canOriginalShow.value = false
                clearCanvasOnClick.value = true
            } else {
                // Strokes left over from the previous task are wiped by DoodleCanvasView's update.
                if (!isCanvasEmpty.value) {
                    clearCanvasOnClick.value = true
                }
                // decodeFile returns null when the file can't be decoded, which leaves the bitmap
                // state empty.
                signatureBitmapState.value = BitmapFactory.decodeFile(answer.signature?.signature)
                signatureTextState.value = answer.signature?.signeeName.orEmpty()
                // The original is shown only for a saved answer with an image passed in; without
                // one the canvas stays drawable and the overlay hidden.
                canOriginalShow.value = originalImage != null
            }
        }
        // Leaving the screen deselects the canvas, and DoodleCanvasView then pushes out any
        // unsaved drawing once.
        LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
            isCanvasSelected.value = false
        }
        // Edits that would leave the text above 1000 characters are dropped unless they shorten
        // it: from 1000 to 1001 is refused, while a loaded 1005-character name may go to 1004 but
        // not be replaced by another 1005. Done only hides the keyboard, so focus and the canvas
        // deselection stay.
        OutlinedTextField(
            value = signatureTextState.value,
            onValueChange = {
                if (it.length > 1000 && it.length >= signatureTextState.value.length) {
                    // Over the length limit only deletions are accepted.
                } else {
                    signatureTextState.value = it
                    onUpdate(it)
                }
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .onFocusChanged {
                        // Focusing the name field deselects the canvas and leaving it selects the
                        // canvas, so typing and drawing never both show as active.
                        isCanvasSelected.value = !it.isFocused
                    },
            placeholder = {
                Text(text = stringResource(R.string.ontime_hint_enter_full_name), style = newBody1)
            },
            textStyle = newBody1,
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Ascii,
                    capitalization = KeyboardCapitalization.Words,
                    autoCorrect = false,
                    imeAction = ImeAction.Done,
                ),
            keyboardActions =
                KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    },
                ),
            colors =
                OutlinedTextFieldDefaults.colors(
                    unfocusedTextColor = colorResource(id = R.color.newTextPrimary),
                    focusedTextColor = colorResource(id = R.color.newTextPrimary),
                    disabledTextColor = colorResource(id = R.color.newTextSecondary),
                    errorTextColor = colorResource(id = R.color.newError),
                    cursorColor = colorResource(id = R.color.newTextPrimary),
                    focusedBorderColor = colorResource(id = R.color.newPrimaryBlue),
                    unfocusedBorderColor = colorResource(id = R.color.newOnSurface3),
                    disabledBorderColor = colorResource(id = R.color.newOnSurface3),
                ),
            shape = RoundedCornerShape(8.dp),
            maxLines = 1,
        )
        // Tablets in landscape get a wide 1.75:1 canvas and other devices a square one; with
        // fillMaxWidth the height is the width divided by the ratio, so 700dp wide gives 400dp
        // tall.
        val deviceInfo = getDeviceInfo(LocalContext.current)

        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .border(
                        width = borderWidth,
                        color = borderColor,
                        shape = RoundedCornerShape(size = 8.dp),
                    )
                    .aspectRatio(
                        ratio =
                            if (!deviceInfo.isPhone && !deviceInfo.isPortrait) {
                                1.75f
                            } else {
                                1f
                            },
                    ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Placed first so the original image, Clear button and placeholder that follow are
            // drawn on top of it.
            DoodleCanvasView(
                clearCanvasOnClick = clearCanvasOnClick,
                isCanvasEmpty = isCanvasEmpty,
                isCanvasSelected = isCanvasSelected,
                isCanvasEnabled = isCanvasEnabled,
                signatureBitmapState = signatureBitmapState,
                onSaveBitmap = onSaveBitmap,
            )
            originalImage?.let { signature ->
                if (canOriginalShow.value) {
                    // The surface background hides any strokes underneath while the original is
                    // shown.
                    Image(
                        bitmap = signature.asImageBitmap(),
                        contentDescription = "",
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .background(colorResource(id = R.color.newSurface)),
                    )
                }
            }
            // Clear works in every state: it removes the original overlay, asks the canvas to wipe
            // and unlock, and tells the caller to discard its stored bitmap.
            Button(
                onClick = {
                    clearCanvasOnClick.value = true
                    canOriginalShow.value = false
                    onClearBitmap()
                },
                modifier = Modifier.align(Alignment.TopEnd),
                colors =
                    ButtonColors(
                        containerColor = colorResource(android.R.color.transparent),
                        contentColor = colorResource(R.color.newPrimaryBlue),
                        disabledContainerColor = colorResource(android.R.color.transparent),
                        disabledContentColor = colorResource(R.color.newTextDisabled),
                    ),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.ontime_add_clear),
                    style = newSubTitle2,
                )
            }

            // The placeholder appears only on an empty canvas with no original overlay.
            if (!canOriginalShow.value && isCanvasEmpty.value) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_signature),
                        contentDescription = "",
                        modifier = Modifier.width(48.dp).height(48.dp),
                        tint = colorResource(id = R.color.newTextSecondary),
                    )
                    Text(
                        text = stringResource(id = R.string.ontime_add_signature),
                        color = colorResource(id = R.color.newTextSecondary),
                        style = newSubTitle2,
                    )
                }
            }
        }
    }
}

/**
 * Hosts the DoodleCanvas through view binding and keeps it in step with the caller's state
 * holders. The update block reruns whenever a state it reads changes, so each run reapplies the
 * stroke colour, consumes a pending clear, applies the draw lock, rebinds the listener and decides
 * whether to push the drawing out. A null modifier falls back to a plain Modifier.
 */
@Composable
fun DoodleCanvasView(
    modifier: Modifier? = null,
    clearCanvasOnClick: MutableState<Boolean>,
    isCanvasEmpty: MutableState<Boolean>,
    isCanvasSelected: MutableState<Boolean>,
    isCanvasEnabled: MutableState<Boolean>,
    signatureBitmapState: MutableState<Bitmap?>,
    onSaveBitmap: (Bitmap) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Saving changes the answer, which recomposes this view with new callbacks and runs update
    // again: the drawing is pushed out once each time the canvas is deselected.
    val savedWhileDeselected = remember { mutableStateOf(false) }
    AndroidViewBinding(
        factory = TaskSignatureCaptureCanvasBinding::inflate,
        modifier = modifier ?: Modifier,
        update = {
            signatureCanvas.apply {
                setStrokeColor(context.resources.getColor(R.color.signature_stroke, null))
                // On a clear request, strokes are wiped, the bitmap is nulled, and the canvas is
                // marked empty, unlocked and selected, with focus taken from the name field;
                // resetting the flag last keeps the wipe from repeating on the next run.
                if (clearCanvasOnClick.value) {
                    clearCanvas()
                    signatureBitmapState.value?.let {
                        signatureBitmapState.value = null
                    }
                    isCanvasEmpty.value = true
                    isCanvasEnabled.value = true
                    isCanvasSelected.value = true
                    focusManager.clearFocus()
                    clearCanvasOnClick.value = false
                }
                // Locked while an original image was supplied, until a clear run sets enabled to
                // true.
                canUserDraw(isCanvasEnabled.value)

                // Set again on every run, so the listener calls the onSaveBitmap and focus manager
                // from the latest composition.
                setDoodleListener(
                    object : DoodleCanvas.OnDoodleListener {
                        override fun isDoodle(isDoodle: Boolean) {
                            isCanvasEmpty.value = !isDoodle
                            Logger.d("doodle", "isDoodle: $isDoodle, isCanvasEmpty: ${isCanvasEmpty.value}")
                            // Drawing while the canvas is deselected takes focus from the name
                            // field and selects the canvas.
                            if (isDoodle && !isCanvasSelected.value) {
                                focusManager.clearFocus()
                                isCanvasSelected.value = true
                            } else if (!isDoodle && isCanvasSelected.value) {
                                // With the canvas selected, a false report stores the current
                                // bitmap, passes it to onSaveBitmap and then marks the canvas
                                // non-empty, overriding the assignment above.
                                signatureBitmapState.value = getSignatureBitmap()
                                getSignatureBitmap()?.let {
                                    onSaveBitmap(it)
                                }
                                isCanvasEmpty.value = false
                            }
                        }

                        override fun disableUIControllers() {
                        }
                    },
                )
                // Example: the user draws, then taps the name field, so selected turns false and
                // this run saves and sets the guard; the answer change from onSaveBitmap
                // recomposes and runs update again, and the guard skips a second save.
                if (!isCanvasSelected.value && !isCanvasEmpty.value) {
                    if (!savedWhileDeselected.value) {
                        signatureBitmapState.value = getSignatureBitmap()
                        getSignatureBitmap()?.let { onSaveBitmap(it) }
                        savedWhileDeselected.value = true
                    }
                } else {
                    // Selecting or emptying the canvas re-arms the save for the next deselection.
                    savedWhileDeselected.value = false
                }
            }
        },
    )
}

@Preview(showBackground = true)
@Composable
fun previewSignatureWidget() {
    val text = remember { mutableStateOf("Test Name") }
    val signatureTitle = remember { mutableStateOf<Bitmap?>(null) }
    TaskSignatureCapture(
        taskOptions =
            TaskOptions(
                taskKey = "4535-4635-4236-9800",
                handler = "IMAGE_INFO_INPUT",
                isMandatory = true,
                title = "Sign to confirm",
                description = " Please sign to confirm the information provided is accurate",
            ),
        answer =
            TaskAnswer(
                taskKey = "tey3-heu3j-9843-yuhe",
                taskHandler = "SIGNATURE_INFO_INPUT",
            ),
        onSaveBitmap = {
        },
        onUpdate = {
        },
        onClearBitmap = {},
    )
}

@Preview(showBackground = true)
@Composable
fun previewSignatureWidgetWithOriginal() {
    val text = remember { mutableStateOf("Test Name") }
    val signatureTitle = remember { mutableStateOf<Bitmap?>(null) }
    val decodedSignature = BitmapFactory.decodeResource(LocalContext.current.resources, R.drawable.hgv)
    // remember keeps the bitmap from the first composition, and the bitmaps decoded on later
    // recompositions go unused.
    val originalSignature = remember { decodedSignature }
    TaskSignatureCapture(
        taskOptions =
            TaskOptions(
                taskKey = "4535-4635-4236-9800",
                handler = "IMAGE_INFO_INPUT",
                isMandatory = true,
                title = "Sign to confirm",
                description = " Please sign to confirm the information provided is accurate",
            ),
        answer =
            TaskAnswer(
                taskKey = "tey3-heu3j-9843-yuhe",
                taskHandler = "SIGNATURE_INFO_INPUT",
            ),
        onSaveBitmap = {
        },
        onUpdate = {
        },
        onClearBitmap = {},
        originalImage = originalSignature,
    )
}
