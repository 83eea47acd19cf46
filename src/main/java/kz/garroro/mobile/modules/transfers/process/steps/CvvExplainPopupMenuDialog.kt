/*
 * Shows a CVV explanation popup placed relative to a point on screen that the caller supplies.
 * create() stores the ViewScreenPosition in the arguments bundle. onCreateView inflates the layout
 * and then moves the text cloud with setPopupPosition, which reads that position back. Cancelling
 * the dialog and tapping the layout both fire a Unit result.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import kz.garroro.mobile.R
import kz.garroro.mobile.common.ViewScreenPosition
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.databinding.CvvExplainPopupDialogBinding
import kz.garroro.mobile.view.Metrics

class CvvExplainPopupMenuDialog : ResultDialog<Unit>() {

    companion object {

        fun create(viewScreenPosition: ViewScreenPosition): CvvExplainPopupMenuDialog = CvvExplainPopupMenuDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_VIEW_SCREEN_POSITION, viewScreenPosition)
            }
        }

        private const val ARG_VIEW_SCREEN_POSITION = "kz.garroro.mobile.CvvExplainPopupMenuDialog#ViewScreenPosition"
    }

    private lateinit var binding: CvvExplainPopupDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style is set in onCreate, so it is already in place when the dialog and its view are
        // built.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Popup_WithoutBackgroundDim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        setCancelable {
            fireDialogResult(Unit)
        }

        binding = CvvExplainPopupDialogBinding.inflate(inflater, container, false)

        // This needs the binding, so it has to run after inflation and before the root is
        // returned.
        setPopupPosition()

        binding.constraintLayout.setOnClickListener {
            fireDialogResult(Unit)
        }

        return binding.root
    }

    private fun setPopupPosition() {
        val pos: ViewScreenPosition? = arguments?.getParcelable(ARG_VIEW_SCREEN_POSITION)
        // If the argument is missing, the centre falls back to 0 and the cloud is placed relative
        // to the top of the layout.
        val viewY = pos?.center ?: 0
        val tailHeight = resources.getDimension(R.dimen.transfers_subscription_popup_tail_height).toInt()
        // Integer division halves the tail height. For example, a centre of 300 px and a 21 px
        // tail give 300 + 10 + 8dp in px.
        val translationY = viewY + tailHeight / 2 + Metrics.DP.toPx(8)

        val translationX = Metrics.DP.toPx(64)

        // clone copies the current constraints, so only the cloud's start and top margins change
        // when applyTo writes them back.
        ConstraintSet().apply {
            clone(binding.constraintLayout)
            connect(binding.textCloud.id, START, PARENT_ID, START, translationX)
            connect(binding.textCloud.id, TOP, PARENT_ID, TOP, translationY)
            applyTo(binding.constraintLayout)
        }
    }
}
