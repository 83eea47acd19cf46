/*
 * Shows a PIN entry dialog, signs in through the entrance gateway with a typed or biometric PIN,
 * and reports the outcome to the entrance flow. Keypad and fingerprint input both go through
 * submitPinCode, which runs signIn on the activity's async runner and lets onSignInResult wrap a
 * non-null result as PinCheckResult or PinCheckWithOffers. The typing state's signature is sent
 * with each request and kept across recreation through the saved-state bundle. View model streams
 * drive the loading dialog, the PIN row's error display and extra flow events. The biometric
 * prompt starts in onResume and is cancelled in onStop and onDestroyView.
 */
package app.entrance.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.R
import auth.AnalyticsEvent
import analytics9.AnalyticsEventImpl
import analytics9.AuthMethod
import auth.credential.SignInRequest
import auth.AuthSession as SignInResult
import app.auth.session.FingerprintAuthHelper
import app.auth6.AuthType
import app.entrance.config.EntranceConfig
import app.entrance.viewmodel.EntranceViewModel
import app.entrance.handlers.PasswordCheckEvent
import kz.garroro.mobile.entrance.internal.v2.viewmodel.EntranceViewModelFactory
import app.flow.base.FlowDelegate
import app.webconfig.AnalyticsHelper
import app.pincode.dialog.BackPressDialog
import pincode.PinCodeArgs
import app.ui.binding2.PinCodeBinding
import app.ui.dialogs.LoadingDialog
import extensions.hide
import extensions.show
import dialog.BaseDialog
import entrance2.EntranceComponentHolder
import kotlinx.coroutines.launch
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.mobile.entrance.internal.v2.error.AsyncExceptionV2
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow

class PinCodeFragment : BaseDialog() {

    /**
     * Set in onCreateView; every read uses a safe call because it is null before the view exists.
     */
    private var binding: PinCodeBinding? = null
    /**
     * Must be assigned before the loading stream first emits, since the collector in onCreateView
     * calls show or hide on it.
     */
    internal lateinit var dialogHelper: LoadingDialog

    // Keeps the typing signature and click timings across recreation
    internal val typingState = TypingState().apply { history = "" }

    /**
     * The type allows null and the uses below guard it with safe calls, so a missing flow skips
     * sign-in, logging and callbacks.
     */
    override val flow: EntranceFlow? by FlowDelegate(EntranceFlow::class.java)

    /**
     * Built lazily with a factory that receives the possibly null flow; it supplies the loading,
     * errors and events streams collected in onCreateView.
     */
    val viewModel: EntranceViewModel by viewModels { EntranceViewModelFactory(flow) }

    @JvmField
    val pinCodeLength: Int

    /**
     * PIN length comes first from the stored PIN kind, then from the auth mini app's mode (the order
     * PinCodeBaseFragment.pinCodeType reads them in), and falls back to 4 when neither exists.
     */
    init {
        val configOpt = AnalyticsHelper.pinCodeType
        if (configOpt != null) {
            pinCodeLength = configOpt.pinLength
        } else {
            // When the stored PIN kind is null but the mini app mode reports a length of 6, the
            // row gets 6; if getAuthMiniApp() returns null, the default applies.
            val appSettings = EntranceComponentHolder.getComponent().getAuthMiniApp()?.mode
            if (appSettings != null) {
                pinCodeLength = appSettings.pinLength
            } else {
                // Default PIN length when no settings are available
                pinCodeLength = 4
            }
        }
    }

    /**
     * Exceptions from resolveAuth are not caught here and propagate into the runAsync block in
     * submitPinCode.
     */
    @Throws(AsyncExceptionV2::class)
    private suspend fun signIn(pinCode: String, authMethod: AuthMethod, signature: String): SignInResult? {
        // Returns null without a request when the flow, login or gateway is absent; callers
        // treat null as nothing to report.
        val sessionId = flow?.entranceController?.login ?: return null
        val entranceGateway = flow?.entranceGateway ?: return null
        // Unlike the login, a null user id hash does not abort the call and goes into the request
        // as null.
        val deviceId = flow?.entranceController?.userIdHash
        val request = SignInRequest(sessionId, deviceId, AuthType.fromAnalyticsAuthMethod(authMethod), pinCode)
        // Missing controller headers fall back to an empty map rather than skipping the request.
        val headers = flow?.entranceController?.getHeaders() ?: emptyMap()
        // The typing signature travels as a separate argument, outside the SignInRequest.
        return entranceGateway.resolveAuth(request, headers, signature)
    }

