package com.lorvarix.mobileuicomponentsandroid.widget.OnTime

/**
 * Data class representing a job item for the OnTime Job Card.
 *
 * @property id Job ID.
 * @property title Title of the job.
 * @property status Job status (e.g. "On Time", "Late", "Arrived").
 * @property statusRaw Raw status code (e.g. "Arrived", "Late", "OnTime").
 * @property arrivalTitle Label for arrival info (e.g. "Arrived at", "Arriving at", "Ideal Arrival",
 *                         "Estimated Arrival", "Last Arrival").
 * @property durationTitle Label for duration info (e.g. "Took", "Estimated", "Actual Duration",
 *                          "Max Delay").
 * @property arrivalValue Pre-formatted arrival time or speed string.
 * @property durationValue Pre-formatted duration string.
 * @property estimatedValue Pre-formatted BTA / estimated arrival time.
 * @property customerTitle Label shown next to customer name.
 * @property customerName Customer name string.
 * @property jobAddress Full job address.
 * @property lat Job latitude.
 * @property lng Job longitude.
 * @property linkingId Linking ID of the job, if linked to another job.
 * @property linkedJobIndex Index of the job in the linked job (e.g. "1 of 2", "4 of 1").
 * @property linkedJobDescription Description of the linked job (e.g. "Job MAS-12345678 with chain delay").
 * @property linkedJobStatus Status of the linked job, if available.
 */
data class OnTimeJobItem(
    val id: String,
    var title: String,
    val status: String? = "",
    val statusRaw: String? = "", // Raw status code (e.g. "Arrived", "Late", "OnTime")
    val arrivalTitle: String? = null, // e.g. "Arrived at", "Arriving at", "Ideal Arrival", "Estimated Arrival", "Last Arrival"
    val durationTitle: String? = null, // e.g. "Took", "Estimated", "Actual Duration", "Max Delay"
    val arrivalValue: String? = null, // Formatted arrival time or speed
    val durationValue: String? = null, // Formatted duration/length
    val estimatedValue: String? = null, // Formatted BTA
    val customerTitle: String? = null,
    val customerName: String? = null,
    val jobAddress: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val linkingId: String? = null,
    val linkedJobIndex: String? = null, // e.g. "1 of 2", "4 of 1"
    val linkedJobDescription: String? = null, // e.g. "Job MAS-12345678 with chain delay"
    val linkedJobStatus: String? = null, // e.g. "On Time", "Late", "Departed", "Arrived"
)
