package com.lordatia.doodlecanvaslibrary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * This class is a extended View which sees movements. There are methods to get captured signature, undo movements, clear canvas etc.
 */
class DoodleCanvas : View {
    constructor(c: Context, attr: AttributeSet) : super(c, attr)
    private var canDraw = true
    private var bitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null
    private var usedForTask: Boolean = false
    private lateinit var doodleListener: OnDoodleListener
    private var mPaint: Paint = Paint()
    private val canvasPaint: Paint = Paint()
    private val lastPaintStroke: Paint = Paint()
    private val pathList: ArrayList<PathPojo> = ArrayList()
    private val backupPathList: ArrayList<PathPojo> = ArrayList()
    private var mPath: SerializablePath = SerializablePath()

    init {
        mPaint.run {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 10f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        parent.requestDisallowInterceptTouchEvent(true) // To disable view scrolling while we draw on canvas

        // Recreate the backing bitmap when it is missing or the view size changed
        if ((bitmap == null || bitmap!!.width != width || bitmap!!.height != height) && width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmapCanvas = Canvas(bitmap!!)
        }

        canvasPaint.run {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        // The view and the backing bitmap are both filled white every frame, then every stored
        // stroke is redrawn onto the bitmap, so the bitmap always matches pathList.
        canvas.drawPaint(canvasPaint)
        bitmapCanvas?.drawPaint(canvasPaint)

        val strokePaint = Paint(mPaint)
        pathList.forEach { pathPojo ->
            // A copy of the paint takes each stroke's stored color and width in turn before that
            // stroke is drawn.
            strokePaint.color = pathPojo.color
            strokePaint.strokeWidth = pathPojo.strokeWidth
            bitmapCanvas?.drawPath(pathPojo.path, strokePaint)
        }

        canvas.drawBitmap(bitmap!!, 0f, 0f, mPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (canDraw) {
                    // Each touch-down starts a new path. The PathPojo keeps this same object, so
                    // later lineTo calls extend the stored stroke.
                    mPath = SerializablePath()
                    mPath.moveTo(event.x, event.y)
                    // Color and width are copied at touch-down, so later setStrokeColor or
                    // setStrokeWidth calls affect only new strokes.
                    pathList.add(PathPojo(mPath, mPaint.color, mPaint.strokeWidth))
                    invalidate()
                    doodleListener.isDoodle(isDrawn())
                }
                // Touch-down is always consumed, even when drawing is off, so this view keeps
                // receiving the gesture.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (canDraw) {
                    mPath.lineTo(event.x, event.y)
                    invalidate()
                    doodleListener.isDoodle(isDrawn())
                    return true
                }
            }
            // In task mode, lifting the finger reports false whatever is drawn.
            MotionEvent.ACTION_UP -> if (usedForTask) doodleListener.isDoodle(false)
        }
        return true
    }

    /**
     * Method to assign stroke color to canvas
     */
    fun setStrokeColor(color: Int) {
        mPaint.color = color
    }

    /**
     * Method to assign stroke width to canvas
     */
    fun setStrokeWidth(strokeWidth: Float) {
        mPaint.strokeWidth = strokeWidth
    }

    /**
     * Method to undo movement from Signature canvas
     */
    fun undoMove() {
        // With strokes present, the newest is removed. With none left, the strokes saved by the
        // last clearCanvas come back.
        if (pathList.size > 0) pathList.removeAt(pathList.size - 1) else pathList.addAll(backupPathList)
        invalidate()
    }

    /**
     * Method to switch the paint to eraser mode
     */
    fun enableErasing() {
        // The eraser paints white, matching the background fill in onDraw. The current color and
        // width are saved first for enablePainting.
        if (mPaint.color != Color.WHITE) storeLastPaintStroke(mPaint)
        mPaint.color = Color.WHITE
    }

    /**
     * This method backups the stroke width and color for later use
     */
    private fun storeLastPaintStroke(lastPaint: Paint) {
        lastPaintStroke.strokeWidth = lastPaint.strokeWidth
        lastPaintStroke.color = lastPaint.color
    }

    /**
     * This method switches the paint back from eraser mode back to paint mode
     */
    fun enablePainting() {
        // These are the values saved by enableErasing, or a default Paint's values if erasing was
        // never enabled.
        mPaint.color = lastPaintStroke.color
        mPaint.strokeWidth = lastPaintStroke.strokeWidth
    }

    /**
     * Method to clear the whole canvas
     */
    fun clearCanvas() {
        // The cleared strokes are kept so undoMove can restore them.
        backupPathList.apply {
            clear()
            addAll(pathList)
        }
        pathList.clear()
        // Without a bitmap, onDraw allocates a fresh one at the current size.
        bitmap = null
        bitmapCanvas = null
        invalidate()
        doodleListener.isDoodle(false)
    }

    /**
     * This method updates the current canvas with the provided Serializable Path List
     */
    fun updateCanvas(newPathList: ArrayList<PathPojo>) {
        this.pathList.apply {
            clear()
            addAll(newPathList)
        }
        invalidate()
    }

    /**
     * This method can be used to enable/disable touch listener
     */
    fun canUserDraw(canDraw: Boolean) {
        this.canDraw = canDraw
    }

    /**
     * This method returns whether anything is drawn on the canvas
     */
    fun isDrawn(): Boolean = pathList.isNotEmpty()

    /**
     * This method assigns the doodle listener to the canvas
     */
    fun setDoodleListener(doodleListener: OnDoodleListener, taskSignatureCapture: Boolean = true) {
        // Call this before any touch, clearCanvas or loadSignatureBitmap, since they read the
        // lateinit listener.
        this.doodleListener = doodleListener
        usedForTask = taskSignatureCapture
    }

    /**
     * This method returns the bitmap of the drawn canvas
     */
    fun getSignatureBitmap(): Bitmap? {
        // This is the backing bitmap that onDraw redraws into, and it is null after clearCanvas
        // until the next draw.
        return bitmap
    }

    /**
     * This method assigns the bitmap to the doodle canvas
     */
    fun loadSignatureBitmap(bitmap: Bitmap) {
        this.bitmap = if (width > 0 && height > 0) Bitmap.createScaledBitmap(bitmap, width, height, true) else bitmap
        bitmapCanvas?.drawBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), RectF(0f, 0f, width.toFloat(), height.toFloat()), mPaint)
        doodleListener.isDoodle(true)
        canUserDraw(false)
        doodleListener.disableUIControllers()
    }

    //////////////////////////////////////////Listener Interface\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    interface OnDoodleListener {
        fun isDoodle(value: Boolean)

        fun disableUIControllers()
    }
}
