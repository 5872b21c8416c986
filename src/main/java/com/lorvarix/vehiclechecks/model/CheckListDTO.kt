/*
 * Check list payload that goes to and from JSON through CheckListDTOJsonAdapter and becomes the
 * database CheckList through toCheckListDB. The JSON key "id" maps to checkListId. Issues default
 * to an empty list, and both the creator and template ids default to an empty string.
 */
package com.lorvarix.vehiclechecks.model

import com.lorvarix.vehiclechecks.database.entity.CheckList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckListDTO (
   @Json(name = "id")
   val checkListId: String,
   val issues: List<IssueDTO> = emptyList(),
   val topic: String?,
   var vehicleCheckListCreatorId: String = "",
   var checkListAndTemplateId: String = "",
) {

   /**
    * These secondary constructors leave each field they omit at its default: no issues, and empty
    * creator and template ids.
    */
   constructor(
      checkListId: String,
      topic: String?
   ) : this(checkListId = checkListId, topic = topic, issues = emptyList(), vehicleCheckListCreatorId = "", checkListAndTemplateId = "")

   constructor(
      checkListId: String,
      issues: List<IssueDTO>,
      topic: String?
   ) : this(checkListId = checkListId, issues = issues, topic = topic, vehicleCheckListCreatorId = "", checkListAndTemplateId = "")

   constructor(
      checkListId: String,
      issues: List<IssueDTO>,
      topic: String?,
      vehicleCheckListCreatorId: String
   ) : this(checkListId = checkListId, issues = issues, topic = topic, vehicleCheckListCreatorId = vehicleCheckListCreatorId, checkListAndTemplateId = "")

   /**
    * Copies each field one for one into the entity, including the two mutable ids as they stand at
    * the time of the call.
    */
   fun toCheckListDB(): CheckList =
      CheckList(
         checkListId = checkListId,
         issues = issues,
         topic = topic,
         checkListAndTemplateId = checkListAndTemplateId,
         vehicleCheckListCreatorId = vehicleCheckListCreatorId
      )

}
