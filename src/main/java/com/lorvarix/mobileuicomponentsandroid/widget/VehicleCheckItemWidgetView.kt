/*
 * One vehicle-check row with a title, detail text and icon, which switches between a full and a
 * minimised state. setupView fills everything and applies the state. setIcon and setMinimised each
 * change one part later and return the view for chaining. The title colour depends on both the
 * state and the icon, so the icon id must be passed again to setMinimised.
 */
package com.lorvarix.mobileuicomponentsandroid.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorvarix.mobileuicomponentsandroid.R
import com.lorvarix.mobileuicomponentsandroid.databinding.ItemVehicleCheckRowBinding

class VehicleCheckItemWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private fun init(attrs: AttributeSet?) {
        _binding = ItemVehicleCheckRowBinding.inflate(LayoutInflater.from(context), this, true)
    }


    /**
     * This must stay declared above the init block, or its null initializer would run after
     * inflation and discard the binding.
     */
    private var _binding: ItemVehicleCheckRowBinding? = null

    init {
        init(attrs)
    }

    fun setupView(title:String, detail:String, iconId:Int, isMinimised:Boolean): VehicleCheckItemWidgetView {
        _binding?.title?.text = title
        _binding?.detail?.text = detail
        _binding?.image?.setImageResource(iconId)

        // Minimised hides the detail; the title turns onSurface3 only for ic_vch_stateless and
        // onCriticalContainer for any other icon. Expanded always shows the detail, with the title
        // in onCriticalContainer.
        if (isMinimised){
            _binding?.detail?.visibility = View.GONE

            if (iconId != R.drawable.ic_vch_stateless){
                _binding?.title?.setTextColor(ContextCompat.getColor(context, R.color.ui_onCriticalContainer))
            }else{
                _binding?.title?.setTextColor(ContextCompat.getColor(context, R.color.ui_onSurface3))
            }
        }else{
            _binding?.detail?.visibility = View.VISIBLE
            _binding?.title?.setTextColor(ContextCompat.getColor(context, R.color.ui_onCriticalContainer))
        }
        return this
    }

    /**
     * This changes only the image and does not recompute the title colour. Call setMinimised with
     * the same id if the colour should follow the new icon.
     */
    fun setIcon(iconId:Int): VehicleCheckItemWidgetView {
        _binding?.image?.setImageResource(iconId)
        return this
    }


    fun setMinimised(isMinimised: Boolean, iconId: Int): VehicleCheckItemWidgetView {
        if (isMinimised){
            _binding?.detail?.visibility = View.GONE

            if (iconId != R.drawable.ic_vch_stateless){
                _binding?.title?.setTextColor(ContextCompat.getColor(context, R.color.ui_onCriticalContainer))
            }else{
                _binding?.title?.setTextColor(ContextCompat.getColor(context, R.color.ui_onSurface3))
            }
        }else{
            _binding?.detail?.visibility = View.VISIBLE
            _binding?.title?.setTextColor(ContextCompat.getColor(context, R.color.ui_onCriticalContainer))
        }
        return this
    }

}
