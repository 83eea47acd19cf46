/*
 * Turns a submitted pin into new credentials for the change-credentials flow and styles the pin
 * screen for either the normal or the reset case. The isResetFlow check picks the dialog theme,
 * window animation, icon and title, so it must return the same answer throughout the fragment's
 * life. A submitted pin goes straight to the flow's controller and the input is hidden. Event
 * collectors call showError when a later result fails and use loadingDialog to show progress.
 */
package app.changecredentials

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.flow.base.FlowDelegate
import app.kid.AlertDialogBuilder
import app.pincode.PinCodeBaseFragment
import app.ui.dialogs.LoadingDialog
import app.webconfig.AnalyticsHelper
import app.webconfig.DateFormatStyle
import actions.model.AsyncError
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow

abstract class BaseChangeCredentialsFragment : PinCodeBaseFragment() {

    override val flow: ChangeCredentialsFlow? by FlowDelegate(ChangeCredentialsFlow::class.java)

    /** The progress dialog the event collectors show while a check runs, and close on its result. */
    var loadingDialog: LoadingDialog? = null

    /**
     * Falls back to SHORT when AnalyticsHelper has no pin code type stored; it is read once, when
     * the fragment is constructed.
     */
    final override var pinCodeType: DateFormatStyle = AnalyticsHelper.pinCodeType ?: DateFormatStyle.SHORT

    /**
     * Lazy, so the reset check runs on the first getTitle call and later calls reuse that string.
     */
    private val titleText: String by lazy {
        getString(if (isResetFlow()) R.string.change_credentials_set_title_reset else R.string.change_credentials_set_title)
    }
    final override fun getTitle(): String = titleText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The icon swap and initActions run after the base class has inflated the view, because
        // the binding they use exists only then.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            if (isResetFlow()) {
                binding?.icon?.setImageResource(R.drawable.ic_reset_password)
            }
            initActions()
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isResetFlow()) {
            // The dialog or its window can be null, in which case the reverse animation is just
            // not applied.
            dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimationReverse
        }
    }

    final override fun onPinSubmitted(pinCode: String) {
        // With no flow or controller the pin is dropped, yet the input is still hidden.
        flow?.controller?.setCredentials(pinCode)
        hidePinInput()
    }

    final override fun applyStyle() {
        if (isResetFlow()) {
            // STYLE_NORMAL is used in both branches; only the theme differs, reverse for reset.
            setStyle(DialogFragment.STYLE_NORMAL, R.style.PinCodeDialogReverse)
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.PinCodeDialog)
        }
    }

    fun showError(asyncError: AsyncError) {
        // The pin input is shown again so the user can retry, and the second row is cleared before
        // the alert appears.
        runWithActor {
            showPinInput()
        }
        binding?.secondPinRow?.clearPin()
        logger.onError(Exception("Failed to pin code set, message=$asyncError"))
        with(AlertDialogBuilder(asyncError)) {
            // The button has a null action, so it only closes the alert.
            setButton(getString(R.string.error_dialog_button), null)
            show(actor.getContextOrNull())
        }
    }
}