    /**
     * An empty offers list gives PinCheckResult; a result with, say, two offers gives
     * PinCheckWithOffers holding the entered PIN and both offers.
     */
    private fun onSignInResult(result: SignInResult, pinCode: String, authMethod: AuthMethod) {
        val authOffers = result.authOffers
        val userInfo = result.userInfo
        if (authOffers.isEmpty()) {
            flow?.onPinCodeCheck(PinCheckResult(userInfo, result.sessionId, authMethod))
        } else {
            flow?.onPinCodeCheck(PinCheckWithOffers(pinCode, userInfo, result.sessionId, authMethod, authOffers))
        }
    }

    /**
     * Records the method on the controller before the request, so it stays set even when sign-in
     * fails or returns null.
     */
    fun submitPinCode(pinCode: String, authMethod: AuthMethod) {
        flow?.entranceController?.authMethod = authMethod
        // A host activity that is not a FlowActivity makes the cast yield null, and nothing is
        // submitted.
        val activity = requireActivity() as? FlowActivity
        activity?.runAsync {
            val result = signIn(pinCode, authMethod, typingState.history as String)
            // A null result, whether from a missing flow, login or gateway or from the gateway
            // itself, reports nothing to the flow.
            if (result != null) {
                onSignInResult(result, pinCode, authMethod)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, 2132017817)
        // On recreation, reads back the three typing values written in onSaveInstanceState under
        // the same keys.
        savedInstanceState?.let { bundle ->
            val signature = bundle.getString("TYPING_SIGNATURE") ?: typingState.history as String
            typingState.history = signature

            // getLong returns 0 for a missing key, so an absent value sets count to 0.
            val lastClickTime = bundle.getLong("LAST_CLICK_TIME")
            typingState.count = lastClickTime

            val initialTime = bundle.getLong("INITIAL_TIME")
            // onCreateView overwrites this with the current time whenever the view is created.
            typingState.initialTime = initialTime
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val theme = theme
        return BackPressDialog(this, context, theme, 7)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Throws ClassCastException if args is not PinCodeArgs; only showFingerprint is read from
        // it.
        val param = args as PinCodeArgs

        val pinCodeBinding: PinCodeBinding =
            DataBindingUtil.inflate(inflater, R.layout.mobile_entrance_app_layout_pin_code, container, false)
        pinCodeBinding.setHasError(EntranceConfig.isTerminalMode)
        binding = pinCodeBinding

        // Logged each time the view is created, so recreating the view logs ENTER_PIN again.
        flow?.entranceAnalyticsLogger?.logEvent(AnalyticsEventImpl(AnalyticsEvent.ENTER_PIN, null, null))

        // A kid user in terminal mode gets no icon, and so no icon click path to
        // PinCodeCheckRequested.
        if (flow?.isKidUser == true && EntranceConfig.isTerminalMode) {
            binding?.icon?.visibility = View.GONE
        }

        // Cancelling the dialog sends the same PinCodeCheckRequested action as an icon click.
        setCancelCallback {
            flow?.onPinCodeCheck(PinCodeCheckRequested.INSTANCE)
        }

        binding?.let { pinBinding ->
            val pinCodeRow = pinBinding.pinCodeCharCreateView
            pinCodeRow.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                // Zeroes the left, top and right margins and sets a 15-pixel bottom margin;
                // reassigning the params applies the change.
                params.setMargins(0, 0, 0, 15)
                this.layoutParams = params
                tag = "pinCodeRow"
                setPinCodeLength(this@PinCodeFragment.pinCodeLength)
            }

            val hintId = if (flow?.entranceController?.isAccessCodeLogin == true && EntranceConfig.isTerminalMode) {
                R.string.mobile_entrance_app_universal_enter_pass_something
            } else {
                R.string.mobile_entrance_app_universal_enter_pass
            }
            pinBinding.hintText.text = getString(hintId)
            pinBinding.pinChangeUser.visibility = View.VISIBLE

            // Same condition as the hint choice, so the forgot-code link appears only alongside
            // the access-code hint.
            val entranceVisibilityChecker =
                flow?.entranceController?.isAccessCodeLogin == true && EntranceConfig.isTerminalMode
            if (entranceVisibilityChecker) {
                pinBinding.forgotAccessCode.show()
            }

            // A profile name, or the default one, swaps the hint for the description text; when
            // both are null the hint stays.
            val profileName = EntranceConfig.profileName ?: EntranceConfig.defaultProfileName
            if (profileName != null) {
                pinBinding.profileName.show()
                pinBinding.profileName.text = profileName
                binding?.hintText?.hide()
                binding?.descriptionText?.show()
            }

            // INVISIBLE rather than GONE keeps the fingerprint key's space in the keyboard layout.
            val fingerprintVisibility = if (param.showFingerprint) View.VISIBLE else View.INVISIBLE
            pinBinding.keyboard.apply {
                setVisibleFingerprint(fingerprintVisibility)
                setTarget(pinCodeRow)
            }

            pinBinding.icon.setOnClickListener {
                flow?.onPinCodeCheck(PinCodeCheckRequested.INSTANCE)
            }
        }

        binding?.pinCodeCharCreateView?.setListener { pinCode ->
            submitPinCode(pinCode, AuthMethod.PIN)
        }

        // The compiled listener's action 1: the switch-user alert, whose Yes detaches the device.
        binding?.pinChangeUser?.setOnClickListener(EntranceClickListener(this, 1))

        binding?.forgotAccessCode?.setOnClickListener {
            flow?.onPasswordCheck(PasswordCheckEvent.INSTANCE)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loading.collect { loading ->
                if (loading) dialogHelper.show() else dialogHelper.hide()
            }
        }

        // Runs only while resumed; each error marks the PIN row as wrong without looking at the
        // error itself.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.errors.collect {
                binding?.pinCodeCharCreateView?.showError()
            }
        }

