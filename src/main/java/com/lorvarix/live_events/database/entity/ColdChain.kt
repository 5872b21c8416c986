/*
 * Mutable holder for one cold-chain event of an asset, with label, time text and channels.
 */
package com.lorvarix.live_events.database.entity

import com.lorvarix.live_events.model.ChannelsDTO

data class ColdChain(
    var coldChainId: Int = 0,
    var assetId: String? = null,
    var eventKey: String? = null,
    var eventLabel: String? = null,
    var eventDateTime: String? = null,
    var channels: List<ChannelsDTO>? = null
)
