package com.lordatia.doodlecanvaslibrary

import android.graphics.Path
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * A Path that can be serialized: it records its moveTo/lineTo points and replays them when read back.
 */
class SerializablePath : Path(), Serializable {
    private val points = ArrayList<FloatArray>()

    override fun moveTo(x: Float, y: Float) {
        points.add(floatArrayOf(MOVE, x, y))
        super.moveTo(x, y)
    }

    override fun lineTo(x: Float, y: Float) {
        points.add(floatArrayOf(LINE, x, y))
        super.lineTo(x, y)
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        for (p in points) if (p[0] == MOVE) super.moveTo(p[1], p[2]) else super.lineTo(p[1], p[2])
    }

    companion object {
        private const val serialVersionUID = 1L
        private const val MOVE = 0f
        private const val LINE = 1f
    }
}
