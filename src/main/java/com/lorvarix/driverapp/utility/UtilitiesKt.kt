/*
 * Shared helpers for the driver app: kilometre and mile conversion, locale-aware currency and
 * distance formatting, input validation, file naming and renaming, feature gates, window-size
 * classification, API-level-aware Bundle and Intent extras, and network connectivity. The unit
 * conversions share KM_MILE_CONVERSION, and those that set a scale round with the ROUNDING_MODE
 * imported from JourneyClassificationAdapter; formatDistance chains toMilesBigDecimal into
 * displayInLocalMetric. Feature gates pair SettingsLibs entitlements with RemoteConfigManager
 * flags. Connectivity flows upward: a NetworkCallback feeds observeConnectivityAsFlow, which is
 * first seeded by getCurrentConnectivityState, and connectivityState collects that flow into
 * Compose state.
 */
@file:JvmName("UtilitiesKt")

package com.lorvarix.driverapp.utility

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.icu.text.DecimalFormat
import android.icu.text.NumberFormat
import android.icu.util.Currency
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.window.core.layout.WindowSizeClass
import androidx.window.layout.WindowMetricsCalculator

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.common.AppConst
import com.lorvarix.driverapp.businessmileage.adapter.JourneyClassificationAdapter.Companion.ROUNDING_MODE
import com.lorvarix.driverapp.businessmileage.model.InfoPopupMessage
import com.lorvarix.driverapp.vehicletype.VehicleType
import com.lorvarix.mobileuicomponentsandroid.widget.InfoPopWidget
import com.lorvarix.mobileuicomponentsandroid.widget.InfoPopupView
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.PersonSettingsDTO

import java.io.File
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.roundToInt

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Miles per kilometre: multiplying a km value gives miles and dividing a mile value gives km, e.g.
 * 10 km × 0.621371192 ≈ 6.21 miles.
 */
const val KM_MILE_CONVERSION = 0.621371192

/**
 * roundToInt rounds to the nearest whole mile, so 10.0 km gives 6.21 and returns 6; ties round up
 * and NaN throws.
 */
fun Double.toMiles(): Int = (this * KM_MILE_CONVERSION).roundToInt()

/**
 * BigDecimal.valueOf goes through Double.toString, so 10.0 km becomes exactly 6.21371192 before
 * being cut to [scale] places with ROUNDING_MODE, e.g. 6.2 if that mode is half-up. A NaN or
 * infinite product makes valueOf throw.
 */
fun Double.toMilesBigDecimal(scale: Int = 1): BigDecimal =
    BigDecimal.valueOf(this * KM_MILE_CONVERSION)
        .setScale(scale, ROUNDING_MODE)

/**
 * Keeps every digit of the double product, e.g. 6.21371192 for 10.0 km; callers needing a fixed
 * scale must round it themselves.
 */
fun Double.toMilesBigDecimalNoRounding(): BigDecimal = BigDecimal.valueOf(this * KM_MILE_CONVERSION)

/**
 * Same computation as toMilesBigDecimal but with a default of two places, so 10.0 km gives
 * 6.21371192 cut to two decimals.
 */
fun Double.toMilesBigDecimalRounding(scale: Int = 2): BigDecimal =
    BigDecimal.valueOf(this * KM_MILE_CONVERSION)
        .setScale(scale, ROUNDING_MODE)

/**
 * Multiplies in BigDecimal, so an exact km input such as 1.5 gives 0.9320567880 (scale 1 + 9)
 * before scaling, with no double arithmetic involved.
 */
fun BigDecimal.toMilesBigDecimal(scale: Int = 1): BigDecimal =
    this.multiply(BigDecimal.valueOf(KM_MILE_CONVERSION)).setScale(scale, ROUNDING_MODE)

/**
 * Inverse of toMiles: 10.0 miles / 0.621371192 ≈ 16.09, returned as 16.
 */
fun Double.toKilometers(): Int = (this / KM_MILE_CONVERSION).roundToInt()

/**
 * Read afresh on every call; a missing settings or unit object, or any value other than the exact
 * string "MILE", counts as kilometres.
 */
fun isMilesUnits(): Boolean =
    SettingsLibs.settings().userSettings?.unitSettings?.distance == "MILE"

