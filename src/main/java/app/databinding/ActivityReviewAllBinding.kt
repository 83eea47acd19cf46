package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.R
import kz.garroro.mobile.ers.view.ReceiptWidget
import widgets.ReceiptContainer

/**
 * Views of the receipt dialog (layout activity_review_all), as ReceiptDialog inflates them: the
 * [close] and [share] buttons, the receipt [view] and the [contentLayout] that the share click
 * adds a second, full receipt to before exporting it (SwitchClickListener kind 14). The export
 * (PaymentFlowAction kind 9) removes that receipt again from the same layout, which it reads as
 * the [container].
 */
class ActivityReviewAllBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val close: View,
    @JvmField val share: View,
    @JvmField val view: ReceiptWidget,
    @JvmField val contentLayout: ConstraintLayout,
) : ViewBinding, ReceiptContainer {

    override fun getRoot(): ConstraintLayout = rootView

    override val container: ConstraintLayout
        get() = contentLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityReviewAllBinding {
            val root = inflater.inflate(R.layout.activity_review_all, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityReviewAllBinding =
            ActivityReviewAllBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.close),
                view.findViewById(R.id.share),
                view.findViewById(R.id.view),
                view.findViewById(R.id.contentLayout),
            )
    }
}
