/*
 * Handles taps on the domestic transfer form, with actionType choosing the action. Case 0
 * dispatches the flow's transfer analytics data, or null when there is no flow. Cases 1, 2, 4 and
 * 5 all dispatch CardScanInvoked. Case 3 opens the CVV explanation popup anchored to the tapped
 * view, and any other value dispatches FeeDetailInvoked.
 */
package app.lambda2

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import app.util.compose.computePopupPosition
import app.currency3.TransferAnalyticsData
import app.events2.CardScanInvoked
import app.events2.FeeDetailInvoked
import app.events2.ParamsHolder

class TransferFormClickListener(
    val fragment: DomesticTransferFragment,
    val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // This serves as the null fallback when the fragment has no flow or the flow has no
        // transfer analytics data.
        val currency3: TransferAnalyticsData? = null
        // One CardScanInvoked instance is shared by the four card-scan cases, so all of them reach
        // the view model as the same event.
        val event = CardScanInvoked.INSTANCE
        when (actionType) {
            0 -> {
                DomesticTransferFragment.Companion
                fragment.viewModel
                    .dispatch(ParamsHolder(fragment.flow?.transferAnalyticsData ?: currency3))
                return
            }
            1 -> {
                DomesticTransferFragment.Companion
                fragment.viewModel.dispatch(event)
                return
            }
            2 -> {
                DomesticTransferFragment.Companion
                fragment.viewModel.dispatch(event)
                return
            }
            // The popup opens only when the binding and its scroll view both exist. It also needs
            // a non-null clicked view, because the view is dereferenced with !! to compute the
            // screen position.
            3 -> {
                var binding = fragment.binding
                if(binding != null) {
                    var nestedScrollView: NestedScrollView? = binding.scrollView as NestedScrollView?
                    if(nestedScrollView != null) {
                        // The position is computed from the tapped view inside the scroll view and
                        // the activity. It is passed to the dialog in its arguments so the popup
                        // can be placed there.
                        val viewScreenPosition = computePopupPosition(view!!, nestedScrollView, fragment.baseActivity)
                        var cvvExplainDialog = CvvExplainDialog()
                        val bundle = Bundle()
                        bundle.putParcelable("kz.garroro.mobile.CvvExplainPopupMenuDialog#ViewScreenPosition", viewScreenPosition)
                        bundle.putString("kz.garroro.mobile.CvvExplainPopupMenuDialog#PresentMode", null)
                        cvvExplainDialog.arguments = bundle
                        fragment.pushDialogForResult(cvvExplainDialog)
                    }
                }
                return
            }
            4 -> {
                DomesticTransferFragment.Companion
                fragment.viewModel.dispatch(event)
                return
            }
            5 -> {
                DomesticTransferFragment.Companion
                fragment.viewModel.dispatch(event)
                return
            }
            else -> {
                DomesticTransferFragment.Companion
                fragment.viewModel.dispatch(FeeDetailInvoked.INSTANCE)
                return
            }
        }
    }
}