/**
 * Mirror of toMilesBigDecimal for mile input: 10.0 miles becomes about 16.09344 km and is then
 * scaled to [scale] places with ROUNDING_MODE.
 */
fun Double.toKilometersBigDecimal(scale: Int = 1): BigDecimal =
    BigDecimal.valueOf(this / KM_MILE_CONVERSION)
        .setScale(scale, ROUNDING_MODE)

/**
 * Formats with the device's default-locale currency pattern but [localCurrency]'s symbol, so
 * separators and symbol placement follow the device locale rather than the currency's country.
 */
fun displayInLocalCurrency(
    amount: BigDecimal,
    localCurrency: Currency,
    decimals: Int = 2
): String {
    val formatter = NumberFormat.getCurrencyInstance().apply {
        // set fraction digits
        maximumFractionDigits = decimals
        // Equal minimum and maximum force a fixed number of places, so 5 prints as 5.00 and 5.005
        // as 5.01 with the half-up mode set below.
        minimumFractionDigits = decimals
        currency = localCurrency
        // ICU takes the BigDecimal int constant here; it replaces the formatter's default
        // half-even rounding with half-up.
        roundingMode = BigDecimal.ROUND_HALF_UP
    }
    return formatter.format(amount)
}

/**
 * Plain locale number with exactly [decimals] fraction digits, grouping and half-up rounding, e.g.
 * 1234.56 becomes "1,234.6" in an English locale and "1.234,6" in German.
 */
fun displayInLocalMetric(amount: BigDecimal, locale: Locale = Locale.getDefault(), decimals: Int = 1): String {
    val formatter = DecimalFormat.getInstance(locale).apply {
        minimumFractionDigits = decimals
        maximumFractionDigits = decimals
        roundingMode = BigDecimal.ROUND_HALF_UP
    }

    return formatter.format(amount)
}

/**
 * The builder copies the left text with its spans and appends the right one, so neither operand is
 * modified.
 */
operator fun Spannable.plus(other: Spannable): Spannable = SpannableStringBuilder(this).append(other)

/**
 * Returns true once at least 600 ms have passed since [lastClicked].
 */
fun doubleClickDelayExpired(lastClicked: Long): Boolean = System.currentTimeMillis() - lastClicked >= AppConst.CLICK_THROTTLING_DELAY

/**
 * Disabled views deliver no clicks, so taps during [delay] (five seconds by default) are dropped
 * until the posted runnable enables the view again.
 */
fun View.throttleClicking(delay: Long = 5000L) {
    this.isEnabled = false
    postDelayed({ this.isEnabled = true }, delay)
}

/**
 * Opens an email app with a prefilled subject identifying platform, OS release, build,
 * [userFeaturesCode], customer, user and device; the body is left empty.
 */
fun composeEmail(
    context: Context,
    toEmail: String,
    ccEmail: String = "",
    bccEmail: String = "",
    customerId: String,
    userId: String,
    userFeaturesCode: String,
    customerName: String? = null,
    userName: String? = null
) {
    // ACTION_SENDTO combined with the mailto data assigned below restricts handlers to email apps.
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        type = "message/rfc822"
    }

    // The subject is slash-separated fields in parentheses, shaped like "DriverApp Feedback
    // (Android/release/build/build/features/customer/customerId/user/userId/manufacturer/model)".
    val subjectParts = StringBuilder()
        .append("DriverApp Feedback (")
        .append("Android")
        .append("/")
        .append(Build.VERSION.RELEASE)
        .append("/")
        .append("4.6.11")
        .append("/")
        .append("488")
        .append("/")
        .append(userFeaturesCode)
        .append("/")

    // A null or blank name is skipped together with its separator, so the id follows directly with
    // no empty field.
    if (customerName?.isNotBlank() == true) {
        subjectParts
            .append(customerName)
            .append("/")
    }

    subjectParts
        .append(customerId)
        .append("/")

    if (userName?.isNotBlank() == true) {
        subjectParts
            .append(userName)
            .append("/")
    }

    subjectParts
        .append(userId)
        .append("/")
        .append(Build.MANUFACTURER)
        .append("/")
        .append(Build.MODEL)
        .append(")")

    // The subject is URI-encoded because it holds spaces, parentheses and slashes; the other
    // fields go in as given, and the default empty cc and bcc produce empty parameters.
    val uriText = String.format(
        "mailto:%s?cc=%s&bcc=%s&subject=%s&body=%s",
        toEmail,
        ccEmail,
        bccEmail,
        Uri.encode(subjectParts.toString()),
        ""
    )

    intent.data = Uri.parse(uriText)

    // startActivity throws when no app handles mailto; every exception is caught and discarded, so
    // nothing visible happens then.
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
    }
}

