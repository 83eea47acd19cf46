package app.externalcard.ui

import android.view.View
import app.task3.PostRunnable
import cardform.events.CloseAction
import cardform.events.ResetAction

/**
 * The external card sheet's click steps, one per [kind]: 0 the CVV end icon, which shows the CVV
 * tooltip (PostRunnable 26 lays out and shows the tooltip popup at its anchor, the end icon); 1 the
 * card end icon (the scan icon), which asks the view model for a card scan (it answers ResetAction
 * with ScanCardAction, as for the scan-failed alert's retry button); 2 the sheet's close control and
 * the flow's finish request (DispatchingCallback 9 posts it), which close the sheet as onCancel does.
 */
class ExternalCardAction(private val fragment: ExternalCardFragment, private val kind: Int) :
    View.OnClickListener, () -> Unit {

    override fun onClick(view: View?) = invoke()

    override fun invoke() {
        when (kind) {
            0 -> fragment.cvvTooltipPopup?.let { PostRunnable(it, 26).run() }
            1 -> fragment.viewModel.handleIntent(ResetAction)
            else -> fragment.viewModel.handleIntent(CloseAction)
        }
    }
}
