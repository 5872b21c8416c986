/*
 * Draws a pill-shaped two-position switch whose state is one remembered boolean. A rounded,
 * painted row holds two overlapping 56dp boxes, and their horizontal offsets swap between 0dp and
 * 46dp as the boolean changes. The box painted with the selected-item background acts as the knob
 * and shows an "on" icon, while the other box shows an "off" icon on the opposite side. A tap on
 * either box flips the boolean and then reports the new value to the caller. The two previews
 * render the same icons in default and night modes.
 */
package com.lorvarix.driverapp.designv2.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lorvarix.driverapp.R

/**
 * height also sets the corner radius, which RoundedCornerShape clamps to half the shorter side, so
 * the default 36dp by 102dp row gets fully round ends.
 */
@Composable
fun ColumnSwitch(
    height: Dp = 36.dp,
    width: Dp = 102.dp,
    circleButtonPadding: Dp = 2.dp,
    backgroundResource: Int = R.drawable.new_column_switch_background,
    selectedItemBackground: Int = R.drawable.new_column_switch_item_background,
    itemRightOnResource: Int,
    itemLeftOnResource: Int,
    itemRightOffResource: Int,
    itemLeftOffResource: Int,
    defaultToggle: Boolean = true,
    onCheckedChanged: (Boolean) -> Unit
) {
    // remember has no key, so defaultToggle is read only on first composition, and later changes
    // to that argument never reset the switch.
    val isToggled = remember { mutableStateOf(defaultToggle) }

    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp)
            .height(height)
            .width(width)
            .clip(RoundedCornerShape(height))
            .background(Color.Transparent)
            .paint(
                painterResource(id = backgroundResource),
                contentScale = ContentScale.FillBounds
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both children start at the same origin, and only their offsets separate them. When
        // toggled, the knob sits at 46dp and the plain box at 0dp: 46 + 56 = 102, so the knob's
        // right edge meets the default width.
        Box {
            // Background circle (THE BUTTON)
            Box(
                modifier = Modifier
                    .offset(x = if (isToggled.value) 46.dp else 0.dp)
                    .size(56.dp)
                    .padding(circleButtonPadding)
                    .paint(
                        painterResource(id = selectedItemBackground),
                        contentScale = ContentScale.FillBounds
                    )
                    .clickable {
                        // The flip happens before the callback, so onCheckedChanged receives the
                        // state after the tap, for example true after tapping from false.
                        isToggled.value = !isToggled.value
                        onCheckedChanged(isToggled.value)
                    }
            ) {
                // When toggled, the knob sits on the right and shows itemRightOnResource;
                // otherwise it sits on the left and shows itemLeftOnResource.
                Image(
                    painter = painterResource(
                        id = if (isToggled.value) itemRightOnResource else itemLeftOnResource
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = 18.dp, y = 8.dp)
                )
            }

            // This box mirrors the knob's offset and has no painted background, so only its icon
            // appears against the row background.
            Box(
                modifier = Modifier
                    .offset(x = if (!isToggled.value) 46.dp else 0.dp)
                    .size(56.dp)
                    .padding(circleButtonPadding)
                    .clickable {
                        isToggled.value = !isToggled.value
                        onCheckedChanged(isToggled.value)
                    }
            ) {
                // When toggled, this box sits at 0dp and shows the left "off" icon; otherwise it
                // sits at 46dp and shows the right "off" icon.
                Image(
                    painter = painterResource(
                        id = if (isToggled.value) itemLeftOffResource else itemRightOffResource
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x = 18.dp, y = 8.dp)
                )
            }
        }
    }
}

/**
 * The empty trailing lambda is the onCheckedChanged callback, so taps in the preview only move the
 * knob.
 */
@Preview(showBackground = true, name = "custom_switch")
@Composable
fun PreviewCustomSwitch() {
    ColumnSwitch(
        backgroundResource = R.drawable.new_column_switch_background,
        selectedItemBackground = R.drawable.new_column_switch_item_background,
        itemRightOnResource = R.drawable.ic_new_2_columns,
        itemLeftOnResource = R.drawable.ic_new_1_column,
        itemRightOffResource = R.drawable.ic_new_2_columns_off,
        itemLeftOffResource = R.drawable.ic_new_1_column_off
    ) {}
}

@Preview(
    showBackground = true,
    name = "custom_switch - night",
    backgroundColor = 0xFF000000, showSystemUi = true,
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun PreviewCustomSwitchNight() {
    ColumnSwitch(
        backgroundResource = R.drawable.new_column_switch_background,
        selectedItemBackground = R.drawable.new_column_switch_item_background,
        itemRightOnResource = R.drawable.ic_new_2_columns,
        itemLeftOnResource = R.drawable.ic_new_1_column,
        itemRightOffResource = R.drawable.ic_new_2_columns_off,
        itemLeftOffResource = R.drawable.ic_new_1_column_off
    ) {}
}