/**
 * beginDelayedTransition records the parent's current state, and the visibility assigned after it
 * is faded on the next layout. The view must have a ViewGroup parent, otherwise the cast throws.
 */
fun View.fadeVisibility(visibility: Int, duration: Long = 400) {
    val transition: Transition = Fade()
    transition.duration = duration
    // Targeting only this view keeps sibling changes in the same layout pass from being faded.
    transition.addTarget(this)
    TransitionManager.beginDelayedTransition(parent as ViewGroup, transition)
    this.visibility = visibility
}

/**
 * To check network connectivity
 * @param context
 * @return true if device is connected to internet, false otherwise
 */
fun isOnline(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Only the active network is checked; no active network or no capabilities returns false.
    connectivityManager.activeNetwork?.let {
        connectivityManager.getNetworkCapabilities(it)?.let { networkCapabilities ->
            when {
                // Any Wi-Fi, cellular or VPN transport counts as online whether or not internet
                // access has been validated; other transports, such as Ethernet, return false.
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> return true
                else -> return false
            }
        }
    }
    return false
}

/**
 * To show dialog which notifies to the user that application is offline
 * @param context
 * @param title - dialog title
 * @param message - dialog message
 */
fun showOfflineDialog(
    context: Context,
    title: Int = R.string.information,
    message: Int = R.string.offline_warning
) {
    // The title and message are string resource ids; the single OK button only dismisses the
    // dialog.
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
        }
        .show()
}

/**
 * Finds the [VehicleType] based on an arbitrary string
 * @param name String to search for e.g: "SMART TIRE"
 * @param defaultType [VehicleType] instance to return if search is unsuccessful
 * @return The matched [VehicleType] or defaultType if no match.
 * **/
fun findVehicleTypeByName(
    name: String?,
    defaultType: VehicleType = VehicleType.VAN
): VehicleType {
    // Null returns [defaultType] at once; otherwise the first enum constant whose name equals
    // [name] ignoring case wins, so "van" matches VAN.
    if (name == null) return defaultType
    return VehicleType.values().find { it.name.equals(name, ignoreCase = true) }
        ?: defaultType
}

/**
 * Draws [lenght] characters uniformly from 62 ASCII letters and digits; zero or negative [lenght]
 * leaves 1..lenght empty and returns "".
 */
fun getRandomString(lenght: Int): String {
    val allowedChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
    return (1..lenght)
        .map { allowedChars.random() }
        .joinToString("")
}

/**
 * The yyyyMMdd-HHmmss timestamp holds no filtered characters and is never empty, so filtering
 * returns it unchanged and non-null; Locale.UK keeps the digits ASCII. Ten random letters or
 * digits follow.
 */
fun generateFilename(): String {
    return filterNaughtyCharacters("" + SimpleDateFormat("yyyyMMdd-HHmmss", Locale.UK).format(Date())) +
        getRandomString(10)
}

/**
 * Trims every character up to space (whitespace and control codes) from both ends, then turns each
 * of [ ] < > ? * \ " / | into an underscore, e.g. " a/b?.txt " becomes "a_b_.txt"; null, empty or
 * all-blank input returns null.
 */
fun filterNaughtyCharacters(input: String?): String? {
    val trimmedInput = input?.trim { it <= ' ' }
    // Entries are regex sources, so metacharacters are escaped, e.g. "\\?" is the pattern \?
    // matching a literal question mark.
    val invalidStrings =
        arrayOf("\\[", "<", ">", "\\?", "\\*", "\\\\", "\"", "/", "\\|", "\\]")

    return if (!trimmedInput.isNullOrEmpty()) {
        var result: String = trimmedInput
        invalidStrings.forEach {
            result = result.replace(Regex(it), "_")
        }
        result
    } else {
        null
    }
}

