package com.lorvarix.mobileuicomponentsandroid.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lorvarix.mobileuicomponentsandroid.R

@SuppressLint("ResourceAsColor")
class RectangularProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
View(context, attrs, defStyleAttr) {


    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var path = Path()
    private var lastProgress = 0
    private var length = 0f
    private var intervals = floatArrayOf(0f, 0f)

    init {
        paint.color = ContextCompat.getColor(context, R.color.tachograph_blue)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 20f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {

        path.reset()

        // Define a bounding rectangle and inset it by the stroke width.
        val r = RectF(-12f, -12f, (w + 12).toFloat(), (h + 12).toFloat())
        r.inset(paint.strokeWidth, paint.strokeWidth)

        // Create a closed arc path inside the rectangle which defines the progress bar.
        path.addArc(r, 180f, 360f)

        // Initially, the progress bar is empty.
        length = PathMeasure(path, false).length

        // Both intervals equal the full length, so one dash spans the whole path and the phase
        // alone decides how much shows.
        intervals[0] = length
        intervals[1] = length

        // Add a path effect that hides the entire path in the beginning.
        paint.pathEffect = DashPathEffect(intervals, length)

        // Progress set before a size change was computed against the old length, so it is
        // reapplied once the path is measured.
        if (lastProgress != 0) {
            setProgress(lastProgress)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    /**
     * Update the progress by shifting the dash phase to reveal the given percentage of the path.
     */
    fun setProgress(progress: Int) {
        // Length 400 and progress 25 give phase 400 - 100 = 300, leaving 100 of the path drawn; 0
        // hides it all, 100 shows it all.
        val phase = length - progress * length / 100
        paint.pathEffect = DashPathEffect(intervals, phase)
        lastProgress = progress
        invalidate()
    }

    /**
     * Does not invalidate; the path inset keeps the old stroke width until the next size change,
     * and strokeColor is a color resource id.
     */
    fun setDrawingParameters(strokeWidth: Float, strokeColor: Int) {
        paint.color = ContextCompat.getColor(context, strokeColor)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
    }
}
