package com.lorvarix.driverapp.designv2.navigation

/**
 * Entries after Logout never come from getDrawerButtons.
 */
enum class MainNavOption {
    HomeScreen,
    DriverBehaviourScreen,
    OnTimeScreen,
    VehicleChecksScreen,
    BusinessMileageScreen,
    ReportAnIncident,
    DataRequest,
    Feedback,
    Tutorial,
    ProductTour,
    Logout,
    //Nested options for the drawer, not directly accessible from button drawer menu
    AboutScreen,
    AccountSettingsScreen,
    DebugTools,
    ExampleWidgets
}