/**
 * Handles only minutes with optional seconds: "PT5M30S" strips to "5M30S", giving 5 minutes and
 * "30S" → 30 seconds joined by a space; "PT5M" gives minutes only. Inputs like "PT45S" or "PT1H5M"
 * fail toInt and yield "".
 */
fun formatDuration(context: Context, weirdShitBEDuration: String, withDot: Boolean = true): String {
    return try {
        val duration = weirdShitBEDuration.replace("PT", "")
        val minutes = duration.split("M")[0].toInt()

        if (weirdShitBEDuration.contains("S")) {
            val seconds = duration.split("M")[1].replace("S", "").toInt()

            context.getString(R.string.vch_template_duration_min, minutes) + " " +
                context.getString(R.string.vch_template_duration_sec, seconds)
        } else {

            context.getString(
                R.string.vch_template_duration_min,
                minutes
            )
        }.let {
            // The bullet, padded by two spaces on each side, is added only after a successful
            // parse, so failures return a completely empty string.
            if (withDot) {
                "  •  "
            } else {
                ""
            } + it
        }
    } catch (e: Exception) {
        ""
    }
}

/**
 * Left-pads to two digits for clock display: 7 → "07", 12 → "12".
 */
fun formatTimeZeros(input: Int): String {
    return if (input >= 10) {
        "$input"
    } else {
        "0$input"
    }
}

/**
 * Title-cases the first character only when it is lowercase, under the default locale, so "driver"
 * → "Driver", "1st" is unchanged and "" stays "".
 */
fun String.capitalize(): String {
    return replaceFirstChar {
        if (it.isLowerCase()) {
            it.titlecase(Locale.getDefault())
        } else {
            it.toString()
        }
    }
}

fun validateEmail(email: String): Boolean {
    val emailRegex =
        "^([-a-zA-Z0-9_~!#\$%^&*=+{|}'\"?]+(?:\\.[-a-zA-Z0-9_~!#\$%^&*=+{|}'\"?]+)*@[a-zA-Z0-9][-a-zA-Z0-9_]*(\\.[-a-zA-Z0-9_]+)*\\.[a-zA-Z]{2,24})"
    val makeMatch = Pattern.compile(emailRegex)
    return makeMatch.matcher(email).matches()
}

/**
 * Only 7 to 14 digits with an optional leading plus: "+12345678" passes, "123 4567" fails on the
 * space and "123456" is too short.
 */
fun validatePhoneNumber(number: String): Boolean {
    val regex = "^[+]?\\d{7,14}"
    val makeMatch = Pattern.compile(regex)
    return makeMatch.matcher(number).matches()
}

/**
 * valueOf uses the shortest decimal string of the double, so 0.1 becomes exactly 0.1 rather than
 * its binary expansion before scaling.
 */
fun Double.toBigDecimalValue(roundScale: Int, roundingMode: RoundingMode = ROUNDING_MODE): BigDecimal {
    return BigDecimal.valueOf(this)
        .setScale(roundScale, roundingMode)
}

/**
 * Keeps Double.toString's form with no scale change, e.g. 2.50 gives 2.5 with scale 1.
 */
fun Double.toBigDecimalValueNoRounding(): BigDecimal {
    return BigDecimal.valueOf(this)
}

/**
 * Unscaled product whose scale is the sum of both scales, e.g. rate 0.45 times 12.3 gives 5.535.
 */
fun getTotalAmountForJourneyExpense(rate: Double, distance: BigDecimal): BigDecimal {
    return BigDecimal.valueOf(rate).multiply(distance)
}

/**
 * Same product fixed to two places with ROUNDING_MODE: 5.535 becomes 5.54 under half-up or
 * half-even and 5.53 under half-down.
 */
fun getTotalAmount(rate: Double, totalDistance: BigDecimal): BigDecimal {
    return BigDecimal.valueOf(rate)
        .multiply(totalDistance)
        .setScale(2, ROUNDING_MODE)
}

