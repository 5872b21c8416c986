/*
 * Groups two nullable LatestEventChannelDTO values into one immutable value with data-class
 * equality.
 */
package com.lorvarix.live_events.database.entity

import com.lorvarix.live_events.model.LatestEventChannelDTO

data class ChannelPair(
    val tempChannel: LatestEventChannelDTO?,
    val setPointChannel: LatestEventChannelDTO?,
)
