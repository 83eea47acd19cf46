package userdelete.ui

import androidx.lifecycle.lifecycleScope
import app.analytics.events3.AnalyticsEvent
import app.auth.session.FingerprintAuthHelper
import app.auth.session.EntranceSession
import app.auth6.AuthType
import app.flow.base.FlowDelegate
import app.flow.collectors.EventCollector
import app.pincode.PinCodeBaseFragment
import app.biometric.BiometricSupport
import app.user.session.UserSession
import app.network3.ComponentHolder
import app.webconfig.AnalyticsHelper
import auth.requests.AuthCheckRequestData
import auth.requests.AuthPathRequest
import entrance2.EntranceComponentHolder
import app.lambda.KeyringManager
import logging.wrapClassOf
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import kz.garroro.mobile.entrance.user_delete.ui.UserDeleteFlowV2
import userdelete.result.NoPinCode
import userdelete.result.PinCodeChecked

internal class UserDeletePinCodeFragment : PinCodeBaseFragment() {

    override val flow: UserDeleteFlowV2? by FlowDelegate(UserDeleteFlowV2::class.java)

    /**
     * The title is fixed on first use and does not follow later changes to isResetFlow.
     */
    private val pinCodeTitle: String by lazy {
        if (AnalyticsHelper.isResetFlow) {
            getString(R.string.done_msg)
        } else {
            getString(R.string.ar_code)
        }
    }

    override fun isResetFlow(): Boolean = AnalyticsHelper.isResetFlow

    override fun getTitle(): String = pinCodeTitle

    /**
     * Fingerprint auth starts on every resume and stops on every pause, so the sensor is only in
     * use while this screen is visible.
     */
    override fun onResume() {
        super.onResume()
        flow?.let { flow ->
            if (flow.biometricInteractor != null) {
                flow.biometricInteractor?.startFingerprintAuth(
                    fragment = this,
                    pincodeEnteredCallback = this::onBiometricSuccessCallback,
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        flow?.let { flow ->
            if (flow.biometricInteractor != null) {
                FingerprintAuthHelper.cancelBiometricPrompt()
            }
        }
    }

    override fun onPinCancelled() {
        flow?.entranceAnalyticsLogger?.logEvent(AnalyticsEvent(10))
        flow?.onBackPressed()
    }

    override fun onPinSubmitted(pinCode: String) {
        val authRequest = AuthCheckRequestData(
            installId = ComponentHolder.getComponent().installId,
            userIdHash = (EntranceComponentHolder.get().appSettings as UserSession).getUserIdHash(),
            authType = AuthType.PIN_CODE,
            authValue = pinCode
        )

        flow?.flowActivity?.runWithActor { checkPinCode(authRequest, pinCode) }
    }

    /**
     * Checks [authRequest] on the server and hands the flow [checked] on success: the typed PIN
     * here, the biometric token when PinCodeCheckCoroutine runs it.
     */
    internal suspend fun checkPinCode(authRequest: AuthCheckRequestData, checked: String) {
        try {
            AuthPathRequest(EntranceComponentHolder.get().awsManager as KeyringManager, 0).execute(authRequest)
            flow?.onUserDeletePinCodeCheck(PinCodeChecked(checked))
        } catch (e: AsyncExceptionV2) {
            // Only the exception message is reported, wrapped in a new exception.
            wrapClassOf(this@UserDeletePinCodeFragment).onError(Exception("Failed to check pin code: message=${e.message}"))
            // On a failed check the error is shown, the entered digits are cleared so a new
            // try starts empty, and the exception is still handed to the flow.
            // Chosen: the base fragment's runWithActor(null), the call PinCodeCheckCoroutine's failed check makes at this point.
            runWithActor(null)
            binding?.secondPinRow?.clearPin()
            flow?.processException(e)
        }
    }

    override fun onPinError(pinCode: String) = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // With a controller present and no saved PIN, the step is skipped, reporting NoPinCode
        // through the actor, and no view is returned.
        // Chosen: savedPinCode read as AnalyticsHelper.pinCode, the saved PIN EntranceSession.isPinCodeSaved checks.
        if (flow?.entranceController != null && AnalyticsHelper.pinCode == null) {
            // The task is posted rather than called directly, so the flow switches screens outside
            // view creation.
            actor.postTask { flow?.onUserDeletePinCodeCheck(NoPinCode) }
            return null
        } else {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                flow?.asyncErrorStateFlow?.collect(EventCollector(this@UserDeletePinCodeFragment, 11))
            }
        }



        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fingerprint key needs both a controller and device support; INVISIBLE keeps the
        // key's space so the keyboard layout does not shift.
        val isFingerprintAuthenticationAvailable =
            flow?.entranceController != null && BiometricSupport.isFingerprintReady()
        binding?.keyboard?.setVisibleFingerprint(
            if (isFingerprintAuthenticationAvailable) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        )
        binding?.secondPinRow?.setListener(this::onPinSubmitted)
    }

}