/**
 * The unit comes from [distanceUnits], not isMilesUnits; anything but "MILE" shows km. Each branch
 * rounds to one place before locale formatting, e.g. 16.09 km gives "16.1", or as miles 16.09 ×
 * 0.621371192 ≈ 9.998 gives "10.0" with half-up.
 */
fun formatDistance(context: Context, distanceUnits: String, distanceKms: Double): String {
    val distanceInKm = BigDecimal.valueOf(distanceKms).setScale(1, ROUNDING_MODE)
    return if (distanceUnits == "MILE") {
        val distanceInMile = distanceKms.toMilesBigDecimal(1)
        context.getString(R.string.mi_placeholder_string, displayInLocalMetric(distanceInMile))
    } else {
        context.getString(R.string.km_placeholder_string, displayInLocalMetric(distanceInKm))
    }
}

/**
 * Priority is the explicit code, then the settings locale's currency, then the device locale's.
 * "en_GB" becomes the tag "en-GB" for forLanguageTag; a malformed currency code makes getInstance
 * throw.
 */
fun getUserCurrency(userSettings: PersonSettingsDTO): Currency {
    val currencyCode = userSettings.currency

    return when {
        !currencyCode.isNullOrBlank() -> Currency.getInstance(currencyCode)
        !userSettings.locale.isNullOrBlank() -> Currency.getInstance(Locale.forLanguageTag(userSettings.locale!!.replace('_', '-')))
        else -> Currency.getInstance(Locale.getDefault())
    }
}

/**
 * Same priority as the settings overload; after the blank check, smart casts let [locale] be used
 * without !!.
 */
fun getUserCurrency(currency: String?, locale: String?): Currency {
    return when {
        !currency.isNullOrBlank() -> Currency.getInstance(currency)
        !locale.isNullOrBlank() -> Currency.getInstance(Locale.forLanguageTag(locale.replace('_', '-')))
        else -> Currency.getInstance(Locale.getDefault())
    }
}

/**
 * Each gate needs both the settings entitlement and the named remote flag; && evaluates the
 * settings check first and skips the remote lookup when it is false.
 */
fun hasTaxExpenseFeatures() = SettingsLibs.settings().isTaxExpenseSupported() && RemoteConfigManager.isFeatureEnabledInRemoteConfig("feature_mileage_tracker")

fun hasDriverBehaviourFeatures() = SettingsLibs.settings().isDriverBehaviourSupported() && RemoteConfigManager.isFeatureEnabledInRemoteConfig("feature_driver_behaviour")

fun hasVehicleCheckFeatures() = SettingsLibs.settings().isVehicleChecksSupported() && RemoteConfigManager.isFeatureEnabledInRemoteConfig("feature_vehicle_checks")

fun hasOntimeFeatures() = SettingsLibs.settings().isOnTimeSupported() && RemoteConfigManager.isFeatureEnabledInRemoteConfig("feature_ontime")

fun hasVehicleAssignmentFeatures() = SettingsLibs.settings().isVehicleAssignmentSupported() && RemoteConfigManager.isFeatureEnabledInRemoteConfig("feature_vehicle_assignment")
/**
 * Cold chain depends on the remote flag alone, with no settings check.
 */
fun hasColdChainFeatures() = RemoteConfigManager.isFeatureEnabledInRemoteConfig("feature_cold_chain")
// The smart tire feature is always reported as disabled
fun hasSmartTireFeature(): Boolean = SettingsLibs.settings().isSmartTireSupported() && false

/**
 * Configures an InfoPopupView from [infoPopupMessage], wraps it with [view] via
 * InfoPopWidget.make, sets [duration] and shows it.
 */
fun showInfoPopMessage(context: Context, view: View, infoPopupMessage: InfoPopupMessage, duration: Int = AppConst.DEFAULT_POPUP_LENGTH) {
    InfoPopupView(context).apply {
        makeView(
            infoPopupMessage.title,
            infoPopupMessage.message
        )
        tintBackground(infoPopupMessage.infoPopColor)
        setSubtitleDrawable(infoPopupMessage.icon)
    }.let {
        InfoPopWidget.make(it, view).setDuration(duration)
    }.show()
}

fun File?.convertFilePathToString(): String {
    return Uri.fromFile(this).toString()
}

fun String.convertStringPathToFile(): File {
    return File(this)
}

