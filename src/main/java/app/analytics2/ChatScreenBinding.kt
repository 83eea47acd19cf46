/*
 * Holds either the inflated views of the chat screen or one of several service sets, all in one
 * class whose untyped slots change meaning with an integer variant. The static inflate builds
 * variant 2 from a layout, checking every required child and throwing if one is absent. The
 * internal constructors build variants 5, 9 and 1 from services, the public service constructor
 * builds variant 0, and the general constructor accepts any variant number. Typed getters cast a
 * slot back to the type its variant's constructor stored, so each getter only makes sense for the
 * variants that fill that slot. Variant 9 also fills the shared DomesticKind registry with
 * factories, and variant 1 starts a background job once its slots are set.
 */
package app.analytics2

import androidx.viewbinding.ViewBinding as BindingHolder
import app.registry.RegistryUtils
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import app.core2.CompositeHelper
import app.core2.TaggedHolder
import app.core2.ViewFinder
import app.analytics13.AwsAnalytics
import app.analytics19.WelvoLinManager
import app.document.tasks.CacheDirectory
import app.net.headers.HttpClient2
import app.net.headers.RequestHeaders
import app.user.session.UserSession
import app.user.session.ProfileImageManager
import app.storage3.FileStore
import com.google.android.material.shape.RoundedCornerTreatment as ShapeSlot
import com.google.android.material.shape.CutCornerTreatment as FilledShape
import com.google.android.material.shape.AbsoluteCornerSize as CornerRadius
import com.google.android.material.shape.CornerSize as CornerValue
import com.google.android.material.shape.EdgeTreatment as CornerEdge
import com.google.android.material.shape.ShapeAppearanceModel as CornerSet
import app.transfers2.ScopedValueFactory
import app.startup2.ComponentStartJob
import app.di2.ServiceFactory
import app.blocks3.ComponentParser
import app.callback3.AppComponent
import account.ui.NoOpCallback
import app.listeners.NoOpListener
import app.stubs.NoOpCallbackThird as NoOpHandler
import app.stubs.NoOpCallbackFourth as NoOpObserver
import app.callbacks2.UnitCallback
import kz.garroro.mobile.core.app.UnitListener
import app.callbacks2.DomesticTransferRepository
import app.callbacks2.DomesticTransferSource
import app.callbacks2.DomesticTransferService
import app.callbacks2.AccountsSource
import app.callbacks2.CommissionCalculator
import app.callbacks2.PreferencesSource
import app.analytics.transfers.ReadyAnalyticsHandler
import app.analytics.transfers.IdleAnalyticsHandler
import app.analytics.transfers.StartAnalyticsHandler
import app.analytics.transfers.PendingAnalyticsHandler
import app.analytics.transfers.ResumeAnalyticsHandler
import app.analytics.transfers.PauseAnalyticsHandler
import app.analytics.transfers.ResetAnalyticsHandler
import app.analytics.transfers.ClearAnalyticsHandler
import app.analytics.transfers.ValidationErrorTracker
import app.analytics.transfers.TransferAccountSelectTracker
import app.analytics.transfers.StopAnalyticsHandler
import app.analytics9.CardValidator
import app.analytics9.CardListProcessor
import app.analytics9.PreferencesHolder
import app.bridge.MultiTypeHandler
import app.datasource2.DomesticDataSourceProvider
import app.datasource2.SmsDataSourceProvider
import app.remote2.DomesticRepository
import app.remote2.SmsRepository
import app.scope.ScopeMarker
import domestic.DomesticKind
import domestic.PairFactory
import domestic.ItemFactory
import sms.gateway.SmsGatewayHandler
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kz.garroro.mobile.core.navigation.NavigationManager
import environment.AppDomainEnvironment
import domestic.environment.DomesticDsEnvironment
import app.core.init.AccountTypeLookup
import groups.EntityConverters
import qrpay.env.QrPayEnvironmentImpl as QrPayEnvironment
import app.bridge.MultiTypeHandler as AppRouter
import app.navigation3.MiniAppRouter
import transfers.environment.TransfersDsEnvironmentImpl
import app.session.SessionProvider
import app.network3.NetworkStatus
import app.platform2.PlatformInfo
import app.loader.WebStorageHolder
import app.feature.support.SupportHolder
import auth.core.LocaleManager
import com.google.android.material.shape.CornerTreatment
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.ChatInputFieldWidget
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.pins.ChatPinsMessagesWidget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Implements ViewBinding (imported as BindingHolder), so callers reach the top view through
 * getRoot. When a service constructor builds the object, rootView and the slots hold services
 * rather than views.
 */
