/*
 * Bundles one stroke's path, color and width so stroke lists can be saved and restored through
 * Java serialization or an Android Parcel. Parcel data holds the path as a Serializable, then the
 * color, then the width, and CREATOR rebuilds a stroke through the protected constructor.
 */
package com.lordatia.doodlecanvaslibrary

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Holds a drawn path together with its stroke color and width, so it can be serialized or parcelled
 */
class PathPojo(var path: SerializablePath, var color: Int, var strokeWidth: Float) : Serializable, Parcelable {
    /**
     * Defaults to an empty path, color 0 (fully transparent) and width 10.
     */
    constructor(): this(SerializablePath(), 0, 10F)

    protected constructor(incoming: Parcel) : this(
        incoming.readSerializable() as SerializablePath,
        incoming.readInt(),
        incoming.readFloat()
    )

    /**
     * This write order must match the read order in the Parcel constructor, or the values are read
     * back from the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(path)
        dest.writeInt(color)
        dest.writeFloat(strokeWidth)
    }

    override fun toString(): String {
        return "PathPojo(path=$path, color=$color, strokeWidth=$strokeWidth)"
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PathPojo> = object : Parcelable.Creator<PathPojo> {
            override fun createFromParcel(source: Parcel): PathPojo = PathPojo(source)

            override fun newArray(size: Int): Array<PathPojo?> = arrayOfNulls(size)
        }
    }
}
