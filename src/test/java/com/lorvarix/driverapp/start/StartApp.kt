package com.lorvarix.driverapp.start

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (tools/start.sh): the local server on the data file (-Dstart.data), the cached
 * configuration pointing at it, the app from its manifest, and a PNG of the screen (-Dstart.png).
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        val start = AppStart()
        try {
            val activity = start.launch()
            val png = File(System.getProperty("start.png") ?: "target/start.png")
            AppStart.screenshot(activity, png)
            println("start: ${activity.javaClass.simpleName} on ${start.server.baseUrl()}, screen in ${png.absolutePath}")
        } finally {
            start.stop()
        }
    }
}