class ChatScreenBinding : BindingHolder {
    // Tells which kind of content this instance holds; getRoot() depends on it.
    @JvmField
    val variant: Int
    /**
     * In variants 0 and 1 this holds the app (GarroroKzApp, read back by createRouter), in variant
     * 5 the LocalAppConfig, in variant 9 the NavigationManager, and in view variants the layout's
     * top ViewGroup that getRoot returns.
     */
    @JvmField
    var rootView: Any? = null
    /**
     * Variants 0 and 5 store an AnalyticsManager here, variant 1 a NavigationManager, variant 9 an
     * HttpClient2, and variant 2 the pins EntityConverters built by inflate.
     */
    @JvmField
    var firstDependency: Any? = null
    /**
     * Variants 0, 1, 5 and 9 all store AwsAnalytics here; variant 2 stores the chat input field
     * widget.
     */
    @JvmField
    var secondDependency: Any? = null
    /**
     * Variants 0, 1, 5 and 9 all store the AnalyticsTracker here; variant 2 stores the messages
     * RecyclerView.
     */
    @JvmField
    var thirdDependency: Any? = null
    /**
     * Holds the UserSession in variants 0, 1, 5 and 9, which the getter e reads, and the decline
     * text view in variant 2.
     */
    @JvmField
    var fourthDependency: Any? = null
    /**
     * Variants 1 and 5 store an HttpClient2 here, variant 0 a ProfileImageManager, variant 9 a
     * CompositeHelper, and variant 2 the pins button.
     */
    @JvmField
    var fifthDependency: Any? = null
    /**
     * Holds the AppConfigManager in variants 0, 1, 5 and 9, which getAppConfig reads, and the pins
     * widget in variant 2.
     */
    @JvmField
    var sixthDependency: Any? = null
    /**
     * Variants 0 and 1 store a LocaleManager here, variants 5 and 9 a CacheDirectory, and variant
     * 2 the recycler FrameLayout.
     */
    @JvmField
    var seventhDependency: Any? = null
    /**
     * Variant 5 stores a NavigationManager here, variant 1 a SupportHolder, variant 9 an
     * AppComponent, variant 0 a WelvoLinManager, and variant 2 the Toolbar.
     */
    @JvmField
    var eighthDependency: Any? = null
    /**
     * Variant 0 stores a NetworkStatus here, variant 1 a RequestHeaders, variant 5 an AppRouter,
     * variant 9 a DomesticDsEnvironment, and variant 2 the toolbar's ComposeView.
     */
    @JvmField
    var ninthDependency: Any? = null
    /**
     * Variant 0 stores a PlatformInfo here, variant 1 a TransfersDsEnvironmentImpl, variant 5 an
     * AppDomainEnvironment, variant 9 an AccountTypeLookup, and variant 2 the verified icon.
     */
    @JvmField
    var tenthDependency: Any? = null
    /**
     * Variant 0 stores a SessionProvider here, variant 1 a WebStorageHolder, variant 5 a
     * QrPayEnvironment, variant 9 a TaggedHolder, and variant 2 the walk-through text.
     */
    @JvmField
    var eleventhDependency: Any? = null

    /**
     * Variant 1 (the transfers component): the mini app's remote config holder (WebStorageHolder,
     * mainTransferRemoteConfig), under the name TransferActionDispatcher reads for the history
     * calendar defaults.
     */
    val miniAppConfigSource: Any?
        get() = eleventhDependency

    /**
     * Variant 5 (the QR component): the bundled default app settings (LocalAppConfig), which that
     * constructor keeps in rootView; QrFlow.getApiRoute falls back to them.
     */
    val defaultAppSettingsDependency: Any?
        get() = rootView

    /**
     * Variant 5: the HTTP client its constructor takes as httpClient (fifth slot); the receipt
     * request (AppHelpers.getReceiptRequest) sends through it.
     */
    val httpClient: HttpClient2
        get() = fifthDependency as HttpClient2

    /**
     * The service variants (0, 1, 5 and 9, each built from appSettings): the remote app settings
     * (AppConfigManager), which each of those constructors keeps in the sixth slot; a mini app's
     * config is read from it (app.alipay.FlowLambda kind 23).
     */
    fun getAppConfig(): AppConfigManager = sixthDependency as AppConfigManager

