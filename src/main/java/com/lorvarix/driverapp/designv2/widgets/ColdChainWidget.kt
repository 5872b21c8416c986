/*
 * Renders a card of cold chain temperature readings from a mutable AssetDTO state. ColdChainWidget
 * draws a header with an icon, a title and an updated-ago line, then passes the asset's latest
 * events to ColdChainAllSensorsView. That view splits each event's channels by groupNumber and
 * hands each numbered group to the list overload of ColdChainSensorView. It hands each kept
 * ungrouped channel to the single-channel overload. Both overloads sort channels into five slots
 * by key pattern and call the slot overload, which draws one label and value row per filled slot
 * plus an optional divider. In the widget path, one NumberFormat with exactly one fraction digit
 * is built in ColdChainAllSensorsView and passed down to the rows.
 */
package com.lorvarix.driverapp.designv2.widgets

import android.icu.math.BigDecimal
import android.icu.text.DecimalFormat
import android.icu.text.NumberFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.utility.getNewUpdatedAgoString
import com.lorvarix.live_events.ColdChainConfig
import com.lorvarix.live_events.model.AssetDTO
import com.lorvarix.live_events.model.LatestEventChannelDTO
import com.lorvarix.live_events.model.LatestEventDTO
import com.lorvarix.live_events.model.VehicleLiveInfoDTO
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newHeadline2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle3
import java.util.Locale

/**
 * This is the Sensor/Cold chain View
 */

/**
 * This method will receive an AssetDTO state
 **/

@Composable
fun ColdChainWidget(
    modifier: Modifier = Modifier,
    assetInfo: MutableState<AssetDTO?>,
    forceRecomposition: MutableState<Long> = remember { mutableStateOf(0L) }
) {

    // Padding comes after background, so the rounded surface spans the full width and the 16.dp
    // inset applies only to the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.newSurface), RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {
        /**
         * Header, Cold chain icon and title
         */
        Row(modifier = Modifier.padding(bottom = 12.dp)) {
            // Width plus aspectRatio(1f) makes a 44.dp square. The end padding sits before the
            // background, so the 16.dp gap stays outside the rounded backdrop.
            Image(
                painter = painterResource(id = R.drawable.ic_v2_coldchain),
                contentDescription = "Vehicle icon",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .background(colorResource(id = R.color.newIconBackground), RoundedCornerShape(16.dp))
                    .width(44.dp)
                    .aspectRatio(1f, false)
            )
            // Centred vertically against the 44.dp icon. Holds the title and, when a newest event
            // exists, the updated-ago line.
            Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                // With softWrap false the title does not wrap, so it stays on one line and ends in
                // an ellipsis if too long.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.cold_chain_temperature),
                    color = colorResource(id = R.color.newTextPrimary),
                    style = newHeadline2,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false
                )

                // The newest event is the last one after sorting by eventDateTime. The result is
                // null when the state, its event list or that list is empty, and then no
                // updated-ago line is drawn.
                val lastEventDate = assetInfo.value?.latestEvents?.sortedBy { it.eventDateTime }?.lastOrNull()?.eventDateTime
                lastEventDate?.let {

                    val context = LocalContext.current
                    // Reading forceRecomposition.value here subscribes this scope to that state.
                    // Writing a new value to it recomposes and recomputes the ago text even when
                    // the asset state is unchanged.
                    val lastUpdate = getNewUpdatedAgoString(context, it, forceRecomposition = forceRecomposition.value)

                    // An empty result from getNewUpdatedAgoString draws nothing, leaving the title
                    // alone in this column.
                    if (lastUpdate.isNotEmpty()) {
                        LastUpdatedDateWithRecomposition(Modifier, lastUpdatedString = lastUpdate)
                    }
                }
            }
        }

        /**
         * Cold chain widget
         */
        ColdChainAllSensorsView(latestEvents = assetInfo.value?.latestEvents)
    }
}

/**
 * This method will create all sensor if exist its values from the coldChainSensorList.
 * Could exist multiples sets of sensors like cabinet, compartments, etc
 * Normally it will be only one set (zero based)
 **/
