/*
 * Hosts a Compose screen that stacks the task input widgets under bold titles, each fed with fixed
 * TaskOptions and TaskAnswer values. Only the short single-choice selector and the photo picker
 * are driven by UIKitDemoViewModel: the selector saves a TaskAnswer on change and reads it back
 * from demoViewModel.answer, and the picker shows demoViewModel.photos. A photo request runs from
 * photoPickerListener.onRequestPhoto through the camera permission check and chooseImage to
 * getPhotoResult. That callback hands the returned intent to a lazily created ImagePicker, which
 * reports back through the same listener. onRequestPermissionsResult picks the flow up again by
 * request code.
 */
package com.lorvarix.driverapp.home.ui.settings

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.home.viewmodel.settings.UIKitDemoViewModel
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskOptions
import com.lorvarix.driverapp.ontime.task.interface_.OnTaskPhotoEditListener
import com.lorvarix.driverapp.ontime.task.widgets.TaskLongSingleChoiceSelector
import com.lorvarix.driverapp.ontime.task.widgets.TaskMultiChoiceSelector
import com.lorvarix.driverapp.ontime.task.widgets.TaskNumericEntry
import com.lorvarix.driverapp.ontime.task.widgets.TaskPhotoPicker
import com.lorvarix.driverapp.ontime.task.widgets.TaskShortSingleChoiceSelector
import com.lorvarix.driverapp.ontime.task.widgets.TaskSignatureCapture
import com.lorvarix.driverapp.ontime.task.widgets.TaskTextEntry
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnPhotoListener
import com.lorvarix.driverapp.vehiclechecks.photos.ImagePicker
import com.lorvarix.driverapp.vehiclechecks.photos.manager.PermissionsManager
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom padding is 0 so the title sits directly on top of the widget's own 16dp-padded column.
 */
@Composable
fun setWidgetTitle(widgetName: String) {
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = widgetName,
            color = colorResource(R.color.newTextPrimary),
            fontWeight = FontWeight.Bold,
            style = newSubTitle2,
        )
    }
}

class UiDemoActivity : ComponentActivity() {

    /**
     * Koin view model scoped to this activity; it holds the photo list and the saved single-choice
     * answer that the composables collect as state.
     */
    val demoViewModel by viewModel<UIKitDemoViewModel>()
    /**
     * Created on first need by initImagePickerIfNeeded and then reused for every later request in
     * this activity.
     */
    private var imagePicker: ImagePicker? = null
    /**
     * Intent from the last successful picker result, kept so the 200 permission branch can pass it
     * to ImagePicker after the storage prompt is answered.
     */
    private var data: Intent? = null
    /**
     * Uri and path reported through onImagefilePathGenerated; getPhotoResult writes them back into
     * ImagePicker before it handles a result.
     */
    private var tempImageUripath: Uri? = null
    private var tempImageFilepath: String? = null
    var photosList: MutableList<String> = mutableListOf()
    val _photosFiles: MutableState<List<String>> = mutableStateOf(ArrayList())

    /**
     * Passed to both TaskPhotoPicker and ImagePicker, so callbacks from either land here.
     */
    val photoPickerListener = object : OnPhotoListener {
        override fun onPhotoAdded(queryImageUrl: String) {
            photosList.add(queryImageUrl)
            _photosFiles.value = photosList
            // The view model copy is the one the screen reads, because TaskPhotoPicker gets its
            // results from demoViewModel.photos rather than from _photosFiles.
            demoViewModel.addPhotos(queryImageUrl)
        }

        override fun onRequestPhoto() {
            val permissionsManager = PermissionsManager(
                this@UiDemoActivity
            )
            // When this returns false nothing is launched here; the 100 branch of
            // onRequestPermissionsResult calls onRequestPhoto again once every requested
            // permission is granted.
            val cameraPermissionsGranted =
                permissionsManager.checkPermissionsGrantedAndAsk(PermissionsManager.permissionCamera)
            if (cameraPermissionsGranted) {
                // The remote config flag decides whether the picker intent is camera-only.
                chooseImage(RemoteConfigManager.getBoolean("feature_jobs_photo_from_camera_only"))
            }
        }

        override fun onImagefilePathGenerated(imageUri: Uri, imagePath: String) {
            tempImageUripath = imageUri
            tempImageFilepath = imagePath
        }

        override fun onImageCancelled() {
            // ignore
        }
    }

