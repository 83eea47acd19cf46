/*
 * PIN variant of the same check: on top of PinCodeBaseFragment it sends the entered PIN as an
 * AuthType.PIN_CODE request and, on success, reports a PinCodeRetry result to the flow. The
 * fingerprint prompt starts on every resume and is cancelled on stop. Async errors are collected
 * while resumed. On failure the PIN row is cleared and the exception goes to the flow.
 */
package password.pdc

import app.security2.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.auth.session.EntranceSession
import app.auth.session.FingerprintAuthHelper
import app.lambda.KeyringManager
import app.auth6.AuthType
import app.flow.base.FlowDelegate
import app.flow.collectors.EventCollector
import app.network3.ComponentHolder
import app.pincode.PinCodeBaseFragment
import app.user.session.UserSession
import auth.requests.AuthCheckRequestData
import auth.requests.AuthPathRequest
import app.blackscreen.SwitchedTask as FragmentActions
import entrance2.EntranceComponentHolder
import logging.wrapClassOf
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import kz.garroro.mobile.entrance.personaldatachange.ui.PdcFlowV2
import pdcresult.PinCodeRetry as ChangePhonePincodeCheck
import settings.EntranceSettings

/**
 * Фрагмент для проверки пинкода при смене номера телефона
 */
internal class PinCodeFragment : PinCodeBaseFragment() {
    private val flowDelegate = FlowDelegate(PdcFlowV2::class.java)

    /**
     * The title is computed once, on the first getTitle call, and then cached.
     */
    private val screenTitle = lazy(FragmentActions(this, 14))

    override val flow: PdcFlowV2?
        get() = flowDelegate.get(this)

    override fun getTitle(): String {
        // The cast throws if the lazy value is not a String.
        return screenTitle.value as String
    }

    override fun isResetFlow(): Boolean {
        // settings.EntranceSettings stands nowhere; which AnalyticsHelper flag isEnabled is (isResetFlow
        // as the sibling PIN screens return, or isPinCodeEnabled/isWebScenarioEnabled by name) is open.
        return EntranceSettings.isEnabled
    }

    /**
     * Cancelling logs a back-pressed event only when an analytics logger exists, then goes back
     * through the flow.
     */
    override fun onPinCancelled() {
        flow?.entranceAnalyticsLogger?.let {
            it.logEvent(AnalyticsEvent(PdcEvents.backPressed, 7))
        }
        flow?.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            // launchWhenResumed pauses collection while the view is not resumed, and the view
            // lifecycle scope ends it when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                flow?.asyncErrorStateFlow?.collect(
                    EventCollector(this@PinCodeFragment, 4)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Fingerprint auth restarts on each resume, and success goes to
        // onBiometricSuccessCallback.
        flow?.biometricInteractor?.startFingerprintAuth(this, ::onBiometricSuccessCallback)
    }

    override fun onStop() {
        super.onStop()
        // The prompt is cancelled only when an interactor exists, mirroring the start in onResume.
        if (flow?.biometricInteractor != null) {
            FingerprintAuthHelper.cancelBiometricPrompt()
        }
    }

    /**
     * Left empty because entered PINs go through onPinSubmitted instead.
     */
    override fun onPinError(pinCode: String) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fingerprint key shows only if an entrance controller exists and the session has a
        // PIN. INVISIBLE keeps its layout space, unlike GONE.
        val hasPin = flow?.entranceController != null && EntranceSession.hasPinCode()
        binding?.keyboard?.setVisibleFingerprint(if (hasPin) View.VISIBLE else View.INVISIBLE)

        // The row's listener is DelegateWrapper's PIN row role (full PIN to onPinSubmitted, biometric prompt on show).
        binding?.secondPinRow?.listener = DelegateWrapper(this)

    }

    public override fun onPinSubmitted(pinCode: String) {
        // The request carries the same fields as the password screen, with only the auth type and
        // value differing.
        val authRequest = AuthCheckRequestData(
            installId = ComponentHolder.instance().installId,
            userIdHash = (EntranceComponentHolder.component.appSettings as UserSession).getUserIdHash(),
            authType = AuthType.PIN_CODE,
            authValue = pinCode
        )
        baseActivity?.launch {
            try {
                // No exception means the PIN was accepted.
                AuthPathRequest(EntranceComponentHolder.component.awsManager as KeyringManager, 0).execute(authRequest)
                flow?.let {
                    arguments?.getString("kz.garroro.mobile.settings.ChangePhonePincodeCheckDialog#url ")
                    it.onChangePhoneNumberPincodeCheck(ChangePhonePincodeCheck())
                }
            } catch (exception: AsyncExceptionV2) {
                // Only the exception's message is logged, wrapped in a new Exception.
                wrapClassOf(this@PinCodeFragment).onError(Exception("Failed to check pin code: message=${exception.message}"))
                // The error text is reset and the row emptied so a new PIN can be typed before the
                // flow handles the exception.
                setErrorText(null)
                binding?.secondPinRow?.clearPin()
                flow?.processException(exception)
            }
        }
    }

    /**
     * Empty companion object with no members.
     */
    companion object
}
