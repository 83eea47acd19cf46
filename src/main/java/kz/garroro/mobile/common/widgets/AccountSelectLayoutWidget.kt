/*
 * Shows an account list above a cancel label and limits the list's height to the space the owning
 * activity can show. On each measure pass, if the context unwraps to a BaseActivity, the recycler
 * is capped at the usable height minus the cancel dimension and the toolbar. The incoming height
 * spec is then clamped to the activity's usable height before the normal FrameLayout measure runs.
 * With no such activity, measuring proceeds unchanged.
 */
package kz.garroro.mobile.common.widgets

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.databinding.AccountSelectLayoutBinding
import kz.garroro.mobile.view.baseActivity
import kz.garroro.mobile.view.usableHeight

class AccountSelectLayoutWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding: AccountSelectLayoutBinding

    init {
        binding = AccountSelectLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    val recyclerView: RecyclerView
        get() = binding.recyclerView

    val cancelTextView: TextView
        get() = binding.cancelTextView

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        // Only a ContextWrapper can yield the activity; any other context gives null and skips
        // every clamp below.
        val baseActivity: BaseActivity? = (context as? ContextWrapper)?.let { it.baseActivity }

        if (baseActivity != null) {
            val specSize = MeasureSpec.getSize(heightMeasureSpec)
            val specMode = MeasureSpec.getMode(heightMeasureSpec)

            val cancelTextViewHeight =
                baseActivity.resources.getDimension(R.dimen.account_select_layout_cancel_height)
                    .toInt()

            // Example: usable 1800, cancel 150, toolbar 120 gives a 1530 px ceiling for the list.
            val maxRecyclerViewHeight = baseActivity.usableHeight -
                    cancelTextViewHeight -
                    baseActivity.toolbarHeight

            // This reads the recycler's height from the previous measure pass, so the cap shows up
            // on a later layout; nothing here removes the fixed height once set.
            if (binding.recyclerView.measuredHeight > maxRecyclerViewHeight) {
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    maxRecyclerViewHeight
                )
                binding.recyclerView.layoutParams = lp
            }

            // UNSPECIFIED becomes AT_MOST the usable height; EXACTLY and AT_MOST keep their mode
            // but are capped, e.g. EXACTLY 2000 with usable 1800 becomes EXACTLY 1800.
            when (specMode) {
                MeasureSpec.EXACTLY -> {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        Math.min(specSize, baseActivity.usableHeight),
                        MeasureSpec.EXACTLY
                    )
                }
                MeasureSpec.UNSPECIFIED -> {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        baseActivity.usableHeight,
                        MeasureSpec.AT_MOST
                    )
                }
                MeasureSpec.AT_MOST -> {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        Math.min(specSize, baseActivity.usableHeight),
                        MeasureSpec.AT_MOST
                    )
                }
            }

            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        }
        // The parent measure always runs, and when an activity was found it receives the clamped
        // spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
