package app.profile

import actions.model.Loaded
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.actor.ProfileActor
import app.analytics.AnalyticsWrapper
import app.appsettings.AppSettings
import app.aws.AwsManager
import app.callback3.LoadedState
import app.deferred2.DeferredResultHolder
import app.documents.DocumentManager
import environment.AppDomainEnvironment
import app.entrance.EntranceLauncher
import app.features.FeatureProvider
import loading.ListState as HistoryRepository
import app.di4.ComponentInitCoroutine
import app.launcher.MainLauncher
import app.locale.LocaleHelper
import app.net.headers.HttpClient2
import app.smp.SmpRepository
import app.target.TargetProvider
import app.transferconfig.TransferRemoteConfig
import app.transfers.environment.TransfersEnvironment
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.core.user.UserProfileImage
import com.google.firebase.messaging.PartBinding
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.avatar.image.view.DsAvatarImage
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.ds_settings.view.ClickableLinkTextView

/**
 * Binds the profile layout views directly without inflation, so every view is supplied by the
 * caller and the root is the given linear layout.
 */
class ProfileScreen(
    val rootLayout: LinearLayout,
    val statusCell: DsCellDefault,
    val periodCell: DsCellDefault,
    val iconFrontSide: DsIsland,
    val priceCell: DsCellDefault,
    val nextPaymentCell: DsCellDefault,
    val paymentMethodCell: DsCellDefault,
    val cardImageCell: DsCellImage,
    val autoRenewCell: DsCellDefault,
    val backButton: ImageButton,
    val supportCell: DsCellDefault,
    val navBar: DsNavBar,
    val scrollView: NestedScrollView,
    val closeHowGet: DsAvatarImage,
    val subscriptionCancelViewAsChange: DsButton,
    val paySubscriptionWithActiveTrial: DsCellDefault,
    val premiumTitle: DsCellDefault,
    val tariffPlans: DsButton,
    val manageSubscriptionText: DsTitle,
    val noActiveSubscriptionText: DsTitle,
    val ruleBottomModal: ClickableLinkTextView
) : ViewBinding {

    /**
     * The root is the layout passed in, so the binding reports whatever container the caller built
     * rather than inflating one.
     */
    override fun getRoot() = rootLayout

    /** The settings screen's (ElveRaFragment's) names: its one ImageButton, its one avatar image, and the cell it captions with the current language. */
    val imageButton2: ImageButton get() = backButton
    val profileImage: DsAvatarImage get() = closeHowGet
    val languageMenu: DsCellDefault get() = supportCell
    /** The avatar's button beside the avatar image (the first commit's avatarButton; profile_image_btn follows profile_image), and the sign-out button (its signOutButton). */
    val profileImageBtn: DsButton get() = subscriptionCancelViewAsChange
    val signOut: DsButton get() = tariffPlans
    /**
     * The settings screen's cells under the names ElveRaFragment reads; chosen from the layout, no caller names them.
     * Resource ids are numbered in the order of their names, and the fragment looks its views up in id order: the
     * cells before the container fall as change_phone_number, change_pincode (the older feature_ds_settings layout's
     * names), then dark_mode, disable_pincode, fingerprint; the two cells after profile_image_layout as
     * push_notification_toggle (the older layout's name) and push_service. SettingsResultHandler's fingerprint-alert
     * result unchecks the binding's seventh field, paymentMethodCell, which agrees. autoRenewCell stays unnamed.
     */
    val changePhoneNumber: DsCellDefault get() = statusCell
    val changePincode: DsCellDefault get() = periodCell
    val darkModeCell: DsCellDefault get() = priceCell
    val disablePincode: DsCellDefault get() = nextPaymentCell
    val fingerprintCell: DsCellDefault get() = paymentMethodCell
    val notificationCell: DsCellDefault get() = paySubscriptionWithActiveTrial
    val pushServiceCell: DsCellDefault get() = premiumTitle
}

/**
 * Holds the dependencies of the profile feature; constructing it starts collecting the session's
 * events in the background (ComponentInitCoroutine).
 */
class ProfileEnvironment(
    val actor: ProfileActor,
    val appContext: GarroroKzApp,
    val historyRepository: HistoryRepository,
    val subscriptionRepository: PartBinding,
    val categoriesRepository: PartBinding,
    entranceLauncher: EntranceLauncher,
    val targetProvider: TargetProvider,
    val localeHelper: LocaleHelper,
    val mainLauncher: MainLauncher,
    val smpRepository: SmpRepository,
    val appSettings: AppSettings,
    val featureProvider: FeatureProvider,
    val userController: UserController,
    val userProfileImage: UserProfileImage,
    val documentManager: DocumentManager,
    val httpClient: HttpClient2,
    val awsManager: AwsManager,
    val analyticsWrapper: AnalyticsWrapper,
    val transfersEnvironment: TransfersEnvironment,
    val appDomainEnvironment: AppDomainEnvironment,
    val appConfigManager: app.appsettings.updater.AppConfigManager,
    val transferRemoteConfig: TransferRemoteConfig,
    val faceCheckController: Any,
    val callStateController: Any,
    /** The localized labels source; TransfersRouter reads it as facecheck3.ComponentHolder (getLocalizedLabels). */
    val labels: Any
) {

    /**
     * Work launched here runs on the IO dispatcher, and nothing in this class cancels the scope.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /** The deep-link router ([targetProvider]) under the name routingmodule.RoutingModule's readers use. */
    val routeResolver: TargetProvider get() = targetProvider

    /** The deep-link router under the name the link-opening dispatchers read it by (dispatch.AdapterCallbacks). */
    val linkHandlerResolver: TargetProvider get() = targetProvider

    /** The locale provider ([localeHelper]) under the name the transfers readers call it by. */
    fun localeProvider(): LocaleHelper = localeHelper

    init {
        // Collection is asynchronous, so it may not yet have started when the constructor returns.
        scope.launch { ComponentInitCoroutine(this@ProfileEnvironment).run() }
    }

    /** Resets the history, subscription and category data and cancels their pending requests. */
    fun cancelAll(): CompletableDeferred<Unit> {
        // One shared empty list is posted as the loaded state to all three repositories, so
        // observers see an empty but loaded screen rather than a loading one.
        val empty = emptyList<Any>()

        historyRepository.stateHolder.post(Loaded(empty))
        // The history repository is flagged as cleared after its empty state is posted.
        historyRepository.loaded = true
        val historyCleared = CompletableDeferred(Unit)

        // Subscriptions are cleared in this order: empty state, cache, then the pending request is
        // cancelled and dropped so a late response cannot repopulate it.
        subscriptionRepository.stateStore.dispatch(LoadedState(empty))
        subscriptionRepository.cache.clear()
        subscriptionRepository.pendingRequest?.cancel()
        subscriptionRepository.pendingRequest = null
        val subscriptionsCleared = CompletableDeferred(Unit)

        // Categories cancel the pending request before clearing the cache, the reverse of the
        // subscription order.
        categoriesRepository.stateStore.dispatch(LoadedState(empty))
        categoriesRepository.pendingRequest?.cancel()
        categoriesRepository.pendingRequest = null
        categoriesRepository.cache.clear()

        // Every deferred is already completed with Unit, so the combined result is complete as
        // soon as this returns.
        return DeferredResultHolder.combine(historyCleared, subscriptionsCleared, CompletableDeferred(Unit))
    }
}
