package com.lorvarix.driverapp.designv2.widgets

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.live_events.model.AssetDTO
import com.lorvarix.live_events.model.LatestEventChannelDTO
import com.lorvarix.live_events.model.LatestEventDTO
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newCaption
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle1
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@Composable
fun V2ExampleWidgetsPage(
    onCloseClick: () -> Unit
) {
    // The top-app-bar state is remembered, so the pinned scroll behaviour keeps its state across
    // recompositions.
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
        content = { }
    )
}

@Composable
fun ExampleWidgetsContent(
    modifier: Modifier = Modifier
) {
    // verticalScroll is needed because the stacked examples are taller than one screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(colorResource(id = R.color.newBackground))
            .padding(horizontal = 16.dp)
    ) {
        // The examples appear in call order, from top to bottom.
        Spacer(modifier = Modifier.height(16.dp))
        VehicleWidgetExample()
        JobsWidgetExample()
        PerformanceWidgetExample()
        BusinessMileageWidgetExample()
        ColdChainWidgetExample()
    }
}

@Composable
fun VehicleWidgetExample() {
    val context = LocalContext.current
    WidgetClassTitle("VehicleWidget.kt")

    // The remembered state keeps this asset across recompositions of the example.
    val vehicle = remember {
        mutableStateOf(
            AssetDTO(
                id = "",
                idAlt = "",
                numberPlate = "aut-92-xh",
                medicalDs = "",
                transportDs = "",
                palletSpaces = "",
                assetTypeId = "",
                status = "hgv",
                deviceType = "online",
                lastEventDate = "2024-04-17T18:00:00"
            )
        )
    }
    // These flags are held in remembered state so that a change to them survives recomposition.
    val onlineState = remember { mutableStateOf(true) }
    val showStatus = remember { mutableStateOf(true) }
    VehicleWidget(
        vehicle = vehicle,
        online = onlineState,
        showStatus = showStatus,
        widgetAction = {
            Toast.makeText(
                context,
                "Vehicle status clicked",
                Toast.LENGTH_SHORT
            ).show()
        }
    )
    Spacer(modifier = Modifier.height(16.dp))

    // The time is computed once inside remember, so recomposition keeps the same "one hour ago"
    // value.
    val vehicleOffline = remember {

        // one hour ago, shifted to UTC
        val hourAgo = getOneHourAgoDateString()

        mutableStateOf(
            AssetDTO(
                id = "",
                idAlt = "",
                numberPlate = "aut-92-xh",
                medicalDs = "",
                transportDs = "",
                palletSpaces = "",
                assetTypeId = "",
                status = "van",
                deviceType = "offline",
                lastEventDate = hourAgo
            )
        )
    }
    val onlineState2 = remember { mutableStateOf(false) }
    val showStatus2 = remember { mutableStateOf(true) }
    VehicleWidget(
        vehicle = vehicleOffline,
        online = onlineState2,
        showStatus = showStatus2,
        widgetAction = {})
    Spacer(modifier = Modifier.height(16.dp))

    // This example has an empty numberPlate.
    val vehicleOffline3 = remember {
        mutableStateOf(
            AssetDTO(
                id = "",
                idAlt = "",
                numberPlate = "",
                medicalDs = "",
                transportDs = "",
                palletSpaces = "",
                assetTypeId = "",
                status = "car_sports",
                deviceType = "offline",
                lastEventDate = "2024-04-24T15:00:00"
            )
        )
    }
    // The online flag is passed separately from deviceType. This example pairs deviceType
    // "offline" with online = true.
    val onlineState3 = remember { mutableStateOf(true) }
    val showStatus3 = remember { mutableStateOf(true) }
    VehicleWidget(
        vehicle = vehicleOffline3,
        online = onlineState3,
        showStatus = showStatus3,
        widgetAction = {}
    )
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun PerformanceWidgetExample() {
    val context = LocalContext.current
    WidgetClassTitle("PerformanceWidget.kt")

    // The timestamp is computed once when this first enters composition. It does not move forward
    // while the page stays open.
    val lastUpdate = remember { mutableStateOf(getOneHourAgoDateString()) }
    // This value is a hair below 50.5, a rounding boundary. Rounding to a whole number gives 50,
    // while rounding to one decimal gives 50.5.
    val ecoScore = 50.499999999999
    val roadSafetyScore = 24.6
    val companyScore = 25.3
    PerformanceWidget(
        lastUpdate = lastUpdate,
        hide = false,
        ecoDriving = ecoScore,
        roadSafety = roadSafetyScore,
        company = companyScore,
        widgetAction = {
            Toast.makeText(
                context,
                "My Performance button clicked",
                Toast.LENGTH_SHORT
            ).show()
        }
    )
    Spacer(modifier = Modifier.height(16.dp))

    // The hidden variant is given an empty timestamp alongside hide = true.
    val hide = remember { mutableStateOf("") }
    PerformanceWidget(
        lastUpdate = hide,
        hide = true,
        ecoDriving = ecoScore,
        roadSafety = roadSafetyScore,
        company = companyScore,
        widgetAction = {}
    )
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun JobsWidgetExample() {
    WidgetClassTitle("JobsWidget.kt")
    val lastUpdate = remember { mutableStateOf("2024-04-28T15:00:00") }
    // All three job examples start with empty lists and differ only in their lastUpdate date.
    val jobs = remember { mutableStateOf(listOf<JobDTO>()) }
    JobsWidget(
        lastUpdate = lastUpdate,
        jobs = jobs,
        jobsAction = {},
        routeAction = {}
    )
    Spacer(modifier = Modifier.height(16.dp))

    val lastUpdate2 = remember { mutableStateOf("2024-05-29T22:00:00") }
    val jobs2 = remember { mutableStateOf(listOf<JobDTO>()) }
    JobsWidget(
        lastUpdate = lastUpdate2,
        jobs = jobs2,
        jobsAction = {},
        routeAction = {}
    )
    Spacer(modifier = Modifier.height(16.dp))

    val lastUpdate3 = remember { mutableStateOf("2024-04-30T23:00:00") }
    val jobs3 = remember { mutableStateOf(listOf<JobDTO>()) }
    JobsWidget(
        lastUpdate = lastUpdate3,
        jobs = jobs3,
        jobsAction = {},
        routeAction = {}
    )
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun ColdChainWidgetExample() {
    WidgetClassTitle("ColdChain")

    // These channels are rebuilt on every recomposition because they are not wrapped in remember.
    val channels = ArrayList<LatestEventChannelDTO>()
    with(channels) {
        add(
            LatestEventChannelDTO(
                id = "1",
                name = "Temp. C1",
                value = "-19.5",
                tmeasunit = "°C",
                ifcDataId = "C1TEMP",
                parentId = 35,
            )
        )
        add(
            LatestEventChannelDTO(
                id = "1",
                name = "W temp demo",
                value = "-29.466",
                tmeasunit = "°C",
                ifcDataId = "W1TEMP",
                parentId = 35,
            )
        )
        add(
            LatestEventChannelDTO(
                id = "1",
                name = "Fridge - Temp. 1 (supply)",
                value = "-24.1",
                tmeasunit = "°C",
                ifcDataId = "C1SUPPLYTEMP",
                parentId = 35,
            )
        )
        add(
            LatestEventChannelDTO(
                id = "1",
                name = "Set Point C1",
                value = "-25.0",
                tmeasunit = "°C",
                ifcDataId = "C1SETPOINT",
                parentId = 35,
            )
        )
        // This boolean channel carries its value as the string "false" and has no tmeasunit,
        // unlike the temperature channels.
        add(
            LatestEventChannelDTO(
                name = "Group Interface",
                value = "false",
                ifcDataId = "COLDREADYSTATE",
                parentId = 19,
            )
        )
        // This value keeps six decimals, unlike the one-decimal readings above.
        add(
            LatestEventChannelDTO(
                name = "Front Temp.",
                value = "12.937847",
                tmeasunit = "°C",
                ifcDataId = "T1TEMP",
                parentId = 35,
            )
        )

        add(
            LatestEventChannelDTO(
                name = "Rear Temp.",
                value = "15.0",
                tmeasunit = "°C",
                ifcDataId = "T2TEMP",
                parentId = 36,
            )
        )
        add(
            LatestEventChannelDTO(
                name = "Rear Temp C2.",
                value = "15.0",
                tmeasunit = "°C",
                ifcDataId = "C2TEMP",
                parentId = 36,
            )
        )
        // This is a second boolean channel with the string value "true".
        add(
            LatestEventChannelDTO(
                name = "Rear Door",
                value = "true",
                ifcDataId = "W4INPUT",
                parentId = 48,
            )
        )
    }
    // The asset below is remembered, so it keeps the list built on the first composition. Lists
    // rebuilt on later recompositions are not passed on.
    val lastEventData = ArrayList<LatestEventDTO>()
    with(lastEventData) {
        add(
            LatestEventDTO(
                eventdate = "2024-05-28T12:58:19.019",
                type = "coldChainTemperature",
                typeDs = "Cold Chain Temperature",
                channels = channels
            )
        )
    }

    val asset = remember {
        mutableStateOf(
            AssetDTO(
                id = "",
                idAlt = "",
                numberPlate = "",
                medicalDs = "",
                transportDs = "",
                palletSpaces = "",
                assetTypeId = "",
                status = "",
                deviceType = "",
                lastEventDate = "2024-05-28T12:58:19.019",
                lastEventData = lastEventData
            )
        )
    }

    ColdChainWidget(
        vehicle = asset
    )
}

@Composable
fun BusinessMileageWidgetExample() {
    WidgetClassTitle("BusinessMileageWidget.kt")

    val distance = 350.5
    val parking = 120
    // The first case shows parking, with a non-zero count.
    val drivingTime: Boolean = true
    val hideParking = false
    BusinessMileageWidget(
        distance = distance,
        parking = parking,
        drivingTime = drivingTime,
        hideParking = hideParking,
        onDrivingTimeCardTap = {},
        onParkingCardTap = {
        }
    )
    Spacer(modifier = Modifier.height(16.dp))

    val distance1 = 120.0
    // This case pairs zero parking with hideParking = true.
    val parking1 = 0
    val drivingTime1: Boolean = true
    val hideParking1 = true
    BusinessMileageWidget(
        distance = distance1,
        parking = parking1,
        drivingTime = drivingTime1,
        hideParking = hideParking1,
        onDrivingTimeCardTap = {},
        onParkingCardTap = {}
    )
    Spacer(modifier = Modifier.height(16.dp))
}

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

                // This full-width inner box pins the close button to the top end, over the centred
                // title.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                    IconButton(onClick = onCloseClick) {
                    }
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
    // This labels each group with the name of the widget being shown below it.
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
    // Subtracting the zone offset makes the default-zone formatter print UTC wall-clock time. For
    // example, at 14:30 in UTC+2 the offset is 7,200,000 ms, giving 12:30. The offset is taken at
    // the current instant, so daylight saving in force now is included.
    calendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar.time.time) * (-1))
    // With the UTC shift applied, this gives 11:30 for the example above.
    calendar.add(Calendar.MINUTE, -60)
    // There is no zone suffix, so the result has the same shape as the hard-coded example dates
    // such as "2024-04-17T18:00:00".
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    return dateFormat.format(calendar.time)
}

@DeviceAndFontScalePreviews
@Composable
fun PagePreview() {
    // The preview passes a no-op close handler.
    V2ExampleWidgetsPage({})
}