    /**
     * Variant 5: the analytics manager (first slot; QrDependencyInitializer passes
     * ChatScreenBindingProvider's analytics), on which the QR scanners set the camera access
     * property.
     */
    val analytics: AnalyticsManager
        get() = firstDependency as AnalyticsManager

    /**
     * Variant 5: the navigation manager (eighth slot) that resolves deep links; the QR scanners
     * resolve a scanned launch URL with it as QrFlow.goToMainPage resolves the main page.
     */
    val deepLinkRouter: NavigationManager
        get() = eighthDependency as NavigationManager

    /**
     * Variant 9 (the domestic component): the navigation manager its constructor keeps in rootView;
     * the domestic SMS step (app.lambda2.FragmentResultHandler) resolves an action's deep link with it.
     */
    val navigationManager: NavigationManager
        get() = rootView as NavigationManager

    /**
     * Variant 5: the user session (fourth slot, the constructor's userController); the QR scan and
     * bill targets' login callbacks ask it for an active session.
     */
    val e: UserSession
        get() = fourthDependency as UserSession

    companion object {
        /**
         * Passes the shared DomesticKind registry to RegistryUtils.release. This is the same
         * registry the variant 9 constructor fills with factories, and the call reads no instance
         * state.
         */
        @JvmStatic
        fun registerDependencies() {
            RegistryUtils.release(DomesticKind.registry)
        }

        /**
         * Inflates the chat layout without attaching it to group, which only supplies layout
         * parameters. It then looks up each required child by id and throws a NullPointerException
         * naming the first one that is absent. The found views go into the general constructor in
         * a fixed order with variant 2. For example, the toolbar lands in eighthDependency and the
         * walk-through text in eleventhDependency.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, group: ViewGroup?): ChatScreenBinding {
            val view: View = inflater.inflate(2131558810, group, false)
            // The pins block is searched for inside the inflated view, and its image and text are
            // searched for inside the pins block rather than the whole screen.
            val pinsView = ViewFinder.findChildViewById(view, R.id.chat_pins)
                ?: throw missing(view, R.id.chat_pins)
            // The pins image is only checked for presence and the result is discarded, so a layout
            // without it still fails here.
            ViewFinder.findChildViewById(pinsView, R.id.pinsImage) as ImageView?
                ?: throw missing(pinsView, R.id.pinsImage)
            val textView = ViewFinder.findChildViewById(pinsView, R.id.pinsText) as TextView?
                ?: throw missing(pinsView, R.id.pinsText)
            // The pins block must be a ConstraintLayout; it is passed twice to EntityConverters
            // along with its text view.
            val layout = pinsView as ConstraintLayout
            val layout1 = pinsView
            val pinsBinding = EntityConverters(layout, textView, layout1, 4, false)
            val inputField = ViewFinder.findChildViewById(view, R.id.chat_input_field) as ChatInputFieldWidget?
                ?: throw missing(view, R.id.chat_input_field)
            val messages = ViewFinder.findChildViewById(view, R.id.chat_messages) as RecyclerView?
                ?: throw missing(view, R.id.chat_messages)
            val declineText = ViewFinder.findChildViewById(view, R.id.chat_personal_decline) as AppCompatTextView?
                ?: throw missing(view, R.id.chat_personal_decline)
            val pinsButton = ViewFinder.findChildViewById(view, R.id.chat_pins_button) as IconView?
                ?: throw missing(view, R.id.chat_pins_button)
            val pinsWidget = ViewFinder.findChildViewById(view, R.id.chat_pins_widget) as ChatPinsMessagesWidget?
                ?: throw missing(view, R.id.chat_pins_widget)
            // Like the pins image, the preloader is required but not kept.
            ViewFinder.findChildViewById(view, R.id.chat_preloader) as ProgressBar?
                ?: throw missing(view, R.id.chat_preloader)
            val recyclerContainer = ViewFinder.findChildViewById(view, R.id.chat_recycler) as FrameLayout?
                ?: throw missing(view, R.id.chat_recycler)
            val toolbar = ViewFinder.findChildViewById(view, R.id.chat_toolbar) as Toolbar?
                ?: throw missing(view, R.id.chat_toolbar)
            val toolbarStartWidget = ViewFinder.findChildViewById(view, R.id.chat_toolbar_start_widget) as ComposeView?
                ?: throw missing(view, R.id.chat_toolbar_start_widget)
            val verifiedIcon = ViewFinder.findChildViewById(view, R.id.chatVerifiedIcon) as IconView?
                ?: throw missing(view, R.id.chatVerifiedIcon)
            val walkThrough = ViewFinder.findChildViewById(view, R.id.chat_walk_through) as TextView?
                ?: throw missing(view, R.id.chat_walk_through)
            // The inflated view must be a ConstraintLayout, matching the cast getRoot makes for
            // variant 2.
            return ChatScreenBinding(
                view as ConstraintLayout,
                pinsBinding,
                inputField,
                messages,
                declineText,
                pinsButton,
                pinsWidget,
                recyclerContainer,
                toolbar,
                toolbarStartWidget,
                verifiedIcon,
                walkThrough,
                2
            )
        }

        /**
         * Builds the exception rather than throwing it, so each lookup can throw it inline after
         * the elvis operator. The message uses the full resource name from getResourceName, looked
         * up on the view whose child was missing.
         */
        private fun missing(view: View, resourceId: Int): NullPointerException {
            val resourceName = view.resources.getResourceName(resourceId)
            return NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * Returns rootView cast to the root type of each view variant: FrameLayout for variant 4 and
     * ConstraintLayout for every other value. For example, a binding from inflate has variant 2
     * and returns the inflated ConstraintLayout. If rootView holds another type, the cast throws
     * ClassCastException.
     */
    override fun getRoot(): View {
        if (this.variant == 2) {
            return rootView as ConstraintLayout
        } else if (this.variant == 3) {
            return rootView as ConstraintLayout
        } else if (this.variant == 4) {
            return rootView as FrameLayout
        } else if (this.variant == 6) {
            return rootView as ConstraintLayout
        } else if (this.variant == 7) {
            return rootView as ConstraintLayout
        } else {
            return rootView as ConstraintLayout
        }
    }

    /**
     * General constructor, used by inflate and by any caller building variants 2, 3, 4, 6 or 7.
     * Each argument goes to the slot matching its position whatever its parameter name, and i
     * becomes the variant. Nothing is type-checked on the way in; a typed getter casts on read and
     * throws ClassCastException if the slot holds something else.
     */
    constructor(
        root: ViewGroup?,
        header: Any?,
        frameLayout: View?,
        constraintLayout3: View?,
        constraintLayout2: View?,
        constraintLayout: View?,
        imageView2: View?,
        imageView: View?,
        view: View?,
        constraintLayout4: View?,
        textView: View?,
        view2: View?,
        i: Int
    ) {
        this.variant = i
        this.rootView = root
        this.firstDependency = header
        this.secondDependency = frameLayout
        this.thirdDependency = constraintLayout3
        this.fourthDependency = constraintLayout2
        this.fifthDependency = constraintLayout
        this.sixthDependency = imageView2
        this.seventhDependency = imageView
        this.eighthDependency = view
        this.ninthDependency = constraintLayout4
        this.tenthDependency = textView
        this.eleventhDependency = view2
    }

    /**
     * Variant 5 (the QR component) stores its twelve services in an order unlike the parameter
     * list, because the getters documented above read fixed slots. For instance,
     * defaultAppSettings goes to rootView and appSettings to the sixth slot. Moving an assignment
     * changes what those getters return.
     */
    internal constructor(
        appSettings: AppConfigManager,
        defaultAppSettings: LocalAppConfig,
        httpClient: HttpClient2,
        userController: UserSession,
        documentManager: CacheDirectory,
        analyticsConfig: AnalyticsManager,
        targetProvider: NavigationManager,
        awsManager: AwsAnalytics,
        analyticsWrapper: AnalyticsTracker,
        appRouter: AppRouter,
        appDomainEnvironment: AppDomainEnvironment,
        qrPayEnvironment: QrPayEnvironment
    ) {
        this.variant = 5
        this.sixthDependency = appSettings
        this.rootView = defaultAppSettings
        this.fifthDependency = httpClient
        this.fourthDependency = userController
        this.seventhDependency = documentManager
        this.firstDependency = analyticsConfig
        this.eighthDependency = targetProvider
        this.secondDependency = awsManager
        this.thirdDependency = analyticsWrapper
        this.ninthDependency = appRouter
        this.tenthDependency = appDomainEnvironment
        this.eleventhDependency = qrPayEnvironment
    }

    /**
     * Variant 9 (the domestic component) stores twelve of its sixteen services in the slots, then
     * registers factories for the domestic feature in DomesticKind.registry. The context and
     * retrofitProvider parameters reach only those factories.
     */
    internal constructor(
        context: GarroroKzApp,
        navigationManager: NavigationManager,
        userController: UserSession,
        httpClient: HttpClient2,
        appSettings: AppConfigManager,
        retrofitProvider: RequestHeaders,
        analyticsWrapper: AnalyticsTracker,
        awsManager: AwsAnalytics,
        appDomainEnvironment: AppDomainEnvironment,
        domesticRemoteConfig: CompositeHelper,
        documentManager: CacheDirectory,
        entranceLauncher: MiniAppRouter,
        mainLauncher: AppComponent,
        domesticDsEnvironment: DomesticDsEnvironment,
        historyRepository: AccountTypeLookup,
        subscriptionRepository: TaggedHolder
    ) {
        this.variant = 9
        this.rootView = navigationManager
        this.fourthDependency = userController
        this.firstDependency = httpClient
        this.sixthDependency = appSettings
        this.thirdDependency = analyticsWrapper
        this.secondDependency = awsManager
        this.fifthDependency = domesticRemoteConfig
        this.seventhDependency = documentManager
        this.eighthDependency = mainLauncher
        this.ninthDependency = domesticDsEnvironment
        this.tenthDependency = historyRepository
        this.eleventhDependency = subscriptionRepository
        // Each factory is registered under the hash of the class it provides.
        val registry = DomesticKind.registry
        // The base URL is read once from the domestic environment, so both repository factories
        // receive the same URL and the same RequestHeaders.
        val baseUrl = domesticDsEnvironment.baseUrl
        registry.registerFactory(DomesticRepository::class.hashCode(), ScopedValueFactory(retrofitProvider, baseUrl, 2))
        registry.registerFactory(SmsRepository::class.hashCode(), ScopedValueFactory(retrofitProvider, baseUrl, 3))
        registry.registerFactory(SmsGatewayHandler::class.hashCode(), PairFactory(analyticsWrapper, awsManager, 0))
        // The four ServiceFactory entries all capture the app context and differ only by their
        // integer argument.
        registry.registerFactory(DomesticDataSourceProvider::class.hashCode(), ServiceFactory(context, 26))
        registry.registerFactory(CardValidator::class.hashCode(), ItemFactory(2))
        registry.registerFactory(CardListProcessor::class.hashCode(), ServiceFactory(context, 27))
        registry.registerFactory(PreferencesHolder::class.hashCode(), ItemFactory(3))
        registry.registerFactory(SmsDataSourceProvider::class.hashCode(), ServiceFactory(context, 28))
        registry.registerFactory(MultiTypeHandler::class.hashCode(), ServiceFactory(context, 29))
        registry.registerFactory(ReadyAnalyticsHandler::class.hashCode(), ItemFactory(5))
        registry.registerFactory(IdleAnalyticsHandler::class.hashCode(), ComponentParser(26))
        registry.registerFactory(StartAnalyticsHandler::class.hashCode(), ItemFactory(4))
        registry.registerFactory(PendingAnalyticsHandler::class.hashCode(), ItemFactory(6))
        registry.registerFactory(ResumeAnalyticsHandler::class.hashCode(), ItemFactory(7))
        registry.registerFactory(PauseAnalyticsHandler::class.hashCode(), ItemFactory(8))
        registry.registerFactory(ResetAnalyticsHandler::class.hashCode(), ItemFactory(9))
        registry.registerFactory(ClearAnalyticsHandler::class.hashCode(), ItemFactory(10))
        registry.registerFactory(ValidationErrorTracker::class.hashCode(), ItemFactory(11))
        registry.registerFactory(TransferAccountSelectTracker::class.hashCode(), ItemFactory(12))
        registry.registerFactory(StopAnalyticsHandler::class.hashCode(), ComponentParser(17))
        registry.registerFactory(NoOpCallback::class.hashCode(), ComponentParser(18))
        registry.registerFactory(NoOpListener::class.hashCode(), ComponentParser(19))
        registry.registerFactory(NoOpHandler::class.hashCode(), ComponentParser(20))
        registry.registerFactory(NoOpObserver::class.hashCode(), ComponentParser(21))
        // Unlike the other ComponentParser entries, which take an integer, this one is built from
        // the app context.
        registry.registerFactory(DomesticTransferRepository::class.hashCode(), ComponentParser(context))
        registry.registerFactory(DomesticTransferSource::class.hashCode(), ComponentParser(23))
        registry.registerFactory(DomesticTransferService::class.hashCode(), ComponentParser(24))
        registry.registerFactory(AccountsSource::class.hashCode(), ComponentParser(25))
        registry.registerFactory(CommissionCalculator::class.hashCode(), ComponentParser(27))
        registry.registerFactory(PreferencesSource::class.hashCode(), ComponentParser(28))
        registry.registerFactory(UnitCallback::class.hashCode(), ComponentParser(29))
        registry.registerFactory(ScopeMarker::class.hashCode(), ItemFactory(0))
        registry.registerFactory(UnitListener::class.hashCode(), ItemFactory(1))
    }

    /**
     * Variant 1 (the transfers component) stores twelve of its thirteen services, with the app in
     * rootView, then starts ComponentStartJob with this binding.
     */
    internal constructor(
        context: GarroroKzApp,
        navigationManager: NavigationManager,
        userController: UserSession,
        httpClient: HttpClient2,
        localeManager: LocaleManager,
        appSettings: AppConfigManager,
        featureProvider: SupportHolder,
        retrofitProvider: RequestHeaders,
        analyticsWrapper: AnalyticsTracker,
        awsManager: AwsAnalytics,
        transfersEnvironment: TransfersDsEnvironmentImpl,
        appDomainEnvironment: AppDomainEnvironment,
        mainTransferRemoteConfig: WebStorageHolder
    ) {
        this.variant = 1
        this.rootView = context
        this.firstDependency = navigationManager
        this.fourthDependency = userController
        this.fifthDependency = httpClient
        this.seventhDependency = localeManager
        this.sixthDependency = appSettings
        this.eighthDependency = featureProvider
        this.ninthDependency = retrofitProvider
        this.thirdDependency = analyticsWrapper
        this.secondDependency = awsManager
        this.tenthDependency = transfersEnvironment
        this.eleventhDependency = mainTransferRemoteConfig
        // The launch comes after every assignment, so the job, which receives this binding, finds
        // all slots already set. The scope is made from Dispatchers.IO.
        CoroutineLauncher.launch(
            CoroutineLauncher.scopeOf(Dispatchers.IO),
            null,
            null,
            ComponentStartJob(this, null),
            3
        )
    }

    /**
     * Variant 0 is built by the only public service constructor. Every parameter lands in a slot
     * in parameter order, with the app context in rootView, which lets createRouter work on this
     * variant.
     */
    constructor(
        appContext: GarroroKzApp,
        analyticsConfig: AnalyticsManager,
        awsManager: AwsAnalytics,
        analyticsWrapper: AnalyticsTracker,
        userController: UserSession,
        userProfileImage: ProfileImageManager,
        appSettings: AppConfigManager,
        localeManager: LocaleManager,
        welvoLinManger: WelvoLinManager,
        deviceNetworkMeta: NetworkStatus,
        meta: PlatformInfo,
        regionHelper: SessionProvider
    ) {
        this.variant = 0
        this.rootView = appContext
        this.firstDependency = analyticsConfig
        this.secondDependency = awsManager
        this.thirdDependency = analyticsWrapper
        this.fourthDependency = userController
        this.fifthDependency = userProfileImage
        this.sixthDependency = appSettings
        this.seventhDependency = localeManager
        this.eighthDependency = welvoLinManger
        this.ninthDependency = deviceNetworkMeta
        this.tenthDependency = meta
        this.eleventhDependency = regionHelper
    }

    /**
     * The transfers component's (variant 1) endpoint environment, HTTP client and feature list, under
     * the names the transfer subscription requests (ChatDatabaseHolder) read them by. They are the
     * tenth, fifth and eighth slots, which TypStatusBinding's transfer categories request reads the
     * same way (paths, buildHeaderMap, loadList).
     */
    internal val endpointConfig: TransfersDsEnvironmentImpl
        get() = tenthDependency as TransfersDsEnvironmentImpl

    /**
     * Reads the same fifth slot as httpClient, so in variants 1 and 5 the two getters return the
     * same object.
     */
    val headerProvider: HttpClient2
        get() = fifthDependency as HttpClient2

    /**
     * Shares the eighth slot with deepLinkRouter; among the service constructors, only variant 1's
     * puts a SupportHolder there.
     */
    val featureProvider: SupportHolder
        get() = eighthDependency as SupportHolder

    /**
     * Wraps a new FileStore over the app held in rootView; among the service constructors, only
     * variants 0 and 1 put the app there. Each call returns a new TaggedHolder.
     */
    fun createRouter(): TaggedHolder {
        return TaggedHolder(FileStore(this.rootView as GarroroKzApp))
    }
}
