/*
 * Builds and runs a settings screen. When no user session is active, onAttach sends a FlowEvent
 * through the flow manager. onCreateView inflates the layout and registers result listeners on
 * AppHolder and on childFragmentManager, then collects view model state. While a session is
 * active, it also wires each settings row to the numbered listener objects. It then loads the
 * "settingsMiniapp" config into the flow controller's informerData, which openImagePicker later
 * reads for image sources. onResume hides the bars, sends an analytics event and re-syncs the push
 * toggle, while onDestroy shows the bars again. The binding is cleared in onDestroyView, so code
 * that may run after that reads it through null-safe access.
 */
package kz.garroro.mobile.feature_ds_settings.view

import app.alert.AlertBuilder as AlertDialogBuilder
import analytics.SettingsAnalyticsEvent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.BuildConfigHolder
import auth.SessionChecker
import base.Actor
import base.ActorCallback
import base.ActorFragment
import base.ActorHost
import base.ActivityLauncher
import clicks.PaymentUtils
import alerts.fillErrorAlert
import common.AppHolder
import contract.IntentResultContract
import crop.CropResult
import crop.CropSuccess
import databinding.SettingsBinding
import app.flow.base.FlowDelegate
import environment.AppEnvironment
import features.FeatureFlags
import flowutil.FlowCollector
import imagepicker.MainImagePicker
import informerdata.InformerData
import io.AppError
import kz.garroro.mobile.R
import kz.garroro.mobile.feature_ds_settings.flow.ElveRaFlow
import locale.AnalyticsHolder
import miniapp.FallbackConfigStore
import miniapp.JsonConfigStore
import navigation.KeyClickListener
import prefs.SettingsPrefs
import profileimage.ChooseProfileImageDialog
import app.user.session.UserSession
import settings.ErrorFlowCollector
import settings.FlowEvent
import settings.ImageCropResult
import settings.PinRequestListener
import settings.RequestListenerA
import settings.RequestListenerB
import settings.SettingsCallback
import settings.SettingsViewModel
import settings.ToggleListenerPlaceholder
import settings.ViewModelOwnerProvider
import stateflow.SettingsStateFlow
import unnamed.ToggleListener
import app.coroutines.CoroutineLauncher as DensityUtils

class ElveRaFragment : ActorFragment() {

    /**
     * The flow is nullable, so every use below goes through a null check or safe call and does
     * nothing while it is absent.
     */
    override val flow: ElveRaFlow? by FlowDelegate(ElveRaFlow::class.java)

    /**
     * Built through the ViewModelOwnerProvider factory; its state is collected in onCreateView.
     */
    val viewModel: SettingsViewModel by viewModels(factoryProducer = ViewModelOwnerProvider(this))
    /**
     * Non-null only between onCreateView and onDestroyView; readers take a local copy or use safe
     * calls.
     */
    var binding: SettingsBinding? = null
    var initialized: Boolean = false
    /**
     * Created with the fragment and used only by openNotificationSettings; its result goes to
     * RequestListenerB with code 5.
     */
    private val launcher =

        ActivityLauncher(
            this,
            IntentResultContract(),
            RequestListenerB(this, 5),
        )

        override val title: String
            get() = getString(kz.garroro.mobile.R.string.settings)

        override val statusBarColor: Int = kz.garroro.mobile.R.color.Back_BaseDark

        override val isAppearanceLightStatusBars: Boolean
            get() = false

