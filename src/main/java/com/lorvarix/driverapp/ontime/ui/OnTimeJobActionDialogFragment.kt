/*
 * Shows the inherited job-action details screen inside a Material alert dialog instead of a bottom
 * sheet, reusing the parent's binding, adapter field and photo listeners. onCreateDialog must
 * inflate and store the binding before any inherited code reads it. setupRecycler then fills the
 * shown layout's photo list as a three-column grid, attaches a new PhotoGridAdapter and registers
 * a RecyclerDataObserver on it.
 */
package com.lorvarix.driverapp.ontime.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvarix.driverapp.common.ui.GridSpacingItemDecoration
import com.lorvarix.driverapp.databinding.FragmentOntimeJobActionDetailsBinding
import com.lorvarix.driverapp.ontime.ui.adapter.PhotoGridAdapter
import com.lorvarix.driverapp.ontime.utils.RecyclerDataObserver

class OnTimeJobActionDialogFragment : OnTimeJobActionDetailsBottomSheetFragment() {


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is inflated here because setView on the next line reads binding.root.
        _binding = FragmentOntimeJobActionDetailsBinding.inflate(LayoutInflater.from(activity))
        return MaterialAlertDialogBuilder(
            requireContext()
        ).setView(binding.root).create()
    }


    override fun setupRecycler() {
        binding.addPhotosRecycler.apply {
            // Photos are laid out in a fixed grid that never scrolls on its own
            layoutManager =
                object : GridLayoutManager(this@OnTimeJobActionDialogFragment.context, 3) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            // The first argument, 3, matches the layout manager's span count, so spacing lines up
            // with the columns; change both together.
            addItemDecoration(GridSpacingItemDecoration(3, 8, true, 0))
        }
        photoGridAdapter = PhotoGridAdapter(
            requireContext(),
            addPhotoListener,
            onTimePhotoListener
        )

        // Each call builds a fresh adapter, so its one observer is registered only after it is
        // attached to the recycler.
        binding.addPhotosRecycler.adapter = photoGridAdapter
        // Register the adapter observer
        photoGridAdapter?.registerAdapterDataObserver(
            RecyclerDataObserver(
                binding.addPhotosRecycler,
                binding.btnAddPhoto
            )
        )
    }

}
