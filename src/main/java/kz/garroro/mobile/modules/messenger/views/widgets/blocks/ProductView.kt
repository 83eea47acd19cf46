/*
 * Shows one product through a data-bound layout. The root width and the first child's size are
 * derived from a base width that depends on screen density. setData sizes the views, binds the
 * product and an ItemAct, stores the delegate and reports a view event. Clicks come back through
 * ItemAct to the stored delegate.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import kz.garroro.mobile.databinding.MessengerPartProductViewBinding
import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData
import kz.garroro.mobile.view.Metrics

class ProductView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = MessengerPartProductViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The base is 238 dp on hdpi and 270 dp otherwise. If it comes to 540 px, the holder is 297 px
     * wide and the child is 237 px wide (0.44 × 540 = 237.6, truncated) and 144 px tall (0.61 ×
     * 237 = 144.57).
     */
    private val displayWidth by lazy {
        val width = when (Metrics.displayDensityName) {
            "hdpi" -> 238
            else -> 270
        }
        Metrics.DP.toPx(width)
    }
    private val viewHolderWidth by lazy { (0.55 * displayWidth).toInt() }
    private val imageWidth by lazy { (0.44 * displayWidth).toInt() }
    private val imageHeight by lazy { (0.61 * imageWidth).toInt() }

    private var delegate: Delegate? = null

    init {
        gravity = Gravity.CENTER
        setPadding(0, Metrics.DP.toPx(16), 0, 0)
    }

    fun setData(data: ProductData, act: Delegate) {
        setMeasure()
        binding.obj = data
        binding.act = ItemAct()
        delegate = act
        // The delegate is stored before reporting, so every setData call sends one viewed event to
        // the new delegate.
        delegate?.onProductViewed(ProductAnalyticsData(data.id))
    }

    private fun setMeasure() {
        binding.root.apply {
            val lp = layoutParams.apply { width = viewHolderWidth }
            layoutParams = lp
        }

        // Fails with a ClassCastException unless the inflated root is a ConstraintLayout.
        val child = ((binding.root as ConstraintLayout).getChildAt(0))
        child.apply {
            val lp = layoutParams.apply {
                width = imageWidth
                height = imageHeight
            }
            layoutParams = lp
        }
    }

    inner class ItemAct : ProductAct {
        override fun onClick(data: ProductData) {
            delegate?.onProductClicked(data.targetUrl, ProductAnalyticsData(data.id))
        }
    }

    interface Delegate {
        fun onProductClicked(actionUrl: String?, analyticsData: ProductAnalyticsData)
        fun onProductViewed(analyticsData: ProductAnalyticsData)
    }
}
