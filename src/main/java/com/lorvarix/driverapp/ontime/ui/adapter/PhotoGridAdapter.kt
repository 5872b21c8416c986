/*
 * Shows photo URLs as rounded thumbnails in a grid, with an optional trailing "add photo" cell.
 * getItemCount and getItemViewType together decide whether that footer exists. Taps on the footer
 * go to OnPhotoListener, and delete taps go to OnTimePhotoListener. The photos list changes only
 * through addPhotoUrl, removePhotoUrl and clearPhotos. While stopUpdating is true, binding is
 * skipped and the footer is not counted.
 */
package com.lorvarix.driverapp.ontime.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvarix.driverapp.databinding.AddPhotoBinding
import com.lorvarix.driverapp.databinding.ItemPhotoCellRoundedBinding
import com.lorvarix.driverapp.ontime.interfaces.OnTimePhotoListener
import com.lorvarix.driverapp.ontime.ui.OnTimeJobActionDetailsBottomSheetFragment.Companion.PHOTO_MAX
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnPhotoListener

/**
 * Adapter used to load list of photos into grid
 */
class PhotoGridAdapter(
    val context: Context,
    private val photoListener: OnPhotoListener,
    private val onTimePhotoListener: OnTimePhotoListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The footer uses type 1, while photo cells use the default type from super.getItemViewType,
     * which is 0.
     */
    private val FOOTER_VIEW = 1

    private var photos: ArrayList<String> = ArrayList()

    var stopUpdating: Boolean = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return if (viewType == FOOTER_VIEW) {
            PhotoAddViewHolder(
                AddPhotoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            PhotoViewHolder(
                ItemPhotoCellRoundedBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // When stopUpdating is set, holders are left showing whatever they were last bound with.
        if (stopUpdating) {
            return
        }
        if (holder is PhotoViewHolder) {
            holder.bind(position)
        } else if (holder is PhotoAddViewHolder) {
            // No need to bind data again - any button click events are implicitly handled
        }
    }

    override fun getItemCount(): Int {
        // The footer row is added only when there is at least one photo, the list is below
        // PHOTO_MAX and updates are not stopped. For example, 2 photos under the limit give 3
        // rows, and an empty list gives 0 rows, so no add cell appears.
        return if (photos.isNotEmpty() && photos.size < PHOTO_MAX && !stopUpdating) photos.size + 1 else photos.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the index just past the last photo is a footer, and only while the list is below
        // PHOTO_MAX.
        return if (photos.size < PHOTO_MAX && position == photos.size) FOOTER_VIEW else super.getItemViewType(position)
    }

    inner class PhotoViewHolder(val binding: ItemPhotoCellRoundedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Bind view
         * @param position
         */
        fun bind(position: Int) {
            binding.wrapper.visibility = View.VISIBLE
            Glide.with(context)
                .asBitmap()
                .load(photos[position])
                .optionalCenterCrop()
                .into(binding.thumbnail)

            // The URL is looked up by the position captured at bind time. The adapter does not
            // remove it here; the list changes only if removePhotoUrl is called.
            binding.deleteIcon.setOnClickListener {
                val url = photos[position]
                onTimePhotoListener.deletePhoto(url)
                notifyDataSetChanged()
            }
        }
    }

    inner class PhotoAddViewHolder(val binding: AddPhotoBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once when the holder is created, because the footer carries no
            // per-position data.
            binding.btnAddPhoto.setOnClickListener {
                photoListener.onRequestPhoto()
            }
        }
    }

    /**
     * Duplicate URLs are ignored, so each URL appears once.
     */
    fun addPhotoUrl(url: String) {
        if (!photos.contains(url)) {
            photos.add(url)
            notifyDataSetChanged()
        }
    }

    fun removePhotoUrl(url: String) {
        if (photos.contains(url)) {
            photos.remove(url)
            notifyDataSetChanged()
        }
    }

    /**
     * Empties the list without calling notifyDataSetChanged.
     */
    fun clearPhotos() {
        photos.clear()
    }
}
