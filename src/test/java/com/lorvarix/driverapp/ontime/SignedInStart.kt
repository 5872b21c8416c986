package com.lorvarix.driverapp.ontime

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.utils.SynchronousExecutor
import com.lordatia.doodlecanvaslibrary.DoodleCanvas
import com.lorvarix.driverapp.start.AppStart
import com.lorvarix.driverapp.start.setOnline
import java.io.File

/** The app's start on the sample data and the sample driver's sign-in (the browser's part played here). */
internal fun signedInStart(): AppStart {
    val start = AppStart()
    setOnline(start.app, true)
    start.signIn()
    if (!WorkManager.isInitialized()) {
        WorkManager.initialize(start.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }
    return start
}

/** The camera's part: a small picture file named [name] in the app's cache. */
internal fun photoFile(start: AppStart, name: String): File {
    val file = File(start.app.cacheDir, name)
    val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}

/** A drawn stroke, as a finger would leave it, with the frame the device draws between its moves; [settle] runs the app's queue. */
internal fun sign(canvas: DoodleCanvas, settle: () -> Unit) {
    canvas.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
    canvas.layout(0, 0, 800, 400)
    val t = SystemClock.uptimeMillis()
    canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
    canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300f, 150f, 0))
    settle()
    canvas.draw(Canvas(Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)))
    canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 500f, 250f, 0))
    settle()
}
