package com.lorvarix.driverapp.designv2.fragment

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.designv2.interfaces.OnShouldUpdateListener
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.utility.convertLongToDate
import com.lorvarix.driverapp.utility.isOnline
import kotlinx.coroutines.delay

/**
 * Runs until its coroutine is cancelled. delay() is the cancellation point, and timeElapsed only
 * grows here, so the loop condition stays true.
 */
suspend fun runRefreshTimer(timeElapsed: MutableState<Int>,
                            forceRefresh: MutableState<Long>,
                            homeViewModel: HomeViewModel,
                            activity: Activity,
                            shouldUpdateListener: OnShouldUpdateListener,
                            onTimeViewModel: OnTimeViewModel,
                            homeScreenRefreshIntervalSeconds: Int,
                            homeScreenSecondaryPrioritySeconds: Int,
                            context: Context
) {
    do {
        // Writing the elapsed count to forceRefresh gives observers a new value each pass, which
        // triggers their widget refresh.
        Logger.d("Timer", "---- timeElapsed: ${timeElapsed.value} time to refresh, setting new forceRefresh to refresh widgets")
        //--------------- refresh section
        forceRefresh.value = timeElapsed.value.toLong()


        // Read once so every interval check in this pass compares against the same instant.
        val currentTimeMillis = System.currentTimeMillis()

        // The refresh types below run only when auth is valid.
        val validAuth = homeViewModel.checkValidAuth(activity, shouldUpdateListener, onTimeViewModel)

        // do all types of refresh, according to provided settings and time elapsed
        if(validAuth) {
            //always refresh static cached db items every run loop
            shouldUpdateListener.onShouldUpdate(OnShouldUpdateListener.HomeRefreshType.DB_CACHED)


            //if remainder of timerFrequency is 0, run at home every X seconds
            // OR if current time minus previously set TimeUpdated time is > X, then run
            if(timeElapsed.value % homeScreenRefreshIntervalSeconds == 0
                ||  currentTimeMillis - homeViewModel.getLastUpdated(OnShouldUpdateListener.HomeRefreshType.PRIORITY) >  homeScreenRefreshIntervalSeconds * 1000L) {
                // Runs when elapsed is a multiple of the interval or the last run is too old. For
                // example, an interval of 300 with 60s steps fires every fifth pass. An interval
                // of zero makes % throw.
                shouldUpdateListener.onShouldUpdate(OnShouldUpdateListener.HomeRefreshType.PRIORITY)
            }

            //run the secondary priority update once its interval has passed since the last one
            if( currentTimeMillis - homeViewModel.getLastUpdated(OnShouldUpdateListener.HomeRefreshType.SECONDARY) >  homeScreenSecondaryPrioritySeconds * 1000L) {
                // Seconds × 1000L converts to milliseconds as Long, avoiding Int overflow.
                shouldUpdateListener.onShouldUpdate(OnShouldUpdateListener.HomeRefreshType.SECONDARY)

                //check if a new day has elapsed
                if(convertLongToDate(currentTimeMillis) != convertLongToDate(homeViewModel.getLastUpdated(OnShouldUpdateListener.HomeRefreshType.DAILY))) {
                    // Checked only when secondary fires, so a day change is noticed at most one
                    // secondary interval late.
                    shouldUpdateListener.onShouldUpdate(OnShouldUpdateListener.HomeRefreshType.DAILY)
                }
            }

        } else {
            Logger.d("Timer", "---- timeElapsed: validAuth: $validAuth, skipping this update.")
        }

        // Invalid auth while online retries after 5s. When offline, or after a successful pass,
        // the wait is 60s.
        val useQuickTimer = !validAuth && isOnline(context)
        val idleCountS = if(useQuickTimer){
            //if it is online and the validAuth is not valid, try again faster
            Logger.d("Timer", "---- Using quicker refresh time for auth updates")
            5
        }else {
            //otherwise use the normal refresh time
            60
        }

        delay(idleCountS*1000L)
        // Advanced after the wait by the seconds actually slept, so modulo checks track real
        // elapsed time.
        timeElapsed.value += idleCountS
    }while(timeElapsed.value > -1)
}
