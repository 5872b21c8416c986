/*
 * Shows a debug page of sample home-screen widgets under a centered title bar with a close button.
 * The fragment returns a ComposeView hosting V2ExampleWidgetsPage. The close lambda passes down to
 * the IconButton in ExampleWidgetsTopBar and back to the fragment's onBackPressed, which starts
 * ComposeActivity instead of popping the fragment. The Scaffold body is taken from
 * DebugV2ExampleWidgetsFragmentSingletons.paddedContent. ExampleWidgetsContent stacks each
 * example, and each example is a WidgetClassTitle caption followed by that widget's preview
 * composable. getOneHourAgoDateString builds a zone-less UTC timestamp one hour in the past.
 */
package com.lorvarix.driverapp.designv2.widgets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.designv2.previews.DeviceAndFontScalePreviews
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newCaption
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle1
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DebugV2ExampleWidgetsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is built with requireContext(), so this only works while the fragment is
        // attached; the page content is composed when the view attaches to a window.
        return ComposeView(requireContext()).apply {
            setContent {
                V2ExampleWidgetsPage(
                    onCloseClick = { onCloseClick() },
                )
            }
        }
    }

    private fun onCloseClick() {
        onBackPressed()
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing ComposeActivity in the
     * task and brings that instance forward, so close and back both leave this page.
     */
    override fun onBackPressed() {
        requireContext().startActivity(Intent(requireContext(), ComposeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun V2ExampleWidgetsPage(
    onCloseClick: () -> Unit
) {
    // A pinned behavior keeps the app bar fixed while the body scrolls; its nested scroll
    // connection is attached to the Scaffold.
    val scrollBehavior =
        TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            ExampleWidgetsTopBar(
                onCloseClick = onCloseClick
            )
        },
        content = DebugV2ExampleWidgetsFragmentSingletons.paddedContent
    )
}

@Composable
fun ExampleWidgetsContent(
    modifier: Modifier = Modifier
) {
    // Background comes before padding in the chain, so the color also fills the 16dp side margins.
    // Scrolling comes before both, so the whole padded column scrolls.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(colorResource(id = R.color.newBackground))
            .padding(horizontal = 16.dp)
    ) {
        // The widget order matches getListOfWidgetsSingleColumn, without the vehicle check entry.
        Spacer(modifier = Modifier.height(16.dp))
        VehicleWidgetExample()
        JobsWidgetExample()
        PerformanceWidgetExample()
        BusinessMileageWidgetExample()
        ColdChainWidgetExample()
    }
}

/*
 * Each example shows its widget with the sample data of that widget's own preview.
 */
@Composable
fun VehicleWidgetExample() {
    WidgetClassTitle("VehicleWidget.kt")
    WidgetPreview()
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun PerformanceWidgetExample() {
    WidgetClassTitle("PerformanceWidget.kt")
    MyPerformanceWidgetPreview()
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun JobsWidgetExample() {
    WidgetClassTitle("JobsWidget.kt")
    JobsWidgetPreview()
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun ColdChainWidgetExample() {
    // This example is last in ExampleWidgetsContent, so unlike the others it adds no trailing
    // spacer.
    WidgetClassTitle("ColdChain")
    ColdChainWidgetPreview()
}

@Composable
fun BusinessMileageWidgetExample() {
    WidgetClassTitle("BusinessMileageWidget.kt")
    BusinessMileageWidgetPreview()
    Spacer(modifier = Modifier.height(16.dp))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExampleWidgetsTopBar(
    onCloseClick: () -> Unit
) {
    CenterAlignedTopAppBar(
        title = {
            Box(
                modifier = Modifier.height(68.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = "Examples", style = newSubTitle1)
                }

                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                    IconButton(onClick = onCloseClick, content = DebugV2ExampleWidgetsFragmentSingletons.closeIcon)
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.newBackground),
            titleContentColor = colorResource(id = R.color.newTextPrimary)
        )
    )
}

@Composable
fun WidgetClassTitle(title: String) {
    // Inside ExampleWidgetsContent, which already pads 16dp, these captions sit 32dp from the
    // screen edge.
    Text(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        text = title,
        style = newCaption,
        color = colorResource(id = R.color.newTextPrimary)
    )
}

// Shifts the current time to UTC, then one hour back, formatted without zone
fun getOneHourAgoDateString(): String {
    val calendar = Calendar.getInstance()
    // getOffset includes daylight saving at this instant. At UTC+2 and 14:30 local, 7,200,000 ms
    // is subtracted, giving 12:30. At UTC−5 the negative offset moves the time forward 5 hours.
    calendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar.time.time) * (-1))
    calendar.add(Calendar.MINUTE, -60)
    // The formatter uses the default zone, so it prints the shifted wall-clock time with no
    // offset. At UTC+2 and 14:30 local, the output ends in "T11:30:00".
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    return dateFormat.format(calendar.time)
}

@DeviceAndFontScalePreviews
@Composable
fun PagePreview() {
    // Renders the full page with a no-op close action.
    V2ExampleWidgetsPage({})
}
