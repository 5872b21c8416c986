/*
 * Defines a closed set of UI events. Because the class is sealed, a when over UIActions can cover
 * every case without an else branch, and adding a case makes such exhaustive whens fail to compile
 * until they handle it. Most cases are singleton objects compared by identity; only two classes
 * carry data.
 */
package com.lorvarix.driverapp.common

import com.lorvarix.driverapp.businessmileage.model.InfoPopupMessage

sealed class UIActions {
    object ConfigLoaded : UIActions()
    object ConfigUpdated : UIActions()
    object AllManualJourneys : UIActions()
    object RefreshVehicleChecks : UIActions()

    object Refresh : UIActions()
    object RetrieveDriverAndVehicleInfo : UIActions()
    object DisplayAssignmentError : UIActions()
    object DisplayUnAssignmentError : UIActions()
    object TransitJob : UIActions()
    object OfflineActions : UIActions()
    object TempVehicleIDAction : UIActions()
    object NoVehicleIDAction : UIActions()
    object DefaultVehicleIDAction : UIActions()

    object JourneyExpenses : UIActions()
    object Reset : UIActions()
    /**
     * This is a plain class, not a data class, so two instances with the same message and
     * monthIndex are not equal. monthIndex is null when omitted.
     */
    class showInfoPopup(val infoPopupMessage: InfoPopupMessage, val monthIndex: Int? = null) : UIActions()
    object DismissInfoPopup : UIActions()

    object WorkflowFailed : UIActions()

    object NavigateToJourneySummaryScreen : UIActions()
    object NewVehicleCheckAction : UIActions()

    class DisableUI(val data: Boolean) : UIActions()
}
