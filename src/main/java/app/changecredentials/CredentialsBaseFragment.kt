/*
 * PIN entry screen for checking the current credentials, built on PinCodeBaseFragment. A submitted
 * PIN goes to the view model, and cancelling logs an analytics event before going back. One
 * loading dialog is shared by two collectors: view-model events reopen it only for
 * PasswordCheckLoading, and any emission of the flow's async error state closes it. When the
 * controller reports no credentials, no view is returned and the flow is sent back.
 */
package app.changecredentials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.security2.AnalyticsEvent
import app.security2.PasswordCheckLoading
import app.credentials.CredentialsViewModel
import credentialsmodel.CredentialsViewModelFactory
import entrance2.EntranceComponentHolder
import app.webconfig.AnalyticsHelper
import app.flow.base.FlowDelegate
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow
import app.ui.dialogs.LoadingDialog
import app.pincode.PinCodeBaseFragment

class CredentialsBaseFragment : PinCodeBaseFragment() {

    /**
     * Runs on every instance construction, before any lifecycle callback.
     */
    init {
        EntranceComponentHolder.init()
    }

    val viewModel: CredentialsViewModel by viewModels {
        CredentialsViewModelFactory(this)
    }

    override fun onPinCancelled() {
        flow?.entranceAnalyticsLogger?.logEvent(EntranceAnalyticsEvent(ChangeCredentialsScreen.PIN_CODE_CHECK, 1))
        flow?.onBackPressed()
    }

    override val flow: ChangeCredentialsFlow? by FlowDelegate(ChangeCredentialsFlow::class.java)

    var loadingDialog: LoadingDialog? = null

    override fun isResetFlow(): Boolean
        = AnalyticsHelper.isResetFlow

    /**
     * Lazy, so the flag is read once on the first getTitle call; later changes to it do not alter
     * the title.
     */
    private val titleText: String by lazy {
        if (AnalyticsHelper.isResetFlow) getString(2131951765) else getString(2131951764)
    }
    override fun getTitle(): String = titleText

    override fun onPinSubmitted(pinCode: String) {
        viewModel.submitPinCode(pinCode)
    }

    override fun onPinError(pinCode: String) = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Only an explicit false triggers this; a null flow or controller gives null, which is not
        // false, so setup continues. The back navigation is posted as a task instead of running
        // during view creation.
        if (flow?.controller?.hasCredentials() == false) {
            actor.postTask {
                flow?.onBackPressed()
            }
            return null
        }

        // Each event closes the dialog, and only PasswordCheckLoading opens a new one.
        lifecycleScope.launchWhenCreated {
            viewModel.events.collect {
                loadingDialog?.dismiss()
                loadingDialog = null
                if (it is PasswordCheckLoading) {
                    loadingDialog = LoadingDialog(requireContext())
                }
            }
        }

        // Tied to the view lifecycle, and any emission, even null, closes the dialog.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            flow?.asyncErrorStateFlow?.collect {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }

        return view
    }
}
