/*
 * Counts how often each vehicle has been used for vehicle checks and for temporary assignments,
 * and when it was last used. Each count and date is stored in one database row per vehicle id. The
 * load methods query the DAO off the main thread and emit the rows into a shared flow. The raise
 * methods read a vehicle's row by id, then either increment the matching counter or insert a new
 * row. retrieveVehicleChecksUsageClassification uses no database and only reorders a list it is
 * given.
 */
package com.lorvarix.driverapp.vehiclestats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.coroutines.CoroutineDispatcherProvider
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.AssetsUsage
import com.lorvarix.driverapp.utility.convertStringToLocalDateTime
import com.lorvarix.driverapp.utility.getNow
import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempDTO
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AssetsUsageViewModel(
    val database: AppDatabase,
    val dispatcherProvider: CoroutineDispatcherProvider
) : ViewModel() {

    /**
     * Fetched once at construction; every database operation in this class goes through this DAO.
     */
    internal val usageDao = database.assetsUsageDao()

    /**
     * Created with no replay and no buffer, so a row list emitted while nobody collects usages is
     * dropped. Collectors must subscribe before calling a load method.
     */
    private val _usages = MutableSharedFlow<List<AssetsUsage>>()
    val usages: SharedFlow<List<AssetsUsage>> = _usages.asSharedFlow()

    fun getAssetsStats() {
        viewModelScope.launch(dispatcherProvider.io()) {
            // Sorted ascending by countAssign, then by countVCH. For example, a row with
            // countAssign 1 and countVCH 5 comes before one with countAssign 3 and countVCH 1.
            val usageStats = usageDao.getAssetsUsage()
                .sortedWith(compareBy(AssetsUsage::countAssign, AssetsUsage::countVCH))

            Logger.d("Driver App", "usageStats has ${usageStats.size} rows")
            _usages.emit(usageStats)
        }
    }

    fun getAssetsStatsVCH() {
        viewModelScope.launch {
            // Only the query runs on Dispatchers.IO; the emit then runs in viewModelScope's own
            // context.
            val usageStats = withContext(Dispatchers.IO) {
                usageDao.getAssetsUsageVCH()
            }

            Logger.d("Driver App", "usageStats has ${usageStats.size} rows")
            _usages.emit(usageStats)
        }
    }

    fun getAssetsUsageAssignments() {
        viewModelScope.launch {
            val usageStats = withContext(Dispatchers.IO) {
                usageDao.getAssetsUsageAssignments()
            }

            Logger.d("Driver App", "usageStats has ${usageStats.size} rows")
            _usages.emit(usageStats)
        }
    }

    fun raiseAssignmentUsage(
        asset: VehicleTempDTO,
        isUntracked: Boolean = false,
    ) {
        viewModelScope.launch(dispatcherProvider.io()) {
            // Assets without an id are skipped, and nothing is logged or stored for them.
            asset.id?.let { id ->
                val usage = usageDao.getAssetUsageWith(id)
                if (usage != null) {
                    Logger.d(
                        "Driver App",
                        "usageStats with $id exists, updating assignment usage count to ${usage.countAssign + 1}"
                    )
                    // Adds one to the stored count and stamps the current time, so countAssign 4
                    // becomes 5. The VCH fields are left unchanged.
                    usageDao.updateTemporaryAssignmentStats(id, usage.countAssign + 1, getNow())
                } else {
                    Logger.d("Driver App", "usageStats with $id DOES NOT exist, inserting assignment usage with 1")
                    // A first assignment creates the row with countAssign 1, countVCH 0 and an
                    // empty VCH date.
                    usageDao.insert(
                        AssetsUsage(
                            id = asset.id!!,
                            name = asset.name,
                            registration = asset.registration,
                            type = asset.type,
                            countVCH = 0,
                            lastDateVCH = "",
                            countAssign = 1,
                            lastDateAssign = getNow(),
                            isUntracked = isUntracked
                        )
                    )
                }
            }
        }
    }

    fun raiseVCHUsage(asset: VehicleTempDTO) {
        viewModelScope.launch(dispatcherProvider.io()) {
            asset.id?.let { id ->
                val usage = usageDao.getAssetUsageWith(id)
                if (usage != null) {
                    Logger.d("Driver App", "usageStats with $id exists, updating VCH usage count to ${usage.countVCH + 1}")
                    // Adds one to countVCH and refreshes lastDateVCH, so a count of 2 becomes 3.
                    usageDao.updateVCHStats(id, usage.countVCH + 1, getNow())
                } else {
                    Logger.d("Driver App", "usageStats with $id DOES NOT exist, inserting VCH usage with 1")
                    // The untracked flag comes from the DTO's untrackedVehicle, or false when that
                    // is null. raiseAssignmentUsage takes it as a parameter instead.
                    usageDao.insert(
                        AssetsUsage(
                            id = asset.id!!,
                            name = asset.name,
                            registration = asset.registration,
                            type = asset.type,
                            countVCH = 1,
                            lastDateVCH = getNow(),
                            countAssign = 0,
                            lastDateAssign = "",
                            isUntracked = asset.untrackedVehicle ?: false
                        )
                    )
                }
            }
        }
    }

    fun setIsUntracked(id: String, isUntracked: Boolean) {
        viewModelScope.launch(dispatcherProvider.io()) {
            val usage = usageDao.getAssetUsageWith(id)
            // Only updates a row that already exists; an unknown id just logs and creates nothing.
            usage?.let {
                Logger.d("Driver App", "usageStats with $id exists, updating 'isUntracked' flag to $isUntracked")
                usageDao.setIsUntracked(id, isUntracked)
            } ?: run {
                Logger.d("Driver App", "usageStats with $id DOES NOT exist, not updating 'isUntracked' flag")
            }
        }
    }

    fun clearTable() {
        viewModelScope.launch(dispatcherProvider.io()) {
            // Runs the DAO's nukeTable on the IO dispatcher. Nothing is emitted to usages
            // afterwards, so collectors keep their last list.
            usageDao.nukeTable()
        }
    }

    // Splits usages into the most used ones and up to four of the most recently used among the rest.
    fun retrieveVehicleChecksUsageClassification(
        assetUsages: List<AssetsUsage>,
        key: String = "action_vehicle_check",
        assignedVehicle: VehicleTempDTO?
    ): Pair<List<AssetsUsage>, List<AssetsUsage>> {
        val mostUsed = mutableListOf<AssetsUsage>()
        val lastUsed = mutableListOf<AssetsUsage>()
        var classifiedUsages: List<AssetsUsage> = emptyList()

        // Works on a copy, so removeIf never changes the caller's list.
        val localAssetUsage = assetUsages.toMutableList()
        if (assignedVehicle != null) {
            // The assigned vehicle is excluded only when its id, name and registration all match a
            // row.
            localAssetUsage.removeIf { usage ->
                usage.id == assignedVehicle.id && usage.name == assignedVehicle.name && usage.registration == assignedVehicle.registration
            }
        }

        // With zero or one rows left, any rows go into mostUsed and lastUsed stays empty.
        if (localAssetUsage.size < 2) {
            // A key other than the two handled values leaves classifiedUsages empty, so both
            // returned lists are empty.
            if (key == "action_vehicle_check") {
                // Negating the count sorts highest usage first, and ties put the newer lastDateVCH
                // first. The !! throws if any row's date is null.
                classifiedUsages = localAssetUsage.sortedWith(
                    compareBy<AssetsUsage> { -it.countVCH }
                        .thenByDescending { convertStringToLocalDateTime(it.lastDateVCH!!) }
                )
            } else if (key == "action_vehicle_assignment") {
                classifiedUsages = localAssetUsage.sortedWith(
                    compareBy<AssetsUsage> { -it.countAssign }
                        .thenByDescending { convertStringToLocalDateTime(it.lastDateAssign!!) }
                )
            }

            mostUsed.addAll(classifiedUsages)
        } else {
            if (key == "action_vehicle_check") {
                val sortedUsages = localAssetUsage
                    .sortedWith(
                        compareBy<AssetsUsage> { -it.countVCH }
                            .thenByDescending { convertStringToLocalDateTime(it.lastDateVCH!!) }
                    )

                // Example: six rows and no assigned vehicle gives two rows to mostUsed and leaves
                // four. With an assigned vehicle removed, five rows give one to mostUsed, and the
                // newest four of the remaining four go to lastUsed.
                mostUsed.addAll(sortedUsages.take(if(assignedVehicle == null) 2 else 1))

                val remaining = sortedUsages.drop(if(assignedVehicle == null) 2 else 1)

                // The leftover rows are re-sorted by date alone, so lastUsed can list a less-used
                // vehicle ahead of a more-used one.
                lastUsed.addAll(
                    remaining
                        .sortedByDescending { convertStringToLocalDateTime(it.lastDateVCH!!) }
                        .take(4)
                )
            } else if (key == "action_vehicle_assignment") {
                val sortedUsages = localAssetUsage
                    .sortedWith(
                        compareBy<AssetsUsage> { -it.countAssign }
                            .thenByDescending { convertStringToLocalDateTime(it.lastDateAssign!!) }
                    )

                // The assignment branch always keeps two top rows, whether or not an assigned
                // vehicle was removed.
                mostUsed.addAll(sortedUsages.take(2))

                lastUsed.addAll(
                    sortedUsages.drop(2)
                        .sortedByDescending { convertStringToLocalDateTime(it.lastDateAssign!!) }
                        .take(4)
                )
            }
        }

        // First is the most-used group and second the recent group; either can be empty.
        return Pair(mostUsed, lastUsed)
    }

    /**
     * Builds a fresh formatter on each call and formats the current time as yyyyMMdd-HHmmss. It
     * uses the device's default time zone and UK locale formatting.
     */
    private fun getFormattedDate(): String {
        val dateFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.UK)
        dateFormat.timeZone = TimeZone.getDefault()

        val date = Date()
        return dateFormat.format(date)
    }
}