@Composable
fun ColdChainAllSensorsView(
    modifier: Modifier = Modifier,
    latestEvents: List<LatestEventDTO>?) {

    //Configuration of the number (TEMPERATURE values) format for the digits.
    //e.g. temp: 16.537 next result -> 16.5
    val decimalFormat: NumberFormat = DecimalFormat.getInstance(Locale.getDefault()).apply {
        // Locale.getDefault() decides the decimal separator, so 16.5 may appear as 16,5.
        minimumFractionDigits = 1
        maximumFractionDigits = 1
        // With one fixed fraction digit and half-up rounding, -29.466 becomes -29.5, 12.937847
        // becomes 12.9, and -25 shows as -25.0.
        roundingMode = BigDecimal.ROUND_HALF_UP
    }

    // The five keys are joined unescaped into one alternation, so any regex metacharacter in a key
    // acts as syntax. Ungrouped channels are later tested with matches, which requires the whole
    // key to equal one alternative. A null key is tested as an empty string so the call never gets
    // null.
    val regEx = Regex(
        setOf(
            VehicleLiveInfoDTO.tTempKey,
            VehicleLiveInfoDTO.cTempKey,
            VehicleLiveInfoDTO.setPointKey,
            VehicleLiveInfoDTO.wTempKey,
            VehicleLiveInfoDTO.supplyTempKey
        ).joinToString("|")
    )

    // The caller's modifier goes only on this outer column.
    Column(modifier = modifier) {

        // Each event is drawn in turn, numbered groups first and then its kept ungrouped channels.
        // Nothing separates one event from the next beyond the row dividers. A null list leaves
        // the column empty.
        latestEvents?.forEach { item ->

            val coldChainSensorList = item.channels

            // groupBy keeps groups in first-appearance order and files channels with no
            // groupNumber under the null key. In ColdChainWidgetPreviewBug this gives null, "1",
            // "2".
            val coldChainSensorGroupList: Map<String?, List<LatestEventChannelDTO>> = coldChainSensorList.groupBy { it.groupNumber }
            // groupBy never makes an empty list, so this is true exactly when ungrouped channels
            // exist. The check counts them before the key filter below is applied.
            val shouldAddLastDivider = coldChainSensorGroupList[null]?.isNotEmpty() ?: false

            //Key represents the zone in groupNumber
            coldChainSensorGroupList.entries.forEachIndexed { index, (key, _) ->
                if (key != null) {
                    // The key comes from this map, so the lookup finds its group.
                    val value = coldChainSensorGroupList[key]
                    // Index counts every entry, including the null one. With groups "1" and "2"
                    // and no ungrouped channels, size is 2: group "1" gets a divider and group "2"
                    // does not. When ungrouped channels exist, every numbered group gets one.
                    ColdChainSensorView(
                        entries = value,
                        numberFormatter = decimalFormat,
                        addDivider = index != (coldChainSensorGroupList.size - 1) || shouldAddLastDivider
                    )
                }
            }

            //Null group number are the only ones to be ordered
            coldChainSensorGroupList[null]?.filter { regEx.matches(it.key ?: "") }?.sortedBy { it.order }
                ?.let { sortedSensors ->
                    sortedSensors.forEachIndexed { index, model ->
                        ColdChainSensorView(
                            sensor = model,
                            numberFormatter = decimalFormat,
                            addDivider = index != (sortedSensors.size - 1)
                        )
                    }
                }
        }
    }
}

/**
 * Fills each slot with the first channel in the group whose key contains a match for that slot's
 * ColdChainConfig pattern. The same channel can fill several slots if its key matches several
 * patterns. A group with no match draws nothing, not even its divider.
 */
@Composable
fun ColdChainSensorView(
    entries: List<LatestEventChannelDTO>?,
    numberFormatter: NumberFormat,
    addDivider: Boolean = true
) {

    // contains searches for a partial match, so the pattern need only match part of the key. A
    // null key compares as not true and is skipped. A new Regex is built for each channel tested.
    val tTemp: LatestEventChannelDTO? = entries?.find {
        it.key?.contains(Regex(ColdChainConfig.tTempChannelKey)) == true
    }

    val cTemp: LatestEventChannelDTO? = entries?.find {
        it.key?.contains(Regex(ColdChainConfig.cTempChannelKey)) == true
    }

    val supplyTemp: LatestEventChannelDTO? = entries?.find {
        //Normally if it is not ZERO based item them could have a number between C and the temp key
        it.key?.contains(Regex(ColdChainConfig.supplyTempChannelKey)) == true
    }

    val setpoint: LatestEventChannelDTO? = entries?.find {
        it.key?.contains(Regex(ColdChainConfig.setpointTempChannelKey)) == true
    }

    val wTemp: LatestEventChannelDTO? = entries?.find {
        it.key?.contains(Regex(ColdChainConfig.wTempChannelKey)) == true
    }

    //Check all possible channels value to be shown
    if (tTemp != null || cTemp != null || supplyTemp != null || setpoint != null || wTemp != null) {
        // Named arguments such as tTemp exist only on the slot overload, which is how this call
        // resolves to it.
        ColdChainSensorView(
            tTemp = tTemp,
            cTemp = cTemp,
            supplyTemp = supplyTemp,
            setpoint = setpoint,
            wTemp = wTemp,
            addDivider = addDivider,
            numberFormatter = numberFormatter
        )
    }
}

