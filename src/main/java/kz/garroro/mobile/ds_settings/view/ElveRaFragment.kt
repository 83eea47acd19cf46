/*
 * Builds the signed-in user's settings screen. onCreateView inflates the layout, requires every
 * child view and wraps them in a ProfileScreen binding. It then wires each cell to numbered
 * SettingsFragmentAction, listener and factory objects that call back into this fragment. Picker
 * limits and PIN-cell visibility come from the "settingsMiniapp" JSON, which is read from
 * AppConfigManager or, failing that, LocalAppConfig; the parsed MiniAppConfig is stored on the
 * flow controller's settings, where chooseImage later reads it. View-model events and states, push
 * toggles, profile-image hashes and flow async errors are collected with launchAndCollectUntil,
 * and child dialogs report back through request keys. onResume re-syncs push state and sends an
 * analytics snapshot; binding exists only from onCreateView to onDestroyView.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package kz.garroro.mobile.ds_settings.view

import actors.Actor
import actors.ActorFragment
import app.alert.AlertBuilder
import alerts.applyError
import analytics.events.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import click.setClickAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import app.di3.AppKoinProvider
import auth.core.LocaleManager
import app.base5.BaseFragment
import app.biometric.BiometricSupport
import app.core2.ViewFinder
import actor.DialogResultCallback as FragmentCallback
import app.banners.BlockDecoder
import app.bitmap.ImageResult
import app.bitmap.BitmapResult
import app.lanlerex.KoinOwner
import container.DependencyContainer
import actions.model.AsyncError
import app.flow.base.FlowDelegate
import org.koin.android.ext.android.getKoinScope as koinScope
import screen.setResultListener
import screen.showAlertDialog
import fragmentutils.ViewUtils
import app.transfers.confirm.HistoryHelper
import iterables.IterableUtils
import app.json.JsonUtils
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.avatar.image.view.DsAvatarImage
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow
import lifecycleflow.launchAndCollectUntil
import app.barcode.ui.ClickDispatcher as ClickActionListener
import app.payload2.MiniAppConfig
import org.json.JSONObject
import quaribex.PushComponent
import quaribex.PushComponentHolder
import app.common.DialogClickListener as BindingRunnable
import app.webconfig.AnalyticsHelper
import app.user.session.ProfileImageManager as ConsentManager // chosen: its isConsentGiven() fills the onResume event's has_photo slot, so it is the avatar's manager (consentFlow = imageHashFlow)
import app.user.session.UserSession
import app.security.settings.DeleteMiniappCoroutine
import settings.FingerprintToggleListener
import app.security.settings.PinCodeViewModel
import app.security.settings.ProfileImagePickHandler
import settings.SettingsFragmentAction
import app.security.settings.SettingsItemFactory
import app.security.settings.SettingsResultHandler as SettingsRequestListener
import app.security.settings.SettingsResultListener
import app.security.settings.SettingsToggleListener
import app.security.settings.ViewModelFactoryProvider
import app.profile.ProfileScreen
import androidx.appcompat.app.AppCompatDelegate as NightModeDelegate
import unnamed.DarkModeToggleListener

/**
 * getKoin hands out AppKoinProvider's container, while the dependency lookups in this class go
 * through koinScope() instead.
 */
class ElveRaFragment : BaseFragment(), KoinOwner {

    /**
     * Assigned in onCreateView and reset to null in onDestroyView, so every use goes through a
     * safe call and is skipped when no view exists; it is internal so helper classes in this
     * module can reach the cells.
     */
    internal var binding: ProfileScreen? = null

    private var isHandled = false

    /** Whether the last picked profile photo came from the camera: SettingsResultListener kind 1 sets it from the pick's source and hands it to the crop screen. */
    var mediaSource = false

    /**
     * Supplies the ElveRaFlow behind flow; flow may be null, and every flow?. chain below then
     * does nothing, including storing the parsed mini-app config.
     */
    private val flowDelegate = FlowDelegate(ElveRaFlow::class.java)

    /**
     * Kept as a separate Lazy so settingsViewModel can delegate to it; viewModels() scopes the
     * PinCodeViewModel to this fragment and builds it through the factory from
     * ViewModelFactoryProvider.
     */
    private val viewModelLazy: Lazy<PinCodeViewModel> = viewModels(
        factoryProducer = ViewModelFactoryProvider()
    )