        // Runs in the fragment's scope rather than the view's; each event goes to the flow
        // unchanged.
        lifecycleScope.launchWhenCreated {
            viewModel.events.collect { event ->
                flow?.onPinCodeCheck(event)
            }
        }

        // Starts the typing timer after any value restored in onCreate, so the timer always counts
        // from view creation.
        typingState.initialTime = System.currentTimeMillis()

        return binding?.root
    }

    override fun onDestroyView() {
        val activity2 = this.flow
        // Cancels the biometric prompt only when an interactor exists, matching the check in
        // onResume and onStop.
        if (activity2?.biometricInteractor != null) {
            FingerprintAuthHelper.cancelBiometricPrompt()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val activity2 = this.flow
        if (activity2 != null) {
            val biometricInteractor = activity2.biometricInteractor
            if (biometricInteractor != null) {
                // Each resume starts fingerprint auth; the returned PIN takes the same submit path
                // as typed input, tagged BIOMETRICS.
                biometricInteractor.startFingerprintAuth(this) { pinCode ->
                    submitPinCode(pinCode, AuthMethod.BIOMETRICS)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the same three keys that onCreate reads back, keeping the signature across
        // recreation.
        outState.putString("TYPING_SIGNATURE", typingState.history as String)
        outState.putLong("LAST_CLICK_TIME", typingState.count)
        outState.putLong("INITIAL_TIME", typingState.initialTime)
    }

    override fun onStop() {
        super.onStop()
        val activity2 = this.flow
        // Cancelled on every stop; the next onResume starts a new prompt.
        if (activity2?.biometricInteractor != null) {
            FingerprintAuthHelper.cancelBiometricPrompt()
        }
    }
}