/**
 * Used for ungrouped channels. Each slot holds either this one channel or null.
 */
@Composable
fun ColdChainSensorView(
    sensor: LatestEventChannelDTO,
    numberFormatter: NumberFormat,
    addDivider: Boolean = true
) {

    // Uses the same partial-match tests as the list overload. A key matching two patterns draws
    // the channel in two rows.
    val cTemp = if (sensor.key?.contains(Regex(ColdChainConfig.cTempChannelKey)) == true) sensor else null
    val supplyTemp = if (sensor.key?.contains(Regex(ColdChainConfig.supplyTempChannelKey)) == true) sensor else null
    val setpoint = if (sensor.key?.contains(Regex(ColdChainConfig.setpointTempChannelKey)) == true) sensor else null
    val wTemp = if (sensor.key?.contains(Regex(ColdChainConfig.wTempChannelKey)) == true) sensor else null
    val tTemp = if (sensor.key?.contains(Regex(ColdChainConfig.tTempChannelKey)) == true) sensor else null

    //Check all possible channels value to be shown
    if (tTemp != null || cTemp != null || supplyTemp != null || setpoint != null || wTemp != null) {
        ColdChainSensorView(
            tTemp = tTemp,
            cTemp = cTemp,
            supplyTemp = supplyTemp,
            setpoint = setpoint,
            wTemp = wTemp,
            addDivider = addDivider,
            numberFormatter = numberFormatter
        )
    }
}

/**
 * This method take care of show temperature as string with its name and the tag for each value specifically the tOrCOrSupply value
 **/
@Composable
fun ColdChainSensorView(
    modifier: Modifier = Modifier,
    tTemp: LatestEventChannelDTO? = null,
    cTemp: LatestEventChannelDTO? = null,
    supplyTemp: LatestEventChannelDTO? = null,
    setpoint: LatestEventChannelDTO? = null,
    wTemp: LatestEventChannelDTO? = null,
    addDivider: Boolean = true,
    numberFormatter: NumberFormat
) {

    // The modifier parameter is applied to each Row, not to this Column, so any padding in it
    // repeats per row.
    Column(modifier = Modifier) {

        // Rows always appear in this fixed order, whatever order the channels arrived in: T, C,
        // supply, return, setpoint.
        tTemp?.let {
            Row(modifier = modifier) {
                // Weight 1 makes the label take what the unweighted value Text leaves. The value
                // keeps its full width and the label is ellipsized first.
                Text(
                    modifier = Modifier.weight(1f),
                    text = tTemp.label ?: "",
                    color = colorResource(id = R.color.newTextPrimary),
                    style = newSubTitle3,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                )

                // stringValue must parse as a Double. A non-numeric value such as "true", like a
                // null value, leaves the label with no reading.
                it.stringValue?.toDoubleOrNull()?.let { value ->
                    val formattedValue = numberFormatter.format(value) ?: ""
                    // Value and unit are joined with no space: "-19.5" with "°C" gives "-19.5°C"
                    // in a locale using a dot separator.
                    Text(
                        text = formattedValue + (it.unit ?: ""),
                        color = colorResource(id = R.color.newOnSurface1),
                        style = newSubTitle3,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        textAlign = TextAlign.End
                    )
                }
            }
        }

        cTemp?.let {
            Row(modifier = modifier) {
                // Like the T row, the C row shows the channel's own label in primary text style.
                Text(
                    modifier = Modifier.weight(1f),
                    text = cTemp.label ?: "",
                    color = colorResource(id = R.color.newTextPrimary),
                    style = newSubTitle3,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                )

                it.stringValue?.toDoubleOrNull()?.let { value ->
                    val formattedValue = numberFormatter.format(value) ?: ""
                    Text(
                        text = formattedValue + (it.unit ?: ""),
                        color = colorResource(id = R.color.newOnSurface1),
                        style = newSubTitle3,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        textAlign = TextAlign.End
                    )
                }
            }
        }

        supplyTemp?.let {
            Row(modifier = modifier) {
                // Supply, return and setpoint rows ignore the channel's label and show a fixed
                // string resource in the smaller secondary style.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.cold_chain_supply),
                    color = colorResource(id = R.color.newTextSecondary),
                    style = newBody2,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                )

                it.stringValue?.toDoubleOrNull()?.let { value ->
                    val formattedValue = numberFormatter.format(value) ?: ""
                    Text(
                        text = formattedValue + (it.unit ?: ""),
                        color = colorResource(id = R.color.newTextSecondary),
                        style = newBody2,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        textAlign = TextAlign.End
                    )
                }
            }
        }

        wTemp?.let {
            Row(modifier = modifier) {
                // The wTemp slot is labelled with the return string.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.cold_chain_return),
                    color = colorResource(id = R.color.newTextSecondary),
                    style = newBody2,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                )

                it.stringValue?.toDoubleOrNull()?.let { value ->
                    val formattedValue = numberFormatter.format(value) ?: ""
                    Text(
                        text = formattedValue + (it.unit ?: ""),
                        color = colorResource(id = R.color.newTextSecondary),
                        style = newBody2,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        textAlign = TextAlign.End
                    )
                }
            }
        }

        setpoint?.let {
            Row(modifier = modifier) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.cold_chain_setpoint),
                    color = colorResource(id = R.color.newTextSecondary),
                    style = newBody2,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                )

                it.stringValue?.toDoubleOrNull()?.let { value ->
                    val formattedValue = numberFormatter.format(value) ?: ""
                    Text(
                        text = formattedValue + (it.unit ?: ""),
                        color = colorResource(id = R.color.newTextSecondary),
                        style = newBody2,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        textAlign = TextAlign.End
                    )
                }
            }
        }

        // The divider adds 8.dp above and below itself. It is drawn only when at least one slot
        // was filled, because the callers skip this view otherwise.
        if (addDivider) {
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
                thickness = 1.dp,
                color = colorResource(id = R.color.newOnSurface3),
            )
        }
    }
}

