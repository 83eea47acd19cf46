/*
 * Drives a pin-code dialog whose pin type comes from the Koin scope, and that type sets the title,
 * the window style, the icon and the window animation. A submitted pin is stored on the flow
 * controller as `credentialsKey`, and then the input is hidden. When `onPinError` receives a
 * repeated pin, it compares that pin with the one saved in the controller's settings. If they
 * match, the pin is saved and the result goes to the subclass's `onPinVerified`; if not, the
 * second row is cleared. A failed save goes through `showPinSetError`, which logs the error and
 * shows an alert.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.security.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import actions.model.AsyncError
import actions.model.Result
import app.callback.ErrorLogger
import app.flow.base.FlowDelegate
import app.kid.AlertDialogBuilder
import app.pincode.PinCodeBaseFragment
import org.koin.android.ext.android.getKoinScope
import core.PinCodeType
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow

abstract class BasePinCodeDialog : PinCodeBaseFragment() {

    final override val flow: ElveRaFlow? by FlowDelegate(ElveRaFlow::class.java)

    final override fun getTitle(): String {
        return titleText
    }

    /**
     * Resolved from the Koin scope when the fragment is constructed; assigning it again after
     * `getTitle` has first run does not change the title, because `titleText` is lazy.
     */
    final override var pinCodeType: PinCodeType = this.getKoinScope().get()

    /**
     * Built on first access and then cached, so the title reflects whatever `pinCodeType` held at
     * that moment.
     */
    private val titleText by lazy {
        when (pinCodeType) {
            PinCodeType.PIN_CODE_RESET_CODE -> getString(R.string.enter_new_pin_code_title)
            PinCodeType.REQUEST_AUTHORIZATION_ESIA -> getString(R.string.request_authorization_screen_title)
            PinCodeType.VERIFICATION_CODE -> getString(R.string.verification_code_page_title)
            PinCodeType.OVERLAY_ACCESSIBILITY -> getString(R.string.pinCodeConfirmTitle)
            else -> getString(R.string.enter_current_pin_code_title)
        }
    }

    /**
     * Only receives the result of `savePinCode`, which runs when the repeated pin equals the saved
     * one and the flow has a controller.
     */
    abstract fun onPinVerified(pinVerifyResult: Result<Unit>)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs after `super.onCreateView`, so `binding` is already available for the icon swap.
        if (isResetFlow()) {
            binding?.icon?.setImageResource(R.drawable.ic_edit)
        }
        // Runs each time the view is created.
        initActions()
        return view
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isResetFlow()) {
            // Only reset flows change the window animation; other flows keep the dialog's own
            // animations.
            dialog?.window?.attributes?.windowAnimations = R.style.PinCodeWindowAnimation
        }
    }

    final override fun onPinSubmitted(pinCode: String) {
        // With no flow or controller the pin is dropped, but the input is still hidden.
        flow?.controller?.credentialsKey = pinCode
        hidePinInput()
    }

    override fun onPinError(pinCode: String) {
        val savedPinCode = flow?.controller?.settings?.pinCode
        // The repeated pin code must match the one entered first
        if (savedPinCode == pinCode) {
            // The save is launched through the host activity; with no activity attached, nothing
            // is saved and `onPinVerified` is not called.
            baseActivity?.launch {
                flow?.controller?.savePinCode(pinCode)?.let(::onPinVerified)
            }
        } else {
            runWithActor { binding?.secondPinRow?.clearPin() }
        }
    }

    final override fun applyStyle() {
        if (isResetFlow()) {
            // Picks the theme by flow: reset flows get the bottom-sheet animation, all others the
            // slide animation.
            setStyle(STYLE_NORMAL, R.style.DsBottomSheetActAnimation)
        } else {
            setStyle(STYLE_NORMAL, R.style.DialogSlideAnimation)
        }
    }

    /**
     * The input is hidden through the actor, and then the second row is cleared so the user can
     * start over. Then the error is logged, and an alert with one proceed button and no click
     * listener is shown.
     */
    fun showPinSetError(error: AsyncError) {
        runWithActor { hidePinInput() }
        binding?.secondPinRow?.clearPin()
        val exception = Exception("Failed to pin code set, message=$error")
        ErrorLogger(BasePinCodeDialog::class).onError(exception)
        val builder = AlertDialogBuilder(error)
        builder.addButton(getString(R.string.default_procceed), null)
        builder.show(actor.getContextOrNull())
    }

}