/**
 * API 33 added class-checked getters; on older releases the deprecated getter is used and the safe
 * cast returns null on a type mismatch instead of throwing.
 */
inline fun <reified T : Serializable?> Bundle.serializable(key: String): T? = when {
    SDK_INT >= 33 -> getSerializable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializable(key) as? T
}

inline fun <reified T : Serializable?> Intent.serializable(key: String): T? = when {
    SDK_INT >= 33 -> getSerializableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializableExtra(key) as? T
}

inline fun <reified T : Parcelable?> Intent.parcelable(key: String): T? = when {
    SDK_INT >= 33 -> getParcelableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableExtra(key) as? T
}

inline fun <reified T : Parcelable?> Bundle.parcelable(key: String): T? = when {
    SDK_INT >= 33 -> getParcelable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelable(key) as? T
}


/**
 * The pre-33 getter is unchecked, so elements are not verified against T and a wrong type surfaces
 * only when an element is read as T.
 */
inline fun <reified T : Parcelable?> Bundle.parcelableArrayList(key: String): ArrayList<T>? = when {
    SDK_INT >= 33 -> getParcelableArrayList(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableArrayList(key)
}

inline fun <reified T : Parcelable?> Intent.parcelableArrayList(key: String): ArrayList<T>? = when {
    SDK_INT >= 33 -> getParcelableArrayListExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableArrayListExtra(key)
}

/**
 * Takes the first configured locale and swaps underscores for hyphens, e.g. en_GB → en-GB; nothing
 * else in Locale.toString changes.
 */
fun getPrimaryLocalStandardFormat(context: Context): String =
    context.resources.configuration.locales[0].toString().replace('_', '-')

/**
 * Depends on the size-class toString ending in a space plus the class name, so substringAfter
 * leaves just "COMPACT", "MEDIUM" or "EXPANDED".
 */
fun getDeviceWindowClass(context: Context): String {
    val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)

    val width = metrics.bounds.width()
    val height = metrics.bounds.height()

    val density = context.resources.displayMetrics.density
    // Dividing by density turns pixels into dp, e.g. 1080 px at 2.625 is about 411 dp, which is
    // compact width (under 600 dp).
    val windowWidth = width / density
    val windowHeight = height / density
    val windowWidthSize = WindowSizeClass.compute(windowWidth, windowHeight)
    val windowWidthSizeClass = windowWidthSize.windowWidthSizeClass.toString().substringAfter(" ")
    return windowWidthSizeClass
}

/**
 * The first DeviceType flag is true for a compact-width portrait window or an expanded-width,
 * compact-height landscape window; the second carries isPortrait.
 */
fun getDeviceInfo(context: Context): DeviceType {

    val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)

    val width = metrics.bounds.width()
    val height = metrics.bounds.height()

    // The comparison is strict, so a square window counts as landscape.
    val isPortrait = height > width

    val density = context.resources.displayMetrics.density

    val windowWidth = width / density
    val windowHeight = height / density
    val windowWidthSize = WindowSizeClass.compute(windowWidth, windowHeight)
    val windowWidthSizeClass = windowWidthSize.windowWidthSizeClass.toString().substringAfter(" ")
    val windowHeightSizeClass = windowWidthSize.windowHeightSizeClass.toString().substringAfter(" ")

    Logger.d(
        "-size-",
        "width: '$width', height: '$height', isPortrait: '${height > width}', windowWidthSizeClass: '$windowWidthSizeClass', windowHeightSizeClass: '$windowHeightSizeClass'"
    )

    return if ((windowWidthSizeClass == "COMPACT" && isPortrait) || (windowWidthSizeClass == "EXPANDED" && windowHeightSizeClass == "COMPACT" && !isPortrait)) {
        DeviceType(true, isPortrait)
    } else {
        DeviceType(false, isPortrait)
    }
}