/**
 * Uses no tTemp, so four rows appear: C, supply, return, setpoint. The return reading "-29.466" is
 * shown as -29.5. addDivider keeps its default of true, so a divider closes the block.
 */
@Preview
@Composable
fun ColdChainSensorViewPreview() {

    //Configuration of the number (TEMPERATURE values) format for the digits.
    //e.g. temp: 16.537 next result -> 16.5
    val decimalFormat: NumberFormat = DecimalFormat.getInstance(Locale.getDefault()).apply {
        minimumFractionDigits = 1
        maximumFractionDigits = 1
        roundingMode = BigDecimal.ROUND_HALF_UP
    }

    // Channels are built without groupNumber and passed straight into slots, so no key matching
    // takes place here.
    val sensorCTemp = LatestEventChannelDTO("Temp. C1", "\u00B0C", "-19.5", 35, key = "C1TEMP")
    val sensorSetPoint = LatestEventChannelDTO("Setpoint", "\u00B0C", "-25.0", 35, key = "C1SETPOINT")
    val sensorSupplyTemp = LatestEventChannelDTO("Supply", "\u00B0C", "-24.1", 35, key = "C1SUPPLYTEMP")
    val sensorReturnTemp = LatestEventChannelDTO("Return", "\u00B0C", "-29.466", 35, key = "W1TEMP")

    ColdChainSensorView(
        cTemp = sensorCTemp,
        supplyTemp = sensorSupplyTemp,
        setpoint = sensorSetPoint,
        wTemp = sensorReturnTemp,
        numberFormatter = decimalFormat
    )
}