    val settingsViewModel by viewModelLazy

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; results go to SettingsFragmentAction kind 3.
     */
    private val compositeHelper = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingsFragmentAction(this, 3))

    private val primaryItem = lazy(SettingsItemFactory(this, 0))

    private val secondaryItem = lazy(SettingsItemFactory(this, 1))

    override val statusBarColor: Int = 2131099675

    override fun getKoin(): DependencyContainer = AppKoinProvider.koin()

    override val title: String get() = getString(2131952948)

    /**
     * Opens the image picker with limits from the MiniAppConfig that onCreateView stored. If
     * onCreateView has not run yet, found no JSON, or failed to parse it, all three limits are
     * null.
     */
    fun chooseImage() {
        var trimMin: Int? = null

        // The config holds a list, but the dialog takes an array, so it is converted here.
        val pickerMediaTypes = flow?.controller?.settings?.settingsMiniAppConfig?.pickerMediaTypes?.toTypedArray()

        val maxDurationMs = flow?.controller?.settings?.settingsMiniAppConfig?.maxDuration

        trimMin = flow?.controller?.settings?.settingsMiniAppConfig?.trimMin

        // Every limit may be null when no mini-app config was parsed; the picker then runs with
        // its own defaults.
        // The made-up picker's one flag (showCaption = false) goes to the builder's one flag, isGeolocationEnabled:
        // a chosen join by position (the builder has no caption argument); false is also its default.
        HistoryHelper.createImagePickerDialog(
            pickerFileTypes = pickerMediaTypes,
            videoMaxDuration = maxDurationMs,
            videoMinDuration = trimMin,
            isGeolocationEnabled = false,
        ).show(
            childFragmentManager,
            "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#transactionTag"
        )
    }

    override val flow: ElveRaFlow? by flowDelegate

    /**
     * The session is checked as early as attach. When no active session exists, BlockDecoder(23)
     * runs inside a flow transaction. onCreateView repeats the check to decide which cells get
     * wired.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if ((koinScope().get(UserSession::class, null, null) as UserSession).activeSession == null) {
            flow?.flowManager?.executeTransaction { BlockDecoder(23).invoke(this) }
        }
    }

    /**
     * Queues BlockDecoder(24) in a flow transaction first, then returns true, because also yields
     * its receiver.
     */
    override fun onBackPressedOverride() = true.also {
        flow?.flowManager?.executeTransaction { BlockDecoder(24).invoke(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, including after recreation, and before any view exists.
        // The view model's flows are only collected later, in onCreateView.
        settingsViewModel.melreLioSync()
    }

    override val isAppearanceLightStatusBars: Boolean get() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super result is discarded; this fragment inflates and returns its own layout.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(2131558577, container, false)

        // Every view of the layout is required; a missing one aborts with its resource name
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val cell1 = ViewFinder.findChildViewById(view, 2131362226) as DsCellDefault? ?: missing(2131362226)
        val cell2 = ViewFinder.findChildViewById(view, 2131362228) as DsCellDefault? ?: missing(2131362228)
        // This lookup and the other unassigned ones still run, so a layout without that view fails
        // here with its resource name.
        ViewFinder.findChildViewById(view, 2131362306) as LinearLayout? ?: missing(2131362306)
        val island = ViewFinder.findChildViewById(view, 2131362308) as DsIsland? ?: missing(2131362308)
        val cell3 = ViewFinder.findChildViewById(view, 2131362354) as DsCellDefault? ?: missing(2131362354)
        val cell4 = ViewFinder.findChildViewById(view, 2131362429) as DsCellDefault? ?: missing(2131362429)
        val cell5 = ViewFinder.findChildViewById(view, 2131362526) as DsCellDefault? ?: missing(2131362526)
        val cellImage = ViewFinder.findChildViewById(view, 2131362527) as DsCellImage? ?: missing(2131362527)
        val cell6 = ViewFinder.findChildViewById(view, 2131362712) as DsCellDefault? ?: missing(2131362712)
        val imageButton = ViewFinder.findChildViewById(view, 2131362902) as ImageButton? ?: missing(2131362902)
        val cell7 = ViewFinder.findChildViewById(view, 2131363033) as DsCellDefault? ?: missing(2131363033)
        val navBar = ViewFinder.findChildViewById(view, 2131363262) as DsNavBar? ?: missing(2131363262)
        val scrollView = ViewFinder.findChildViewById(view, 2131363281) as NestedScrollView? ?: missing(2131363281)
        val avatarImage = ViewFinder.findChildViewById(view, 2131363496) as DsAvatarImage? ?: missing(2131363496)
        val avatarButton = ViewFinder.findChildViewById(view, 2131363497) as DsButton? ?: missing(2131363497)
        ViewFinder.findChildViewById(view, 2131363499) as ConstraintLayout? ?: missing(2131363499)
        val cell8 = ViewFinder.findChildViewById(view, 2131363511) as DsCellDefault? ?: missing(2131363511)
        val cell9 = ViewFinder.findChildViewById(view, 2131363512) as DsCellDefault? ?: missing(2131363512)
        val signOutButton = ViewFinder.findChildViewById(view, 2131363745) as DsButton? ?: missing(2131363745)
        val title1 = ViewFinder.findChildViewById(view, 2131363981) as DsTitle? ?: missing(2131363981)
        ViewFinder.findChildViewById(view, 2131363982) as DsTitle? ?: missing(2131363982)
        val title2 = ViewFinder.findChildViewById(view, 2131363983) as DsTitle? ?: missing(2131363983)
        val linkTextView =
            ViewFinder.findChildViewById(view, 2131364161) as ClickableLinkTextView? ?: missing(2131364161)

        // The constructor takes the views in this exact order; the root cast requires the layout's
        // top element to be a LinearLayout.
        binding = ProfileScreen(
            view as LinearLayout, cell1, cell2, island, cell3, cell4, cell5, cellImage, cell6, imageButton,
            cell7, navBar, scrollView, avatarImage, avatarButton, cell8, cell9, signOutButton, title1, title2,
            linkTextView
        )

        // The language caption is set only here, from the locale LocaleManager reads; onResume
        // does not refresh it.
        cell7.setCaptionText(
            (koinScope().get(LocaleManager::class, null, null) as LocaleManager).readLocale().toLocale().displayName
        )

        // Remote config is preferred; LocalAppConfig is only consulted when the remote JSON is
        // missing.
        var settingsJson: JSONObject? =
            (koinScope().get(AppConfigManager::class, null, null) as AppConfigManager).getJson("settingsMiniapp")
        if (settingsJson == null) {
            settingsJson =
                (koinScope().get(LocalAppConfig::class, null, null) as LocalAppConfig).getMiniAppConfig("settingsMiniapp")
        }
        if (settingsJson != null) {
            val config = JsonUtils.wrapJson(settingsJson)
            // If any read throws, the whole config becomes null instead of crashing the screen. A
            // missing cameraVideoConfig gives null durations, and a missing changePinVisible
            // becomes true. For example, {"pickerMediaTypes":[...],"changePinVisible":false}
            // yields null durations and pinVisible false, which hides the PIN cell below.
            val miniAppConfig = runCatching {
                MiniAppConfig(
                    config.getStringList("pickerMediaTypes"),
                    config.getJSObjectOpt("cameraVideoConfig")?.getInt("maxDurationSec"),
                    config.getJSObjectOpt("cameraVideoConfig")?.getInt("trimMinDurationSec"),
                    config.getBooleanOpt("changePinVisible") ?: true,
                )
            }.getOrNull()
            // copy replaces only settingsMiniAppConfig and keeps the controller's other settings.
            // When no JSON was found at all, this block is skipped and any earlier config stays in
            // place.
            flow?.controller?.let { controller ->
                controller.settings = controller.settings.copy(settingsMiniAppConfig = miniAppConfig)
            }
        }

        binding?.let {
            it.navBar.setStartIconResource(2131231181)
            it.navBar.setLeftFirstIconClickListener(ClickActionListener(this, 23))
        }

        setResultListener("settings_step_error_alert_request_key", SettingsFragmentAction(this, 12))
        setResultListener("settings_reject_photo_error_request_key", SettingsFragmentAction(this, 15))
        // This key matches the one showAsyncError builds its alert with, so that alert's result
        // returns to SettingsFragmentAction kind 16.
        setResultListener("settings_common_error_alert_request_key", SettingsFragmentAction(this, 16))

        binding?.let {
            // Both handlers get the binding as it is at this moment, and only when it exists; a
            // recreated view registers new ones.
            setResultListener("settings_finger_print_request_key", SettingsRequestListener(it, this))
            setResultListener("settings_disable_pin_code_request_key", SettingsRequestListener(this, it))
        }

        // These collections use the helper's default lifecycle state, unlike the async-error
        // collection at the end, which passes RESUMED.
        launchAndCollectUntil(settingsViewModel.viewEvents.asSharedFlow(), action = SettingsFragmentAction(this, 5))

        launchAndCollectUntil(settingsViewModel.viewStates.asSharedFlow(), action = SettingsFragmentAction(this, 6))

        launchAndCollectUntil(settingsViewModel.pushToggleEvents, action = SettingsFragmentAction(this, 7))

        // Registered on childFragmentManager because that is where this fragment shows its
        // dialogs, as chooseImage and showAsyncError do.
        childFragmentManager.setFragmentResultListener(
            "ElveRaNotificationOfferDialog#requestKey", this,
            SettingsResultListener(this, 0)
        )

        // The theme switch depends only on the remote list matching BlockDecoder(25); unlike the
        // JSON above, there is no LocalAppConfig fallback.
        val showThemeMenuItem = IterableUtils.matches(
            (koinScope().get(AppConfigManager::class, null, null) as AppConfigManager).getList("settingsMiniapp"),
            BlockDecoder(25)
        )

        if (showThemeMenuItem) {

            // Mode 0 is Context.MODE_PRIVATE. Without a stored "dark_mode" value, the light theme
            // applies.
            val sharedPref = requireContext().getSharedPreferences("settings", 0)
            val isDarkMode = sharedPref.getBoolean("dark_mode", false)
            // AppCompat's night modes are 2 = MODE_NIGHT_YES and 1 = MODE_NIGHT_NO. The setting is
            // app-wide, is applied on every view creation, and AppCompat applies a change to
            // running activities.
            NightModeDelegate.setDefaultNightMode(if (isDarkMode) 2 else 1)

            binding?.darkModeCell?.visibility = View.VISIBLE
            binding?.darkModeCell?.setToggleChecked(isDarkMode)
            binding?.darkModeCell?.setToggleCheckChangedListener(DarkModeToggleListener(sharedPref, this))
        } else {
            binding?.darkModeCell?.visibility = View.GONE
            // With the theme item hidden, light mode is forced whatever "dark_mode" holds.
            NightModeDelegate.setDefaultNightMode(1)
        }

        // Without an active session, none of these cells get actions or state and they keep their
        // layout defaults; the picker and dialog result listeners further down are registered
        // either way.
        if ((koinScope().get(UserSession::class, null, null) as UserSession).activeSession != null) {
            binding?.let { screen ->
                screen.navBar.setIconLeftIconContentDescription(getString(2131951781))
                screen.profileImage.setClickAction(SettingsFragmentAction(this, 4))
                screen.imageButton2.setClickAction(SettingsFragmentAction(this, 19))
                screen.profileImageBtn.setClickAction(SettingsFragmentAction(this, 20))

                // Only on restore: post queues the runnable so it runs after this method returns
                // and the hierarchy is attached.
                if (savedInstanceState != null) {
                    screen.scrollView.post(BindingRunnable(screen, 29))
                }

                screen.languageMenu.setClickAction(SettingsFragmentAction(this, 21))

                val notificationsEnabled =
                    (koinScope().get(PushComponent::class, null, null) as PushComponent).isPushEnabled()
                // This sets the initial value; onResume re-syncs the same toggle on every resume.
                screen.notificationCell.setToggleChecked(notificationsEnabled)
                screen.notificationCell.setToggleCheckChangedListener(SettingsToggleListener(this, 0))

                // A PIN counts as set if it is held in memory or the preference flag says so.
                val isPincodeSet =
                    AnalyticsHelper.pinCode != null || AnalyticsHelper.preferences.getBoolean("isPinCodeSet", false)
                val isChange = isPincodeSet && AnalyticsHelper.isPinCodeEnabled
                val isReset = isPincodeSet && !AnalyticsHelper.isPinCodeEnabled

                // Worked cases: set and enabled gives the first string, set and disabled the
                // second. Not set but enabled falls to the third; for example, pinCode null, flag
                // false and enabled true make both isChange and isReset false. Anything else gets
                // the last string.
                val pinCodeText = when {
                    isChange -> getString(2131951753)
                    isReset -> getString(2131951752)
                    AnalyticsHelper.isPinCodeEnabled -> getString(2131951763)
                    else -> getString(2131951762)
                }

                // Hidden only when the config explicitly says false; a null config or a null field
                // leaves it visible.
                screen.changePincode.visibility =
                    if (flow?.controller?.settings?.settingsMiniAppConfig?.pinVisible == false) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                screen.changePincode.setMainText(pinCodeText)
                screen.changePincode.setClickAction(SettingsFragmentAction(this, 0))

                // When fingerprint is not ready, this block never touches the cell, so it keeps
                // its layout visibility.
                if (BiometricSupport.isFingerprintReady()) {
                    // Same test as isPincodeSet, recomputed and passed to the listener as it
                    // stands at creation.
                    val pinCodeSet =
                        AnalyticsHelper.pinCode != null || AnalyticsHelper.preferences.getBoolean("isPinCodeSet", false)
                    screen.fingerprintCell.visibility = View.VISIBLE
                    // The toggle shows as on only when both the stored PIN and its IV (ElveRaFlow's biometric
                    // pair) are present; either one alone reads as off.
                    screen.fingerprintCell.setToggleChecked(
                        AnalyticsHelper.pinCode != null && AnalyticsHelper.ivParam != null
                    )
                    screen.fingerprintCell.setToggleCheckChangedListener(
                        FingerprintToggleListener(this, screen, pinCodeSet)
                    )
                }

                screen.disablePincode.setClickAction(SettingsFragmentAction(this, 1))
                // Visible in exactly the isReset case: a PIN is set while isPinCodeEnabled is
                // false.
                screen.disablePincode.visibility = if (AnalyticsHelper.isPinCodeEnabled || !isPincodeSet) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                screen.changePhoneNumber.setClickAction(SettingsFragmentAction(this, 2))

                screen.signOut.setClickAction(SettingsFragmentAction(this, 8))

                // Launched in the fragment's lifecycleScope, not the view's, with the current
                // binding captured; each onCreateView starts another one.
                lifecycleScope.launch(block = DeleteMiniappCoroutine(this, screen, null))

                val serviceInfo = (koinScope().get(PushComponent::class, null, null) as PushComponent)
                    .tokenProvider.value.soundData // chosen: the push-service cell is PushServiceConfig's pushServiceMiniapp entry (title, caption, flag soundEnabled)

                screen.pushServiceCell.apply {
                    // serviceInfo may be null, in which case both title and caption are set to
                    // null.
                    val title = serviceInfo?.title
                    setMainText(title)
                    setCaptionText(serviceInfo?.caption)
                }

                // Visibility is decided before the toggle state is set; onResume repeats this
                // check.
                updateSMPVisibility()

                screen.pushServiceCell.setToggleChecked(
                    (koinScope().get(PushComponent::class, null, null) as PushComponent).isPushSubscribed()
                )
                screen.pushServiceCell.setToggleCheckChangedListener(SettingsToggleListener(this, 1))
            }

            // Profile image updates are collected only when a session is active, the same condition that
            // guards all the per-user cells above.
            val consentManager = koinScope().get(ConsentManager::class, null, null) as ConsentManager

            launchAndCollectUntil(consentManager.imageHashFlow, action = SettingsFragmentAction(this, 17))
        }

        // The listeners from here on are registered whether or not a session is active; kind 1
        // handles a picked image and sets mediaSource.
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#requestImagePick",
            this,
            SettingsResultListener(this, 1)
        )

        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.ds_settings.view.profileimage.presentation.ProfileImageSetOptionsDialog#resultImageSetOpt",
            this,
            SettingsResultListener(this, 2)
        )

        childFragmentManager.setFragmentResultListener(
            "language_backdrop_request_key",
            this,
            SettingsResultListener(this, 3)
        )

        ViewUtils.registerCallback(this, SettingsFragmentAction(this, 11))

        // Async errors are collected with RESUMED as the lifecycle state; SettingsFragmentAction
        // kind 18 receives each one.
        launchAndCollectUntil(
            flow?.asyncErrorStateFlow,
            Lifecycle.State.RESUMED,
            action = SettingsFragmentAction(this, 18)
        )

        // binding was assigned above in this method, so the inflated root is returned.
        return binding?.root
    }

    /**
     * Shows the push-service cell only when push is enabled and the token provider's current value
     * has soundEnabled. For example, enabled true and soundEnabled false gives GONE. Does nothing
     * while binding is null.
     */
    fun updateSMPVisibility() {
        binding?.apply {
            pushServiceCell.visibility =
                if (
                    (koinScope().get(PushComponent::class, null, null) as PushComponent).isPushEnabled()
                    && (koinScope().get(PushComponent::class, null, null) as PushComponent).tokenProvider.value.soundEnabled
                ) {
                    View.VISIBLE
                }
                else {
                    View.GONE
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // Header hiding is repeated on every resume and undone only in onDestroy.
        hideActionBarAndHeader()
        // The event carries, in order: the locale code, push enabled, whether a cached profile
        // image exists, whether both pinCode and ivParam are present (the same test the
        // fingerprint toggle uses), and push subscribed.
        flow?.sendAnalyticsEvent(
            AnalyticsEvent(
                (koinScope().get(LocaleManager::class, null, null) as LocaleManager).readLocale().code,
                (koinScope().get(PushComponent::class, null, null) as PushComponent).isPushEnabled(),
                (koinScope().get(ConsentManager::class, null, null) as ConsentManager).hasCachedProfileImage(),
                AnalyticsHelper.pinCode != null && AnalyticsHelper.ivParam != null,
                (koinScope().get(PushComponent::class, null, null) as PushComponent).isPushSubscribed(),
            )
        )

        PushComponentHolder.updatePushState(koinScope().get(PushComponent::class, null, null) as PushComponent)

        // Re-read on every resume, so a change made while the screen was away shows when it
        // returns.
        binding?.notificationCell?.setToggleCheckSilently(
            (koinScope().get(PushComponent::class, null, null) as PushComponent).isPushEnabled()
        )

        updateSMPVisibility()
    }

    /**
     * Builds an alert with one button from SettingsItemFactory kind 6. Its request key is the one
     * registered in onCreateView, so the dismissal result reaches SettingsFragmentAction kind 16.
     */
    fun showAsyncError(error: AsyncError) {

        AlertBuilder().run {
            applyError(error, requireContext())
            addButton(SettingsItemFactory(this@ElveRaFragment, 6) as () -> app.alert.AlertButton)
            build("settings_common_error_alert_request_key")
        }.showAlertDialog(childFragmentManager)
    }

    override fun onDestroyView() {
        // Cleared before super so no reference to the destroyed view outlives it; later callbacks
        // see null and skip their work.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Restores what onResume hid; the bars stay hidden from pause until destroy.
        showActionBarAndHeader()
        super.onDestroy()
    }

    /**
     * Crop-result callback: the picked bitmap reaches ProfileImagePickHandler only when the actor
     * still has a fragment, the result is a BitmapResult and the fragment is non-null; any other
     * result is dropped.
     */
    class CropFragmentCallback(actor: Actor? = null) :
        FragmentCallback<ElveRaFragment, ImageResult>(actor) {

        override fun onComplete(fragment: ElveRaFragment?, result: ImageResult) {
            val currentActor = actor
            if (currentActor != null && currentActor.fragment != null &&
                result is BitmapResult && fragment != null
            ) {
                val bitmap = result.bitmap
                // Runs on the base activity's scope; if baseActivity is null, the bitmap is
                // silently ignored.
                fragment.baseActivity?.launch { fragment.ProfileImagePickHandler(this, bitmap) }
            }
        }
    }

    companion object {
        /**
         * The fragment's delegated properties in declaration order (what the compiler keeps as its private
         * delegated-properties table), for the Java lambdas that read it (app.lambda.ViewLambda kind 2).
         */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<*>> =
            arrayOf(ElveRaFragment::settingsViewModel, ElveRaFragment::flow)
    }
}
