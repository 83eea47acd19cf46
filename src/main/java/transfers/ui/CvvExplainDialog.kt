/*
 * Shows a transparently styled dialog that places an info row relative to a screen position passed
 * in its arguments and reports cancellation as a Unit result. onCreate sets the style, and
 * onCreateView registers the cancel callback, inflates the layout and repositions the row with a
 * ConstraintSet.
 */
package transfers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import app.binding2.HeaderBinding
import app.callbacks.ClickHandler3
import util.dpToPx
import kz.garroro.mobile.common.ViewScreenPosition
import dialog.ResultDialog

class CvvExplainDialog  : ResultDialog<Unit>() {

lateinit var binding: HeaderBinding

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentDialog)
}

override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // ActionRunner code 0 delivers Unit, so cancelling still completes the result.
    setCancelCallback(ActionRunner(this, 0)::invoke)

    binding = HeaderBinding.inflate(inflater, container, false)

    val screenPosition = arguments?.getParcelable<ViewScreenPosition>("kz.garroro.mobile.CvvExplainPopupMenuDialog#ViewScreenPosition")

    // Without a position argument the top offset is 0.
    val top = screenPosition?.top ?: 0
    val height = resources.getDimension(2131166059).toInt()

    // With top 300 px, a dimension of 48 px and dpToPx(8) of 24 px, the margin is 300 + 24 + 24 =
    // 348 px.
    val titleMargin = (top + height / 2) + dpToPx(8)
    val contentMargin = dpToPx(64)

    val constraintSet = ConstraintSet()
    constraintSet.clone(binding.rootLayout)
    constraintSet.connect(binding.InfoRowView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, contentMargin)
    constraintSet.connect(binding.InfoRowView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, titleMargin)
    constraintSet.applyTo(binding.rootLayout)

    binding.rootLayout.setOnClickListener(ClickHandler3(this, 25))
    return binding.root
}
}
