/*
 * Inflates the account-select layout, with its recycler and cancel text, into a FrameLayout and
 * caps its height at the hosting activity's visible screen height. onMeasure finds the activity
 * through the context, shrinks the recycler's layout params when its last measured height is too
 * tall, and clamps the incoming height spec before FrameLayout measures.
 */
package app.ui.widgets

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.context.ContextUtils
import app.executors.ViewVisibility
import kz.garroro.mobile.databinding.AccountSelectLayoutBinding

class RecyclerCancelView(context: Context) : FrameLayout(context, null, 0) {
    val recyclerView: RecyclerView
    val cancelTextView: TextView

    init {
        val viewBinding = AccountSelectLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        recyclerView = viewBinding.recyclerView
        cancelTextView = viewBinding.cancelTextView
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val context = getContext()
        // An Activity is needed to read the visible screen height; when none is found, the method
        // returns at once.
        val activity = if (context is ContextWrapper) ContextUtils.findActivity(context) else null
        if (activity == null) {
            return
        }

        val recyclerViewHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        val recyclerViewHeightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val paddingVertical = activity.resources.getDimension(R.dimen.padding_vertical).toInt()
        // Maximum recycler height: visible height minus vertical padding. With 1800 and 48, that
        // is 1752.
        val newRecyclerViewHeight = ViewVisibility.getVisibleScreenHeight(activity) - paddingVertical
        // Uses the height from the previous pass, so the first pass, at 0, leaves the params
        // unchanged. A recycler measured at 2000 gets a height of 1752.
        if (recyclerView.measuredHeight > newRecyclerViewHeight) {
            recyclerView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                newRecyclerViewHeight
            )
        }
        val expectedHeight: Int
        // AT_MOST and EXACTLY keep their mode but are clamped to the visible height: EXACTLY 2200
        // with 1800 visible becomes EXACTLY 1800. UNSPECIFIED becomes AT_MOST of the visible
        // height.
        when (recyclerViewHeightMode) {
            View.MeasureSpec.AT_MOST -> {
                expectedHeight = View.MeasureSpec.makeMeasureSpec(
                    Math.min(recyclerViewHeight, ViewVisibility.getVisibleScreenHeight(activity)),
                    View.MeasureSpec.AT_MOST
                )
            }
            View.MeasureSpec.EXACTLY -> {
                expectedHeight = View.MeasureSpec.makeMeasureSpec(
                    Math.min(recyclerViewHeight, ViewVisibility.getVisibleScreenHeight(activity)),
                    View.MeasureSpec.EXACTLY
                )
            }
            View.MeasureSpec.UNSPECIFIED -> {
                expectedHeight = View.MeasureSpec.makeMeasureSpec(
                    ViewVisibility.getVisibleScreenHeight(activity),
                    View.MeasureSpec.AT_MOST
                )
            }
            else -> {
                expectedHeight = heightMeasureSpec
            }
        }

        setMeasuredDimension(widthMeasureSpec, expectedHeight)

        // FrameLayout measures the children against the clamped spec and sets the final measured
        // size, replacing the dimension set just before.
        super.onMeasure(widthMeasureSpec, expectedHeight)
    }
}