fun getColumnsCountBasedOnDeviceSize(context: Context): Int {
    val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)

    val width = metrics.bounds.width()
    val height = metrics.bounds.height()

    val isPortrait = height > width

    val density = context.resources.displayMetrics.density

    val windowWidth = width / density
    val windowHeight = height / density
    val windowWidthSize = WindowSizeClass.compute(windowWidth, windowHeight)
    val windowWidthSizeClass = windowWidthSize.windowWidthSizeClass.toString().substringAfter(" ")
    val windowHeightSizeClass = windowWidthSize.windowHeightSizeClass.toString().substringAfter(" ")

    Logger.d(
        "-size-",
        "width: '$width', height: '$height', isPortrait: '${height > width}', windowWidthSizeClass: '$windowWidthSizeClass', windowHeightSizeClass: '$windowHeightSizeClass'"
    )

    // Base count from width class: compact 1, medium 2, anything else 3.
    var count = when (windowWidthSizeClass) {
        "COMPACT" -> 1
        "MEDIUM" -> 2
        else -> 3
    }

    // Landscape expanded-width windows with compact height are capped at 2, and portrait drops 3
    // to 2, so three columns appear only in landscape on a wide window whose height is not
    // compact.
    return if (!isPortrait && windowWidthSizeClass == "EXPANDED" && windowHeightSizeClass == "COMPACT") {
        count = 2
        count
    } else {
        if (isPortrait && count > 2) {
            count -= 1
        }
        count
    }
}

/**
 * Rejects blank input, a lone "-" and anything with a dot, then parses; "12" in 1..100 passes,
 * while "12.0", " 12" and "99999999999" (Int overflow) give null or false.
 */
fun isValidIntRange(minMaxRange: IntRange, userInput: String): Boolean {
    // user input must not be blank or only a '-' character
    if (userInput.isBlank() || userInput == "-") return false

    // Regex to detect pattern string contains string '.'
    val regexForDotValue = Regex("[.]")
    // user input must not contain '.'
    if (regexForDotValue.containsMatchIn(userInput)) return false

    val value = userInput.toIntOrNull()

    return if (value != null) {
        value in minMaxRange
    } else {
        false
    }
}

fun isValidDoubleRange(minMaxRange: ClosedFloatingPointRange<Double>, userInput: String?): Boolean {
    // user input must not be blank, null or include only a '-' character
    if (userInput.isNullOrBlank() || userInput == "-") return false

    val value = userInput.toDoubleOrNull()

    return if (value != null) {
        value in minMaxRange
    } else {
        false
    }
}

/**
 * Checks if [this] file is saved in the app's folder - [appFolder]
 * @return - boolean
 */
fun File.isFileInAppFolder(context: Context, appFolder: String): Boolean {
    // Checks only direct children of filesDir/[appFolder] with File.equals, which compares paths;
    // a file in a subfolder, a relative path to the same file, or a missing folder (listFiles
    // returns null) gives false.
    return File(context.filesDir, appFolder).listFiles()?.contains(this) ?: false
}

/**
 * Renames [oldFileName] to the file uniqueId - [requiredFileName]
 * @return - returns file name depending upon the renaming status
 */
fun renameFiles(context: Context, oldFileName: String, requiredFileName: String): String {
    // The original path is returned whenever the file is missing, its relative path lacks IMG_, or
    // the new file does not exist afterwards.
    var newFileName = oldFileName
    val file = File(oldFileName)
    if (file.exists()) {
        // File.startsWith compares whole path components; files under /storage are copied into
        // filesDir/Images, leaving the original in place, while others are renamed inside
        // filesDir.
        if (file.startsWith("/storage")) {
            // Needs external storage to be available; a null directory makes !! throw.
            val defaultFileDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath!!
            val oldFileStoragePath = oldFileName.substringAfter(defaultFileDir)
            val newFileStoragePath = file.absolutePath.replace("DCIM", "Images").substringBeforeLast("/")
            if (oldFileStoragePath.contains("IMG_")) {
                // Example: <dcim>/IMG_123.jpg with "abc" has relative part "/IMG_123.jpg", which
                // becomes "/abc123.jpg" under filesDir/Images; replace swaps every IMG_
                // occurrence.
                val newFile = File(String.format("%s/%s/%s", context.filesDir, "Images", oldFileStoragePath.replace("IMG_", requiredFileName)))
                // copyTo creates missing parent folders and throws if the target exists, since
                // overwrite defaults to false.
                file.copyTo(newFile)
                if (newFile.exists()) {
                    newFileName = newFile.absolutePath
                }
            }
        } else {
            val defaultFileDir = context.filesDir.absolutePath
            val oldFileStoragePath = oldFileName.substringAfter(defaultFileDir)
            if (oldFileStoragePath.contains("IMG_")) {
                val newFile = File(String.format("%s/%s", context.filesDir, oldFileStoragePath.replace("IMG_", requiredFileName)))
                // renameTo signals failure by returning false rather than throwing; the exists
                // check decides the returned path.
                file.renameTo(newFile)
                if (newFile.exists())
                    newFileName = newFile.absolutePath
            }
        }
    }
    return newFileName
}

