/*
 * Fills a grid of up to six photo cells from a list of image paths or URLs, with an extra
 * add-photo cell while editable and below the limit. Tapping the add cell asks the photo listener
 * for a new photo, and the result is passed back through addPhotoUrl. Deleting an editable cell
 * removes the path from photos, records it in deletedPhotos and tells the delete listener. In
 * read-only mode cells have no delete button and open the job action on the activity given through
 * setActivity.
 */
package com.lorvarix.driverapp.vehiclechecks.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseActivity
import com.lorvarix.driverapp.databinding.ItemPhotoCellBinding
import com.lorvarix.driverapp.ontime.interfaces.OnTimePhotoListener
import com.lorvarix.driverapp.ontime.ui.OnTimeActivity
import com.lorvarix.driverapp.utility.throttleClicking
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnPhotoListener

class PhotoAdditionAdapter(
    context: Context,
    private val photoListener: OnPhotoListener?,
    private val photoDeleteListener: OnTimePhotoListener? = null,
    var isReadOnly: Boolean = false
) : ArrayAdapter<PhotoAdditionAdapter.PhotoViewHolder>(context, R.layout.item_photo_cell) {

    companion object {
        /**
         * Cap on photo cells; once reached no add cell is shown.
         */
        const val MAX_PHOTOS = 6
        const val MAX_WIDTH = 2560f
        const val MAX_HEIGHT = 2560f
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Current photo paths in grid order; cell index equals list index.
     */
    val photos = arrayListOf<String>()
    /**
     * Paths removed through the delete button, in deletion order.
     */
    var deletedPhotos = arrayListOf<String>()
    /**
     * Snapshot taken in setPhotos; not changed by later additions or deletions.
     */
    val originalPhotos = arrayListOf<String>()
    private lateinit var itemBinding: ItemPhotoCellBinding

    /**
     * Controls the photo counter, if photos.size is not equal to Max photos show blank cell with
     * button to add photos
     */
    override fun getCount(): Int {
        // E.g. 3 photos gives 4 cells when editable (the last is the add cell) and 3 when
        // read-only; 6 photos gives 6 either way.
        return if (photos.size != MAX_PHOTOS) {
            when {
                isReadOnly -> photos.size
                else -> photos.size + 1
            }
        } else {
            MAX_PHOTOS
        }
    }

    /**
     * Each call inflates a fresh row, as convertView is not reused, and itemBinding ends up
     * holding only the latest row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        /**
         * Inflate the layout
         */
        itemBinding = ItemPhotoCellBinding.inflate(inflater, parent, false)
        val rootView = itemBinding.root

        /**
         * Isolate the views from our binding object
         */
        val holder = PhotoViewHolder()
        holder.thumbnail = itemBinding.thumbnail
        holder.deleteIcon = itemBinding.deleteIcon
        holder.addPhotoText = itemBinding.addPhotoText

        /**
         * If the photos arraylist size is equal to the position add the photo button and listener
         * else render remaining grid.
         */
        if (position == photos.size) {
            // Only reached when getCount added the extra cell, i.e. editable and under MAX_PHOTOS.
            holder.thumbnail?.setImageResource(R.drawable.add_photo_placeholder)
            holder.thumbnail?.setOnClickListener {
                it.throttleClicking(600)
                photoListener?.onRequestPhoto()
            }
            holder.deleteIcon?.visibility = View.GONE
        } else {

            // Loads the path as a bitmap with the application context, showing a grey placeholder
            // until it arrives.
            Glide.with(context.applicationContext)
                .asBitmap()
                .load(photos[position])
                .placeholder(R.drawable.ic_add_photo_grey)
                .optionalCenterCrop()
                .into(holder.thumbnail!!)

            /**
             * Read-only cells open the job action, editable ones show a delete button
             */
            when {
                // Read-only cells are resized to the preview dimension for both width and height.
                isReadOnly -> {
                    holder.deleteIcon?.visibility = View.GONE
                    holder.addPhotoText?.visibility = View.GONE

                    holder.thumbnail?.run {
                        val params = layoutParams
                        params.height = holder.addPhotoText?.context?.resources?.getDimensionPixelSize(R.dimen.grid_photos_size_preview)!!
                        params.width = holder.addPhotoText?.context?.resources?.getDimensionPixelSize(R.dimen.grid_photos_size_preview)!!
                        this.layoutParams = params
                        (this as? ShapeableImageView)?.setOnClickListener {
                            (activity as? OnTimeActivity)?.openJobAction(true)
                        }
                    }
                }
                else -> {
                    holder.deleteIcon?.visibility = View.VISIBLE
                    holder.addPhotoText?.visibility = View.GONE

                    holder.deleteIcon?.setOnClickListener {
                        originalPhotos
                        // Removes by the position captured when this cell was built;
                        // notifyDataSetChanged then rebuilds the grid with the shifted indexes.
                        val deletedItem = photos.removeAt(position)
                        deletedPhotos.add(deletedItem)
                        notifyDataSetChanged()
                        photoDeleteListener?.deletePhoto(deletedItem)
                    }

                    holder.thumbnail?.setOnClickListener {
                    }
                }
            }
        }
        return rootView

    }

    /**
     * Plain holder for the three views of one cell, filled fresh in each getView call.
     */
    inner class PhotoViewHolder {
        var thumbnail: android.widget.ImageView? = null
        var deleteIcon: android.widget.ImageView? = null
        var addPhotoText: TextView? = null
    }

    /**
     * Public method to set photos
     */

    fun addPhotoUrl(url: String) {
        // Duplicate paths are ignored, but the grid is still refreshed.
        if (!photos.contains(url)) {
            photos.add(url)
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces the shown photos and resets the originalPhotos snapshot to the same list.
     */
    fun setPhotos(photosBack: ArrayList<String>) {
        photos.clear()
        photos.addAll(photosBack)
        originalPhotos.clear()
        originalPhotos.addAll(photosBack)
        notifyDataSetChanged()
    }

    /**
     * Stored here but not read by any code shown.
     */
    private var jobId: String? = null

    fun setJobId(newJobId: String) {
        jobId = newJobId
    }

    /**
     * Used by read-only cells to open the job action when tapped.
     */
    private var activity: BaseActivity? = null

    fun setActivity(baseActivity: BaseActivity) {
        activity = baseActivity
    }


}