        override fun onAttach(context: Context) {
            super.onAttach(context)
            if ((BuildConfigHolder.getInstance().session as UserSession).activeSession == null) {
                flow?.flowManager?.execute(
                    FlowEvent
                )
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View? {

            // The superclass result is ignored; the view returned is this fragment's own binding
            // root.
            super.onCreateView(inflater, container, savedInstanceState)
            val binding = SettingsBinding.inflate(inflater, container, false)
            this.binding = binding
            BuildConfigHolder.getInstance()
            // The language row caption shows the display name of the locale that AnalyticsHolder
            // reports as current.
            binding.languageMenu.setCaptionText(AnalyticsHolder.instance.current().displayName)

            val savedBinding = this.binding
            if (savedBinding != null) {
                savedBinding.navBar.apply {
                    setStartIconResource(kz.garroro.mobile.R.drawable.ic_arrow_left_500)
                    setLeftFirstIconClickListener(KeyClickListener(this@ElveRaFragment, 21))
                }
            }

            // The common error key is the same request key that showErrorAlert builds its alert
            // with, so that alert's result arrives here.
            AppHolder.setResultListener(this, "settings_reject_photo_error_request_key", RequestListenerB(this, 2))
            AppHolder.setResultListener(this, "settings_common_error_alert_request_key", RequestListenerB(this, 3))
            val savedBinding2 = this.binding
            if (savedBinding2 != null) {
                // Both pin listeners keep the binding captured at this point; the two
                // PinRequestListener overloads differ only in argument order.
                AppHolder.setResultListener(this, "settings_finger_print_request_key",
                    PinRequestListener(savedBinding2, this))
                AppHolder.setResultListener(this, "settings_disable_pin_code_request_key",
                    PinRequestListener(this, savedBinding2))
            }

            // No lifecycle state is passed here, unlike the async error collection below, which is
            // limited to RESUMED.
            FlowCollector.collect(
                this,
                SettingsStateFlow(viewModel.state),
                null,
                RequestListenerB(this, 4),
                6
            )
            childFragmentManager.setFragmentResultListener("ElveRaNotificationOfferDialog#requestKey", this,
                RequestListenerA(this, 3))
            // Without an active session none of the rows below get listeners or values, and the
            // coroutine launch is skipped; onAttach has already sent the FlowEvent for that case.
            if ((BuildConfigHolder.getInstance().session as UserSession).activeSession != null) {
                val savedBinding3 = this.binding
                if (savedBinding3 != null) {
                    savedBinding3.navBar.setIconLeftIconContentDescription(getString(R.string.back))
                    PaymentUtils.setSafeClickListener(savedBinding3.profileImage, RequestListenerB(this, 8))
                    PaymentUtils.setSafeClickListener(savedBinding3.imageButton2, RequestListenerB(this, 9))
                    PaymentUtils.setSafeClickListener(savedBinding3.profileImageBtn, RequestListenerB(this, 10))
                    PaymentUtils.setSafeClickListener(savedBinding3.languageMenu, RequestListenerB(this, 11))
                    val dsCellPushToggle = savedBinding3.pushNotificationToggle
                    // This sets the initial value only; onResume re-reads the push state and sets
                    // it again without the change listener's involvement.
                    dsCellPushToggle.setToggleChecked(BuildConfigHolder.getInstance().pushSettings.isEnabled())
                    dsCellPushToggle.setToggleCheckChangedListener(ToggleListener(this, 3))
                    PaymentUtils.setSafeClickListener(savedBinding3.changePassword, RequestListenerB(this, 12))
                    // Under passcode v2 the password row is hidden.
                    savedBinding3.changePassword.visibility =
                        if (SettingsPrefs.isPasscodeV2) View.GONE else View.VISIBLE
                    // A pin code counts as set when it is held in memory or flagged in the preferences
                    val hasPin = SettingsPrefs.pinCode != null ||
                        SettingsPrefs.preferences.getBoolean("isPinCodeSet", false)
                    // Label choice, traced: with a pin set and v2 off, the label is
                    // auth_pin_code_change; with no pin and v2 on, it is auth_pin_code_set_v2.
                    val pinLabel = if (hasPin && SettingsPrefs.isPasscodeV2) {
                        getString(R.string.auth_pin_code_change_v2)
                    } else if (hasPin && !SettingsPrefs.isPasscodeV2) {
                        getString(R.string.auth_pin_code_change)
                    } else if (SettingsPrefs.isPasscodeV2) {
                        getString(R.string.auth_pin_code_set_v2)
                    } else {
                        getString(R.string.auth_pin_code_set)
                    }
                    savedBinding3.changePincode.setMainText(pinLabel)
                    PaymentUtils.setSafeClickListener(savedBinding3.changePincode, RequestListenerB(this, 13))
                    // The fingerprint row stays in its layout default unless the feature flag
                    // allows it. hasPin2 repeats the hasPin check and is handed to the toggle
                    // listener.
                    if (FeatureFlags.isFingerprintAvailable()) {
                        val hasPin2 = SettingsPrefs.pinCode != null ||
                            SettingsPrefs.preferences.getBoolean("isPinCodeSet", false)
                        val y2 = savedBinding3.fingerPrintToggle
                        y2.visibility = View.VISIBLE
                        // The toggle shows as on only when both the biometric cipher text and the
                        // IV are stored; one without the other counts as off.
                        y2.setToggleChecked(
                            SettingsPrefs.biometricCipherText != null &&
                                SettingsPrefs.biometricIv != null
                        )
                        y2.setToggleCheckChangedListener(
                            ToggleListenerPlaceholder(this, savedBinding3, hasPin2)
                        )
                    }
                    PaymentUtils.setSafeClickListener(savedBinding3.disablePincode, RequestListenerB(this, 14))
                    // Shown only for v1 passcodes with a pin set, so v2 with a pin, or v1 without
                    // one, hides it.
                    savedBinding3.disablePincode.visibility =
                        if (!SettingsPrefs.isPasscodeV2 && hasPin) View.VISIBLE else View.GONE
                    PaymentUtils.setSafeClickListener(savedBinding3.changePhoneNumber, RequestListenerB(this, 6))
                    PaymentUtils.setSafeClickListener(savedBinding3.signOut, RequestListenerB(this, 7))
                    // The delete-user row appears only in the V2 environment and only when the
                    // remote config has a "userDeleteMiniapp" object; the parsed miniapp value is
                    // not kept.
                    if (SettingsPrefs.environment == AppEnvironment.V2) {
                        val userDeleteDescriptor =
                            (BuildConfigHolder.getInstance().remoteConfig as JsonConfigStore)
                                .getObject("userDeleteMiniapp")

                        userDeleteDescriptor?.let { descriptor ->
                            AppHolder.parseMiniapp(descriptor)

                            savedBinding3.userDelete.run {
                                visibility = View.VISIBLE
                                onLinkClick = SettingsCallback(this@ElveRaFragment, 1)
                            }
                        }

                    }
                }

                // Launched in lifecycleScope, so the collection stops with the fragment's
                // lifecycle; it runs only when a session is active.
                DensityUtils.launch(lifecycleScope, null, null, ErrorFlowCollector(this, null), 3)


            }

        // The remote config is checked first, because its entry takes precedence over the local
        // one.
        var infoJson = (BuildConfigHolder.getInstance().remoteConfig as JsonConfigStore).getObject("settingsMiniapp")

    // Falls back to the local config when the remote one has no entry
    if (infoJson == null) {
        infoJson = (BuildConfigHolder.getInstance().localConfig as FallbackConfigStore).getObject("settingsMiniapp")
    }

infoJson?.let { json ->
    val miniappConfig = AppHolder.parseMiniapp(json)
    // A mapping failure is swallowed and yields null, which is then written into the controller
    // state, replacing any earlier informerData.
    val informerData = runCatching {
        InformerData.mapper().invoke(miniappConfig)
    }.getOrNull()
    // copy keeps every other state field and replaces only informerData; with no flow or
    // controller the result is discarded.
    flow?.controller?.let { controller ->
        controller.state = controller.state.copy(informerData = informerData)
    }
}
childFragmentManager.setFragmentResultListener(
    "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#requestImagePick",
    this,
    RequestListenerA(this, 0)
)
childFragmentManager.setFragmentResultListener(
    "kz.garroro.mobile.feature_ds_settings.view.profileimage.presentation.ProfileImageSetOptionsDialog#resultImageSetOpt",
    this,
    RequestListenerA(this, 1)
)
childFragmentManager.setFragmentResultListener(
    "language_backdrop_request_key",
    this,
    RequestListenerA(this, 2)
)
// Async errors are delivered only while the fragment is at least RESUMED.
FlowCollector.collect(
    this,
    flow?.asyncErrorStateFlow,
    Lifecycle.State.RESUMED,
    RequestListenerB(this, 15),
    4
)

        return this.binding?.root
    }

    /**
     * Restores the action bar and header that onResume hides.
     */
    override fun onDestroy() {
        showActionBarAndHeader()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Dropping the binding here keeps the destroyed view from being held; later callbacks see
        // null and skip their work.
        binding = null
        super.onDestroyView()
    }

    /**
     * isBiometricActive reports device biometric availability, while isFingerprintEnabled reports
     * whether a cipher text and an IV are stored.
     */
    override fun onResume() {
        super.onResume()
        hideActionBarAndHeader()
        val flow = flow
        if (flow != null) {
            BuildConfigHolder.getInstance()
            flow.sendAnalyticsEvent(
                SettingsAnalyticsEvent(
                    languageCode = AnalyticsHolder.instance.current().code,
                    isPushEnabled = BuildConfigHolder.getInstance().pushSettings.isEnabled(),
                    isBiometricActive = BuildConfigHolder.getInstance().biometrics.isAvailable(),
                    isLoggedOut = !(BuildConfigHolder.getInstance().authState as SessionChecker).isActive(),
                    isFingerprintEnabled = SettingsPrefs.biometricCipherText != null &&
                        SettingsPrefs.biometricIv != null
                )
            )
        }
        // Refreshing on every resume makes the toggle reflect push changes made outside this
        // screen, such as in the system notification settings.
        BuildConfigHolder.getInstance().pushSettings.refresh()
        binding?.pushNotificationToggle?.setToggleCheckSilently(
            BuildConfigHolder.getInstance().pushSettings.isEnabled()
        )
    }

    /**
     * Sources are null when no settings config was found or its mapping failed; null is then
     * passed to the picker unchanged.
     */
    fun openImagePicker() {
        val imageSources = flow?.controller?.state?.informerData?.allowedSources?.toTypedArray()
        MainImagePicker.newInstance(0, imageSources, 5).show(
            childFragmentManager,
            "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#transactionTag"
        )
    }


    /**
     * Both branches use the same action. API 26 and later pass the package through
     * EXTRA_APP_PACKAGE, while older versions use the "app_package" and "app_uid" extras. The
     * intent is launched inside apply, so its result reaches the launcher's listener.
     */
    fun openNotificationSettings() {
        Intent().apply {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
            } else {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra("app_package", context?.packageName)
                putExtra("app_uid", context?.applicationInfo?.uid)
            }
            launcher.launch(this)
        }
    }

    /**
     * Acts only on a CropSuccess, and only when the actor, the actor host's fragment and the
     * passed fragment are all non-null; any other result is dropped. The cropped bitmap is handed
     * to the base activity wrapped in ImageCropResult.
     */
    class CropFragmentCallback(actor: Actor? = null) :
        ActorCallback<ElveRaFragment, CropResult>(actor) {
        override fun onComplete(fragment: ElveRaFragment?, result: CropResult) {
            val actor = actor
            if (actor != null && (actor as ActorHost).fragment != null &&
                result is CropSuccess && fragment != null
            ) {
                val bitmap = result.bitmap
                fragment.baseActivity?.launchSafely(ImageCropResult(bitmap, fragment, null))
            }
        }
    }

    companion object {

        /**
         * requireContext throws if the fragment is not attached. The alert uses the common error
         * request key, so its result returns to the listener registered in onCreateView, and its
         * primary action is SettingsCallback with code 0.
         */
        @JvmStatic
        fun showErrorAlert(fragment: ElveRaFragment, error: AppError) {
            val alertDialogBuilder = AlertDialogBuilder()
            val context = fragment.requireContext()
            fillErrorAlert(alertDialogBuilder, error, context, false)
            AlertDialogBuilder.setPrimaryAction(alertDialogBuilder, SettingsCallback(fragment, 0))
            val alert = alertDialogBuilder.build("settings_common_error_alert_request_key")
            AppHolder.show(alert, fragment.childFragmentManager)
        }

        /**
         * Shown on childFragmentManager, the same manager the image option listeners are
         * registered on in onCreateView.
         */
        @JvmStatic
        fun showProfileImageOptions(fragment: ElveRaFragment) {
            ChooseProfileImageDialog().show(
                fragment.childFragmentManager,
                "kz.garroro.mobile.feature_ds_settings.view.profileimage.presentation.ProfileImageSetOptionsDialog#transactionTag"
            )
        }
    }
}