    /**
     * Removal goes through demoViewModel, whose photos flow feeds TaskPhotoPicker.
     */
    val photoEditListener = object : OnTaskPhotoEditListener {
        override fun deletePhoto(fileName: String) {
            demoViewModel.deletePhoto(fileName)
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val getPhotoResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            this.data = it.data
            // Creates the picker if needed and restores the uri and path stored by
            // onImagefilePathGenerated; when none were stored, Uri.EMPTY and an empty path are set
            // instead.
            initImagePickerIfNeeded()
            imagePicker?.setRestoredGeneratedUriPath(tempImageUripath ?: Uri.EMPTY)
            imagePicker?.setRestoredGeneratedImagePath(tempImageFilepath ?: "")
            // A result intent that carries a data uri, such as a gallery pick, is handled at once.
            // Otherwise storage permission is checked first, and if it is not yet granted, the 200
            // branch of onRequestPermissionsResult continues with the saved data.
            if (data?.data != null) {
                imagePicker?.handleImageRequest(it.data, true)
            } else {
                val storagePermissionsGranted = PermissionsManager(this).checkPermissionsGrantedAndAsk(
                    PermissionsManager.permissionStorage
                )
                if (storagePermissionsGranted)
                    imagePicker?.handleImageRequest(it.data, true)
            }
        } else
            photoPickerListener.onImageCancelled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // taskOptions1 backs the short single-choice selector, taskOptions2 the long one and
        // taskOptions3 the multi-choice one; taskAnswer1 is null, so the long and multi-choice
        // selectors start with no answer.
        val taskOptions1 = TaskOptions(
            "4535463542366800",
            resources.getString(com.lorvarix.driverapp.R.string.task_long_single_choice_selector_title),
            "Any stops planned?",
            items = listOf("Yes", "NO")
        )
        val taskAnswer1 = null
        val taskOptions2 = TaskOptions(
            "4535463542368000",
            resources.getString(com.lorvarix.driverapp.R.string.task_long_single_choice_selector_title),
            resources.getString(com.lorvarix.driverapp.R.string.task_long_single_choice_selector_description),
            items = listOf("1 stop", "2 stops", "3 or more stops", "none")
        )
        val taskOptions3 = TaskOptions(
            "4535463542368000",
            resources.getString(com.lorvarix.driverapp.R.string.task_multi_choice_selector_title),
            resources.getString(com.lorvarix.driverapp.R.string.task_multi_choice_selector_description),
            items = listOf("Lack of fuel", "Traffic", "Police checkpoint", "None")
        )

        // Remembered holders survive recomposition but not activity recreation; the short
        // selector's answer and the photo list come from demoViewModel flows instead, so they
        // update whenever the view model saves or adds.
        setContent {
            var selectedLongSingleChoice = remember { mutableStateOf("") }
            var selectedMultiChoice = remember { mutableStateOf("") }
            var selectedShortSingleChoice = remember { mutableStateOf("") }
            val selectedChoices = remember { ArrayList<String>() }
            val photoFiles by demoViewModel.photos.collectAsState()
            val noteEntry = remember { mutableStateOf("") }
            val signatureImageBitmap = remember { mutableStateOf<Bitmap?>(null) }
            val signatureTextBitmap = remember { mutableStateOf("") }
            val numericEntry = remember { mutableStateOf("") }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.newBackground))
                    .verticalScroll(
                        rememberScrollState()
                    )
            ) {
                setWidgetTitle("TaskLongSingleChoiceSelector")
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        modifier = Modifier.padding(2.dp),
                        text = "selected choice is ${selectedShortSingleChoice.value}",
                        color = colorResource(R.color.newTextPrimary),
                        style = newBody1
                    )
                    TaskLongSingleChoiceSelector(
                        taskOptions = taskOptions2,
                        answer = taskAnswer1,
                        onUpdateValue = {},
                        onOtherValue = {})
                }

                setWidgetTitle("TaskMultiChoiceSelector")
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        modifier = Modifier.padding(2.dp),
                        text = "selected choices are $selectedChoices",
                        color = colorResource(R.color.newTextPrimary),
                        style = newBody1
                    )
                    TaskMultiChoiceSelector(
                        taskOptions = taskOptions3,
                        answer = taskAnswer1
                    ) { _, _, _ -> }
                }

                setWidgetTitle("TaskSingleChoiceSelector")
                Column(modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp)) {
                    // Collected inside this column so the selector recomposes with each saved
                    // answer. A choice builds a TaskAnswer carrying the chosen result, saves it,
                    // and the saved answer returns through this flow.
                    val answers = demoViewModel.answer.collectAsState().value
                    TaskShortSingleChoiceSelector(
                        taskOptions = taskOptions1,
                        answer = answers,
                        onUpdateValue = {
                            demoViewModel.saveAnswer(TaskAnswer(
                                taskKey = "12345asdf",
                                taskHandler = "SINGLE_CHOICE_INPUT",
                                result = it
                            ))
                        }
                    )

                    // ----- WIDGET ---------
                    setWidgetTitle("TaskTextEntry")
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        // Each echo Text above a widget appears only once its remembered value is
                        // non-empty, so an empty note shows nothing.
                        if (noteEntry.value.isNotEmpty())
                            Text(
                                modifier = Modifier.padding(2.dp),
                                text = noteEntry.value,
                                color = colorResource(R.color.newTextPrimary),
                                style = newBody1
                            )
                        TaskTextEntry(
                            TaskOptions(
                                "4535-4635-4236-9800",
                                "Add a note (optional)",
                                "Leave any comments or extra details"
                            ),
                            TaskAnswer(
                                taskKey = "123443221",
                                taskHandler = "SINGLE_CHOICE_INPUT",
                                result = ""
                            ),
                            1000,
                            {}
                        )
                    }

                    // ----- WIDGET ---------
                    setWidgetTitle("TaskNumericEntry")
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        if (numericEntry.value.isNotEmpty())
                            Text(
                                modifier = Modifier.padding(2.dp),
                                text = numericEntry.value,
                                color = colorResource(R.color.newTextPrimary),
                                style = newBody1
                            )

                        TaskNumericEntry(
                            taskOptions = TaskOptions(
                                "4535463542368000",
                                "Order value",
                                "What is the value of the order?",
                                "INTEGER_INFO_INPUT"
                            ),
                            answer = TaskAnswer(
                                taskKey = "4535-4635-4236-9800",
                                taskHandler = "INTEGER_INFO_INPUT"
                            ),
                            decimalPlaces = 2,
                            onUpdateValue = {}
                        )
                    }
                }

                // ----- WIDGET ---------
                setWidgetTitle("TaskPhotoPicker")
                Column(modifier = Modifier.padding(16.dp)) {
                    // photoFiles from demoViewModel.photos becomes the answer's results, so each
                    // photo added through onPhotoAdded reaches this widget by that path.
                    TaskPhotoPicker(
                        taskOptions = TaskOptions(
                            "4535463542368000",
                            "Add images",
                            "Please include details of the job"
                        ),
                        answer = TaskAnswer(
                            taskKey = "tey3-heu3j-9843-yuhe",
                            taskHandler = "IMAGE_INFO_INPUT",
                            results = photoFiles
                        ),
                        photoPickerListener = photoPickerListener
                    ) {}
                }

                // ----- WIDGET ---------
                setWidgetTitle("TaskSignatureCapture")
                Column(modifier = Modifier.padding(16.dp)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 2.dp)
                    ) {
                        // The text signature takes the remaining row width through weight(1f),
                        // leaving room for the 32dp thumbnail beside it.
                        if (signatureTextBitmap.value.isNotEmpty())
                            Text(
                                modifier = Modifier.weight(1f),
                                text = "Text Signature: ${signatureTextBitmap.value}",
                                color = colorResource(R.color.newTextPrimary),
                                style = newBody1
                            )
                        // Drawn only while signatureImageBitmap holds a bitmap.
                        signatureImageBitmap.value?.let {
                            Image(
                                bitmap = it.asImageBitmap(),
                                contentDescription = "Signature thumbnail image",
                                modifier = Modifier
                                    .width(32.dp)
                                    .height(32.dp)
                            )
                        }
                    }

                    // originalImage is decoded from a bundled drawable using the resources of the
                    // composition's context.
                    TaskSignatureCapture(
                        taskOptions = TaskOptions(
                            "4535463542368000",
                            "Sign to confirm",
                            " Please sign to confirm the information provided is accurate",
                            "IMAGE_INFO_INPUT",
                            isMandatory = true
                        ),
                        answer = TaskAnswer(
                            taskKey = "tey3-heu3j-9843-yuhe",
                            taskHandler = "SIGNATURE_INFO_INPUT"
                        ),
                        onSaveBitmap = {},
                        onUpdate = {},
                        onClearBitmap = {},
                        originalImage = BitmapFactory.decodeResource(
                            LocalContext.current.resources,
                            R.drawable.hgv
                        )
                    )
                }
            }
        }
    }

    /**
     * Defaults to camera-only when called without an argument; onRequestPhoto passes the remote
     * config flag instead. The picker is created first so getPickImageIntent has an instance to
     * ask, and the intent is asserted non-null before launch.
     */
    fun chooseImage(onlyCamera: Boolean = true) {
        initImagePickerIfNeeded()
        val pickImageIntent = imagePicker?.getPickImageIntent(
            onlyCamera
        )
        getPhotoResult.launch(pickImageIntent!!)
    }

    /**
     * Builds one ImagePicker bound to this activity and photoPickerListener. chooseImage, the
     * result callback and the 200 permission branch all call it because any of them can run first.
     */
    private fun initImagePickerIfNeeded() {
        if (imagePicker == null) {
            imagePicker = ImagePicker(
                this,
                photoPickerListener
            )
        }
    }

    /**
     * Request code 100 retries onRequestPhoto when every permission was granted; otherwise it
     * shows a dialog whose positive button opens this app's page in system settings. Request code
     * 200 hands the saved result intent to ImagePicker, passing true when granted and false when
     * refused.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            100 -> {
                if (PermissionsManager(this).isAllPermissionsGranted(grantResults)) {
                    photoPickerListener.onRequestPhoto()
                } else {
                    AlertDialog.Builder(this)
                        .setIcon(com.lorvarix.driverapp.R.drawable.ic_delete_photo)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.permission_camera_explanation)
                        .setPositiveButton(R.string.settings) { dialog, _ ->
                            dialog.dismiss()
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // ACTION_APPLICATION_DETAILS_SETTINGS selects the app page from a
                            // "package" scheme uri naming this app's package.
                            val uri = Uri.fromParts("package", packageName, null)
                            intent.data = uri
                            startActivity(intent)
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ ->
                            dialog.cancel()
                        }
                        .show()
                }
            }
            200 -> {
                initImagePickerIfNeeded()
                if (PermissionsManager(this).isAllPermissionsGranted(grantResults)) {
                    imagePicker?.handleImageRequest(data, true)
                }
                else {
                    imagePicker?.handleImageRequest(data, false)
                }
            }
        }
    }
}
