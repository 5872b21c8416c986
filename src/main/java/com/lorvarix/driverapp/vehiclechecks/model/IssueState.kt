/*
 * Records the editable state of one checked item, such as selection, roadworthiness, description,
 * defects and photos added or deleted, as a Serializable value, which requires IssueDefects to be
 * serializable too.
 */
package com.lorvarix.driverapp.vehiclechecks.model

import java.io.Serializable

data class IssueState(
    val id: String,
    val title: String,
    var isSelected: Boolean? = null,
    var state: String,
    var isNonRoadWorthy:Boolean?=null,
    var description: String = "",
    val issueDefects: IssueDefects = IssueDefects(),
    var photoPaths : ArrayList<String> = ArrayList(),
    var deletedPhotos : ArrayList<String> = ArrayList(),
    var timeStamp:String=""

) : Serializable
