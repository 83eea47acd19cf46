/*
 * Vertical group that stays hidden until its first child arrives, so an empty block takes no
 * space, and a 25dp bottom margin spaces it from the next block.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.view.Metrics

class BlockView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = Metrics.DP.toPx(25)
        }
        visibility = GONE
    }

    fun addChild(child: View) {
        visibility = VISIBLE
        addView(child)
    }

    /**
     * Adds a full-width divider without changing visibility, so a block holding only separators
     * stays hidden.
     */
    fun addSeparator() {
        addView(View(context).apply {
            val height = resources.getDimension(R.dimen.divider_height).toInt()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            setBackgroundColor(ContextCompat.getColor(context, R.color.dividerColor))
        })
    }
}
