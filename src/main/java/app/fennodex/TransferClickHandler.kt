/*
 * Click listener for the SMS confirmation screen whose constructor type picks the action: 0 pops
 * the back stack, and any other value starts confirmation through the fragment's view model.
 */
package app.fennodex

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import transferevents.ConfirmClickedEvent
import app.international.ui.ConfirmActionType as ConfirmMethod

class TransferClickHandler(val fragment: SmsConfirmFragment, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Back button: pops the parent fragment manager's back stack.
                fragment.parentFragmentManager.popBackStack()
            }
            else -> {
                val viewModel = fragment.viewModel
                val analyticsData = fragment.transferFlow?.transferAnalyticsData
                val confirmMethod = viewModel.getTransactionData()?.confirmActionData?.type
                // An SMS confirm method tracks a confirm-click event and requests an SMS for the
                // session's phone, which may be null; any other method, a null one included,
                // confirms directly.
                if (confirmMethod == ConfirmMethod.SMS) {
                    val phone = viewModel.session.smsInfo?.phoneNumber
                    viewModel.analytics.track(ConfirmClickedEvent(analyticsData))
                    viewModel.viewModelScope.launch(block = RequestSmsCoroutine(viewModel, phone, null))
                } else {
                    viewModel.viewModelScope.launch(block = ConfirmTransferCoroutine(viewModel, analyticsData, null))
                }
            }
        }
    }
}