/**
 * Renames [oldFileName] to the file uniqueId - [requiredFileName]
 * @return - returns file name depending upon the renaming status
 */
fun renameSignatureFileName(context: Context, oldFileName: String, requiredFileName: String): String {
    var newFileName = oldFileName
    val file = File(oldFileName)
    if (file.exists()) {
        val defaultFileDir = context.filesDir.absolutePath
        val oldFileStoragePath = oldFileName.substringAfter(defaultFileDir)
        // Prefixes the last path segment, so …/sig/photo.png with "abc" becomes
        // …/sig/abc_photo.png; no IMG_ marker is needed. A path outside filesDir is kept whole by
        // substringAfter and appended under filesDir.
        val signatureFileNameWithUniquePrefix = "${requiredFileName}_${oldFileStoragePath.substringAfterLast('/')}"
        val newFile = File(
            String.format(
                "%s/%s",
                context.filesDir,
                oldFileStoragePath.replace(oldFileStoragePath.substringAfterLast('/'), signatureFileNameWithUniquePrefix)
            )
        )
        file.renameTo(newFile)
        if (newFile.exists())
            newFileName = newFile.absolutePath
    }
    return newFileName
}

/**
 * A one-off snapshot taken on each access; it does not update by itself.
 */
val Context.currentConnectivityState: ConnectionState
    get() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return getCurrentConnectivityState(connectivityManager)
    }

@SuppressLint("MissingPermission")
private fun getCurrentConnectivityState(
    connectivityManager: ConnectivityManager
): ConnectionState {
    // Connected if any known network has the INTERNET capability, not just the active one and
    // without needing validation, the same test the flow's NetworkRequest applies.
    val connected = connectivityManager.allNetworks.any { network ->
        connectivityManager.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ?: false
    }

    return if (connected) ConnectionState.Available else ConnectionState.Unavailable
}

@ExperimentalCoroutinesApi
@SuppressLint("NewApi")
fun Context.observeConnectivityAsFlow(): Flow<ConnectionState> = callbackFlow {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // trySend never suspends inside the system callback; with callbackFlow's default buffer it
    // fails only when the buffer is full, and that update is dropped.
    val callback = NetworkCallback { connectionState -> trySend(connectionState) }

    val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    connectivityManager.registerNetworkCallback(networkRequest, callback)

    // Set current state
    val currentState = getCurrentConnectivityState(connectivityManager)
    trySend(currentState)

    // Remove callback when not used
    awaitClose {
        // Remove listeners
        connectivityManager.unregisterNetworkCallback(callback)
    }
}

/**
 * The set holds networks currently matching the request, so losing one of two still reports
 * Available and only losing the last reports Unavailable.
 */
fun NetworkCallback(callback: (ConnectionState) -> Unit): ConnectivityManager.NetworkCallback {
    return object : ConnectivityManager.NetworkCallback() {

        private val networks = mutableSetOf<Network>()

        override fun onAvailable(network: Network) {
            networks.add(network)
            callback(ConnectionState.Available)
        }

        override fun onLost(network: Network) {
            networks.remove(network)
            callback(if (networks.isEmpty()) ConnectionState.Unavailable else ConnectionState.Available)
        }
    }
}

/**
 * Starts from the synchronous snapshot so the first frame has a value, then follows the flow while
 * in composition; leaving composition cancels collection, which unregisters the callback.
 */
@Composable
@ExperimentalCoroutinesApi
fun connectivityState(): State<ConnectionState> {
    val context = LocalContext.current
    return produceState(initialValue = context.currentConnectivityState) {
        context.observeConnectivityAsFlow().collect { value = it }
    }
}
