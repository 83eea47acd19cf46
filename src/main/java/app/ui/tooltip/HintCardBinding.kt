package app.ui.tooltip

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.button.DsButton

/**
 * Views of the hint card that HintDialogFragment shows under or above the highlighted view, as
 * TooltipLayoutListener finds them (layout 2131558715), in the order of their ids: the dismiss
 * button, the arrow under the card (shown when the card sits above the highlight), the arrow over
 * the card (shown when it sits below), the subtitle and the title. HintDialogFragment dismisses
 * itself from [button]. Inferred, not given: which of the two arrows and of the two texts comes
 * first (the reads name them only by made-up fields). Id 2131364083 is a description text in
 * NumericFieldView and PatternAdapter; the arrows' order only fits ids given in name order.
 */
class HintCardBinding(
    private val rootView: LinearLayout,
    @JvmField val button: DsButton,
    @JvmField val arrowBottom: AppCompatImageView,
    @JvmField val arrowTop: AppCompatImageView,
    @JvmField val subtitle: DsTextView,
    @JvmField val title: DsTextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
