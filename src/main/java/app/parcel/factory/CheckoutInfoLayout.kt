/*
 * Inflates a bound layout holding a title, a cancel image and a list, and exposes those three
 * views for a host to fill. Its measure pass fixes the list's height at the visible screen height
 * less a dimension whenever the list's measured height exceeds that. It also caps the height spec
 * it measures with at the visible screen height.
 */
package app.parcel.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.executors.ViewVisibility
import kz.garroro.mobile.databinding.PaymentsDetailedInfoLayoutBinding
import app.context.ContextUtils

class CheckoutInfoLayout(context: Context) : LinearLayout(context, null, 0) {

    val recyclerView: RecyclerView
    val cancelButton: AppCompatImageView
    val title: TextView

    init {
        val binding = PaymentsDetailedInfoLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        recyclerView = binding.recyclerView
        cancelButton = binding.cancelButton as AppCompatImageView
        title = binding.title
        orientation = 1
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val activity = ContextUtils.findActivity(context) ?: return

        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // Example: a visible height of 2000 px and a dimension of 200 px give maxHeight 1800. A
        // list last measured at 2100 px is then fixed at 1800 px, and one at 900 px keeps its
        // params.
        val maxHeight = ViewVisibility.getVisibleScreenHeight(activity) - activity.resources.getDimension(2131165368).toInt()

        val listView: View = recyclerView
        //ограничить высоту recycler значением maxHeight, если список выше
        if (listView.measuredHeight > maxHeight) {
            listView.layoutParams = LayoutParams(-1, maxHeight)
        }

        // A parent limit of 2400 px becomes min(2400, 2000) = 2000 px in the same mode. An
        // unspecified height becomes a bound equal to the visible screen height.
        val newSpec = when (heightMode) {
            View.MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(ViewVisibility.getVisibleScreenHeight(activity), Int.MIN_VALUE)
            Int.MIN_VALUE -> MeasureSpec.makeMeasureSpec(Math.min(
                heightSize, ViewVisibility.getVisibleScreenHeight(activity)
            ), Int.MIN_VALUE)
            MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(Math.min(
                heightSize, ViewVisibility.getVisibleScreenHeight(activity)
            ), 1073741824)
            else -> heightMeasureSpec
        }

        setMeasuredDimension(widthMeasureSpec, newSpec)
        super.onMeasure(widthMeasureSpec, newSpec)
    }

}
