package com.lorvarix.driverapp.ontime

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.notifications.DriverAppFirebaseMessagingService
import com.lorvarix.driverapp.ontime.repository.WorkflowRepository
import com.lorvarix.driverapp.ontime.ui.OnTimeActivity
import com.lorvarix.driverapp.ontime.ui.OnTimeJobListFragment
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.setOnline
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The jobs screens as the driver sees and uses them (views and Compose semantics), for the jobcreate tests. */
internal class JobScreens(val start: AppStart) {
    lateinit var activity: OnTimeActivity

    /** The sign-in from the launcher, then the home, which loads the job types and workflows. */
    fun signIn() {
        start.remoteConfig(mapOf("feature_ontime" to "true", "feature_jobs_workflow_tasks" to "true"))
        // The host's part: Firebase hands the device its messaging token.
        Robolectric.setupService(DriverAppFirebaseMessagingService::class.java).onNewToken("fcm-device-1")
        setOnline(start.app, true)
        val home = start.signIn()
        online(true)
        val homeScreen = Robolectric.buildActivity(ComposeActivity::class.java, home).setup()
        val repository: WorkflowRepository = KoinJavaComponent.get(WorkflowRepository::class.java)
        waitFor("job types") { runBlocking { repository.getCachedJobTypes() }.isNotEmpty() }
        // The driver leaves the home for the jobs.
        homeScreen.pause().stop()
    }

    /** OnTimeActivity as the home's jobs widget opens it (driver 1001, vehicle 2001). */
    fun openJobs(): OnTimeJobListFragment {
        val intent = Intent(start.app, OnTimeActivity::class.java).putExtra("person_id", "1001").putExtra("asset_id", "2001")
        activity = Robolectric.buildActivity(OnTimeActivity::class.java, intent).setup().get()
        return list()
    }

    fun current(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    fun list(): OnTimeJobListFragment {
        waitFor("the job list") { (current() as? OnTimeJobListFragment)?.view != null && shownTitles(current() as OnTimeJobListFragment).size >= 3 }
        return current() as OnTimeJobListFragment
    }

    fun shownTitles(list: OnTimeJobListFragment): List<String> {
        val recycler = list.view?.findViewById<RecyclerView>(R.id.recycler) ?: return emptyList()
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        recycler.layout(0, 0, 1080, recycler.measuredHeight)
        return (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(R.id.onTimeTitle)?.text?.toString() }
    }

    /** The row of [recycler] in a sheet or list whose [textId] view shows [text], clicked. */
    fun pick(recycler: RecyclerView, textId: Int, vararg texts: String) {
        recycler.rootView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        recycler.rootView.layout(0, 0, 1080, 2000)
        fun rows() = (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(textId)?.text?.toString() }
        try {
            start.idleUntil { rows().any { it in texts } }
        } catch (e: IllegalStateException) {
            throw AssertionError("no row ${texts.toList()} in ${rows()}", e)
        }
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(textId)?.text?.toString() in texts }.performClick()
        settle()
    }

    /** Every Compose node in every window (pages, their sheets and dialogs). */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>)
            .filterIsInstance<View>()
    }

    fun nodes(): List<SemanticsNode> {
        val views = windows()
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        return views.flatMap { roots(it) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
    }

    /** The node tagged [key], or showing the text [key]. */
    fun node(key: String): SemanticsNode {
        var found: SemanticsNode? = null
        waitFor(key) {
            val all = nodes()
            found = all.firstOrNull { n ->
                n.config.getOrNull(SemanticsProperties.TestTag) == key ||
                    n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(key, ignoreCase = true) } == true
            }
            // A lazy list composes its rows once it is scrolled: to its top, as the driver's finger would.
            if (found == null) {
                all.forEach { runCatching { it.config.getOrNull(SemanticsActions.ScrollToIndex)?.action?.invoke(0) } }
                // The host lays the windows out at the phone's size.
                windows().forEach {
                    it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY))
                    it.layout(0, 0, 1080, 2200)
                }
            }
            found != null
        }
        return found!!
    }

    fun enabled(key: String): Boolean {
        var n: SemanticsNode? = node(key)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        return !n!!.config.contains(SemanticsProperties.Disabled)
    }

    fun tap(key: String) {
        var n: SemanticsNode? = node(key)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** Types into the text field tagged [key], or else the only text field on screen. */
    fun type(key: String?, text: String) {
        val field = if (key != null) node(key) else {
            var found: SemanticsNode? = null
            start.idleUntil { found = nodes().singleOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }; found != null }
            found!!
        }
        field.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        settle()
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
    }

    /** [done] within 30 s, or a failure that tells what the screen shows. */
    fun waitFor(what: String, done: () -> Boolean) {
        try {
            start.idleUntil { done() }
        } catch (e: IllegalStateException) {
            throw AssertionError("no $what; screen ${current()} shows " + nodes().mapNotNull { n ->
                (n.config.getOrNull(SemanticsProperties.TestTag) ?: n.config.getOrNull(SemanticsProperties.Text)?.joinToString())
            }, e)
        }
    }

    /** The host's network on or off, told to the app's network listeners as Android tells them. */
    fun online(on: Boolean) {
        setOnline(start.app, on)
        settle()
    }

    fun settle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    companion object {
        /** A signed-in start. */
        fun signedIn(): JobScreens {
            return JobScreens(AppStart()).apply { signIn() }
        }
    }
}
