/*
 * Hosts the dialog's title, close button and list, and caps their height to fit the screen. The
 * init block inflates the layout into this vertical LinearLayout and exposes the three views for
 * the dialog to configure. onMeasure does its work only when the context resolves to a base
 * activity, and it limits both the list and the whole widget to that activity's usable height.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.PaymentsDetailedInfoLayoutBinding
import kz.garroro.mobile.view.baseActivity
import kz.garroro.mobile.view.usableHeight

internal class DetailedInfoLayoutWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: PaymentsDetailedInfoLayoutBinding

    val recyclerView: RecyclerView
    val cancelButton: ImageView
    val title: TextView

    init {
        orientation = VERTICAL

        // Passing attachToRoot as true adds the inflated views directly as children of this
        // layout.
        binding = PaymentsDetailedInfoLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        recyclerView = binding.recyclerView
        cancelButton = binding.cancelButton
        title = binding.title
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        context.baseActivity?.let {
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            // Space left for the list once the cancel row and toolbar are taken out
            val maxHeight = it.usableHeight - it.resources.getDimension(R.dimen.account_select_layout_cancel_height).toInt() - it.toolbarHeight
            // Uses the list's height from the previous measure pass, so the cap applies from the
            // next layout. With usableHeight 2000, a cancel row of 150 and a toolbar of 100,
            // maxHeight is 1750, and a list last measured at 1900 gets a fixed height of 1750.
            if (recyclerView.measuredHeight > maxHeight) {
                recyclerView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight)
            }
            val height: Int
            // Caps the incoming height at usableHeight: on a screen with 2000 usable, AT_MOST 2400
            // becomes AT_MOST 2000, and an unspecified height also becomes AT_MOST 2000.
            height = when (heightMode) {
                MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(
                    minOf(
                        heightSize,
                        it.usableHeight
                    ),
                    MeasureSpec.AT_MOST
                )
                MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(it.usableHeight, MeasureSpec.AT_MOST)
                MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(minOf(heightSize, it.usableHeight), MeasureSpec.EXACTLY)
                else -> heightMeasureSpec
            }
            setMeasuredDimension(widthMeasureSpec, height)
            // super.onMeasure measures the children against the capped spec and sets the final
            // size, replacing the value set just above.
            super.onMeasure(widthMeasureSpec, height)
        }
    }
}