@Preview
@Composable
fun ColdChainWidgetPreview() {

    // The four channels sharing cabinet1ID form one numbered group for the list overload. The
    // remaining five have no groupNumber and go through the key filter.
    val cabinet1ID = "1"
    val sensorCTemp = LatestEventChannelDTO("Temp. C1", "\u00B0C", "-19.5", 35, key = "C1TEMP", groupNumber = cabinet1ID)
    val sensorSetPoint = LatestEventChannelDTO("Set Point C1", "\u00B0C", "-25.0", 35, key = "C1SETPOINT", groupNumber = cabinet1ID)
    val sensorSupplyTemp = LatestEventChannelDTO("Fridge - Temp. 1 (supply)", "\u00B0C", "-24.1", 35, key = "C1SUPPLYTEMP", groupNumber = cabinet1ID)
    val sensorReturnTemp = LatestEventChannelDTO("W temp demo", "\u00B0C", "-29.466", 35, key = "W1TEMP", groupNumber = cabinet1ID)
    val sensorColdStateInfo = LatestEventChannelDTO(
        "Group Interface",
        stringValue = "false", order = 19,
        key = "COLDREADYSTATE"
    )
    val sensorColdAddTemp1 =
        LatestEventChannelDTO("Front Temp.", "\u00B0C", "12.937847", order = 35, key = "T1TEMP")
    val sensorColdAddTemp2 =
        LatestEventChannelDTO("Rear Temp.", "\u00B0C", "15.0", order = 36, key = "T2TEMP")
    // This channel and the one before share order 36. sortedBy is stable, so if both pass the
    // filter, the T2TEMP row stays ahead of the C2TEMP row, as in the list.
    val sensorColdAddTemp3 =
        LatestEventChannelDTO("Rear Temp C2.", "\u00B0C", "15.0", order = 36, key = "C2TEMP")
    val sensorColdInputs = LatestEventChannelDTO("Rear Door", stringValue = "true", order = 48, key = "W4INPUT")

    val sensorList = mutableListOf<LatestEventChannelDTO>()
    sensorList.add(sensorCTemp)
    sensorList.add(sensorReturnTemp)
    sensorList.add(sensorSupplyTemp)
    sensorList.add(sensorSetPoint)
    sensorList.add(sensorColdStateInfo)
    sensorList.add(sensorColdAddTemp1)
    sensorList.add(sensorColdAddTemp2)
    sensorList.add(sensorColdAddTemp3)
    sensorList.add(sensorColdInputs)

    val channelList = mutableListOf<LatestEventDTO>()
    val coldChain =  LatestEventDTO("2024-05-28T12:58:19.019",
                            "coldChainTemperature",
                            "Cold Chain Temperature",
                            sensorList)
    channelList.add(coldChain)
    // remember keeps the same state object across recompositions of the preview.
    val assetInfo = remember { mutableStateOf<AssetDTO?>(
        AssetDTO(
            "",
            "",
            "",
            "",
            "",
            "","","","",
            "2024-05-28T12:58:19.019", latestEvents = channelList))
    }
    // No forceRecomposition is passed, so the default remembered state of 0 is used and never
    // changes here.
    ColdChainWidget(assetInfo = assetInfo)
}

@Preview
@Composable
fun ColdChainWidgetPreviewBug() {

    // The first two channels have no groupNumber, so the map order is null, "1", "2". Group "1"
    // gets a divider because index 1 differs from size minus one, which is 2. Group "2" is the
    // last entry but still gets one because ungrouped channels exist.
    val sensorList = mutableListOf<LatestEventChannelDTO>()
    sensorList.add(LatestEventChannelDTO("Group interface", stringValue = "true", order = 19, key = "COLDREADYSTATE"))
    // "true" does not parse as a Double, so if this key passes the filter, only its label row is
    // drawn.
    sensorList.add(LatestEventChannelDTO("Door 2", "\u00B0C", "true", key = "W4INPUT")) //Bool
    // The same key C1TEMP appears here and in group "2". Grouping, not the key, keeps the two
    // readings apart.
    sensorList.add(LatestEventChannelDTO("RA Zone 1",  "\u00B0C", "-19.5", key = "C1TEMP", groupNumber = "1"))
    sensorList.add(LatestEventChannelDTO("RA Zone 2",  "\u00B0C", "0.8", key = "C1TEMP", groupNumber = "2"))
    sensorList.add(LatestEventChannelDTO("SA Zone 1",  "\u00B0C", "-24.1", key = "C1SUPPLYTEMP", groupNumber = "1"))
    sensorList.add(LatestEventChannelDTO("Temperature", "\u00B0C", "-15.8", key = "T1TEMP", ))
    sensorList.add(LatestEventChannelDTO("Temperature2", "\u00B0C", "0.5", key = "T2TEMP", ))
    sensorList.add(LatestEventChannelDTO("Zone 1 Setpoint","\u00B0C", "-25.0", key = "C1SETPOINT", groupNumber = "1"))
    sensorList.add(LatestEventChannelDTO("Zone 2 Setpoint", "\u00B0C", "0.0", key = "C2SETPOINT", groupNumber = "2"))


    val channelList = mutableListOf<LatestEventDTO>()
    val coldChain =  LatestEventDTO("2024-07-24T07:44:29.029",
        "coldChainTemperature",
        "Cold Chain Temperature",
        sensorList)
    channelList.add(coldChain)
    val assetInfo = remember { mutableStateOf<AssetDTO?>(
        AssetDTO(
            "",
            "",
            "",
            "",
            "",
            "","","","",
            "2024-05-28T12:58:19.019", latestEvents = channelList))
    }
    ColdChainWidget(assetInfo = assetInfo)
}
