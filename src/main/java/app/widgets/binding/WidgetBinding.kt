/*
 * One ViewBinding class serves as a general holder: eleven untyped slots plus a kind number. Each
 * secondary constructor fills the slots from a fixed set of views or services and sets a fixed
 * kind. The same slot holds different things per kind, so readers, including the kind-2 accessors,
 * getRoot, loadHistoryAsync and ObserveStateCoroutine, cast a slot to what their kind put there.
 * Kind 0 also starts collecting session events on the IO dispatcher as soon as it is built. Kind 4
 * builds a main page repository into extraView and publishes a MainPageComponent over it into
 * SharedConfig.
 */
package app.widgets.binding

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import app.auth.AuthStatusProvider
import androidx.viewbinding.ViewBinding as BindingHolder
import app.di13.ProviderFactory
import app.dispatch3.ActivityTaskScheduler
import environment.AppDomainEnvironment
import app.headers.HeaderName
import app.history.HistoryCache
import app.loader.WebStorageHolder
import app.mainpage.config.ConfigHolder
import app.miniapp.domain.MainPageEnvironment
import app.mainpage2.MainPageRepository
import app.connectivity.NetworkMonitor
import app.parcel13.SharedConfig
import coredeps.CoreComponentHolder
import mainpagedi.MainPageComponent
import app.navigation3.AnalyticsReporter
import app.navigation3.EndpointProvider
import app.entrance.EntranceLauncher
import app.net.headers.HttpClient2
import app.miniapp.domain.OPayEnvironment
import app.platform2.PlatformInfo
import app.providers2.AppProvider
import app.providers2.ComponentProvider
import app.providers2.ServiceLookup
import app.bridge.MultiTypeHandler as AppRouter
import kz.garroro.mobile.core.navigation.NavigationManager
import app.user.session.UserSession
import auth.core.LocaleManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.ers.view.ReceiptWidget
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.ChatInputFieldWidget
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.microphone.MicrophoneRecorderWidget
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.original.OriginMessageWidget
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.LinkifyTextView
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.MessengerAttachmentWidget
import kz.garroro.mobile.presentation.views.widgets.AlipayExchangeRateWidget
import search.env.SearchEnvironmentImpl
import network.HttpClientProvider

/**
 * The slots are typed Any and nothing is checked when they are stored, so a read that assumes the
 * wrong kind fails at its cast with a ClassCastException, not here.
 */
class WidgetBinding private constructor(
        val rootView: Any,
        val kind: Int,
        val container: Any,
        val inputView: Any,
        val actionView: Any,
        val contentView: Any,
        val textView: Any,
        val iconView: Any,
        val buttonView: Any,
        val messageView: Any,
        val layoutView: Any,
        val extraView: Any,
) : BindingHolder {

    /**
     * Stores views for the kind the caller passes, with kind as the last argument; inflate uses it
     * for kind 2, and every argument lands in the slot of the same name.
     */
    constructor(
            rootView: ViewGroup,
            container: ViewGroup,
            inputView: View,
            actionView: View,
            contentView: View,
            textView: View,
            iconView: View,
            buttonView: View,
            messageView: View,
            layoutView: View,
            extraView: View,
            kind: Int,
            )   : this(
        rootView = rootView as Any,
        kind = kind,
        container = container,
        inputView = inputView,
        actionView = actionView,
        contentView = contentView,
        textView = textView,
        iconView = iconView,
        buttonView = buttonView,
        messageView = messageView,
        layoutView = layoutView,
        extraView = extraView,
    )

    /**
     * Kind 7: the default app config sits in rootView and the navigation manager sits in
     * container, while the live config manager goes to actionView and the router goes to
     * contentView.
     */
    constructor(
            appSettings: AppConfigManager,
            defaultAppSettings: LocalAppConfig,
            httpClient: HttpClient2,
            targetProvider: NavigationManager,
            awsManager: AwsAnalytics,
            analyticsWrapper: AnalyticsTracker,
            oPayEnvironment: OPayEnvironment,
            appRouter: AppRouter,
            authStatusProvider: AuthStatusProvider,
            appDomainEnvironment: AppDomainEnvironment,
            entranceLauncher: EntranceLauncher,
    ) : this(
            rootView = defaultAppSettings,
            kind = 7,
            container = targetProvider,
            inputView = oPayEnvironment,
            actionView = appSettings,
            contentView = appRouter,
            textView = httpClient,
            iconView = awsManager,
            buttonView = analyticsWrapper,
            messageView = authStatusProvider,
            layoutView = appDomainEnvironment,
            extraView = entranceLauncher,
    )

    /**
     * Kind 0: the history cache in rootView (read by loadHistoryAsync) and the user session in
     * contentView (read by ObserveStateCoroutine).
     */
    constructor(
            historyCache: HistoryCache,
            mainLauncher: AnalyticsReporter,
            regionHelper: EndpointProvider,
            appSettings: AppConfigManager,
            userController: UserSession,
            httpClient: HttpClient2,
            awsManager: AwsAnalytics,
            analyticsWrapper: AnalyticsTracker,
            localeManager: LocaleManager,
            metaData: PlatformInfo,
            searchEnvironment: SearchEnvironmentImpl,
    ) : this(
            rootView = historyCache,
            kind = 0,
            container = mainLauncher,
            inputView = regionHelper,
            actionView = appSettings,
            contentView = userController,
            textView = httpClient,
            iconView = awsManager,
            buttonView = analyticsWrapper,
            messageView = localeManager,
            layoutView = metaData,
            extraView = searchEnvironment,
    ) {
        // A secondary constructor's body runs after delegation, so contentView already holds the
        // session when the collector casts it; the scope is not kept, and nothing here cancels the
        // collection.
        CoroutineScope(Dispatchers.IO).launch { ObserveStateCoroutine(this@WidgetBinding).run() }
    }

    /**
     * Kind 4: extraView is a MainPageRepository built from the app, the "Main Page Path" setting
     * and the install id, locale, user id hash and region headers; the repository is built before
     * the body runs, so the component below receives it.
     */
    constructor(
            appContext: GarroroKzApp,
            actor: ActivityTaskScheduler,
            analyticsWrapper: AnalyticsTracker,
            awsManager: AwsAnalytics,
            targetProvider: NavigationManager,
            regionHelper: EndpointProvider,
            httpClient: HttpClient2,
            userController: UserSession,
            localeManager: LocaleManager,
            mainPageEnvironment: MainPageEnvironment,
            appDomainEnvironment: AppDomainEnvironment,
            appSettings: AppConfigManager,
            webPreferencesGateway: WebStorageHolder,
    ) : this(
            rootView = targetProvider,
            kind = 4,
            container = regionHelper,
            inputView = appDomainEnvironment,
            actionView = appSettings,
            contentView = userController,
            textView = httpClient,
            iconView = awsManager,
            buttonView = analyticsWrapper,
            messageView = localeManager,
            layoutView = webPreferencesGateway,
            extraView =
                    MainPageRepository(
                            appContext,
                            ConfigHolder(
                                    mainPageEnvironment.settings.getString("Main Page Path"),
                                    httpClient.buildHeaders(HeaderName.InstallId, HeaderName.Locale, HeaderName.UserIdHash, HeaderName.Region)
                            ),
                    ),
    ) {
        // The main page unit's component over the same repository, session and router, with the
        // app's network monitor (the Koin single), for the main page's view model to read.
        SharedConfig.component = MainPageComponent(extraView, userController.sessionEventFlow,
                CoreComponentHolder.get().networkMonitor as NetworkMonitor, targetProvider)
    }

    /**
     * Kind 5 stores providers and factories rather than built services, and appSettings is kept as
     * the function itself without being called; the httpClient and userProfileImage arguments are
     * not stored, so from awsManager onward each value sits one slot earlier than its name
     * suggests.
     */
    constructor(
            appContext: AppProvider,
            retrofitProvider: ProviderFactory,
            targetProvider: ProviderFactory,
            httpClient: ProviderFactory,
            appSettings: () -> AppConfigManager,
            awsManager: ProviderFactory,
            analyticsWrapper: ProviderFactory,
            oPayEnvironment: ServiceLookup,
            appDomainEnvironment: ServiceLookup,
            userController: ProviderFactory,
            userProfileImage: ComponentProvider,
            flowConfReader: Function1<*, *>,
            locationGateway: ComponentProvider,
    ) : this(
            rootView = appContext,
            kind = 5,
            container = retrofitProvider,
            inputView = targetProvider,
            actionView = appSettings,
            contentView = awsManager,
            textView = analyticsWrapper,
            iconView = oPayEnvironment,
            buttonView = appDomainEnvironment,
            messageView = userController,
            layoutView = flowConfReader,
            extraView = locationGateway,
    )

    /**
     * Kind 1, the chat input field: the iconView and messageView arguments are not stored, and
     * from buttonView on each value moves into another slot, for example bottomStickyContainer
     * into extraView.
     */
    internal constructor(
            rootView: ChatInputFieldWidget,
            container: FrameLayout,
            inputView: MicrophoneRecorderWidget,
            actionView: View,
            contentView: ConstraintLayout,
            textView: EditText,
            iconView: ImageView,
            buttonView: AppCompatImageView,
            messageView: ImageView,
            layoutView: ImageButton,
            extraView: OriginMessageWidget,
            metaData: ConstraintLayout,
            bottomStickyContainer: FrameLayout,
    ) : this(
            rootView = rootView,
            kind = 1,
            container = container,
            inputView = inputView,
            actionView = actionView,
            contentView = contentView,
            textView = textView,
            iconView = buttonView,
            buttonView = layoutView,
            messageView = extraView,
            layoutView = metaData,
            extraView = bottomStickyContainer,
    )

    /**
     * Kind 10, the scan screen: the title argument is not stored, and each remaining view moves
     * into a slot, from preSaleWrapper in container up to flashButton in extraView.
     */
    constructor(
            rootView: ConstraintLayout,
            preSaleWrapper: View,
            title: TextView,
            image: PreviewView,
            progressBar: FrameLayout,
            overlay: View,
            scanButton: View,
            errorTextView: View,
            stateTextView: View,
            preSaleImage: View,
            preSaleCircle: View,
            flashButton: AlipayExchangeRateWidget,
    ) : this(
            rootView = rootView,
            kind = 10,
            container = preSaleWrapper,
            inputView = image,
            actionView = progressBar,
            contentView = overlay,
            textView = scanButton,
            iconView = errorTextView,
            buttonView = stateTextView,
            messageView = preSaleImage,
            layoutView = preSaleCircle,
            extraView = flashButton,
    )

    // Kind 2 over widget_messenger_plain_item (see [inflate]): the row views under the names
    // MessengerPlainItemView reads; the time, tooltip message and tooltip button stay in iconView,
    // messageView and buttonView.
    /** Kind 2: the "file too large" tooltip. */
    val messageClientFailTooltip: ViewGroup
        get() = container as ViewGroup
    /** Kind 2: the attachment block of the bubble. */
    val attachment: MessengerAttachmentWidget
        get() = inputView as MessengerAttachmentWidget
    /** Kind 2: the quoted original message. */
    val originalMessage: OriginMessageWidget
        get() = actionView as OriginMessageWidget
    /** Kind 2: the message text. */
    val messageClientText: LinkifyTextView
        get() = contentView as LinkifyTextView
    /** Kind 2: the bubble. */
    val messageWrapper: ViewGroup
        get() = textView as ViewGroup
    /** Kind 2: the fail icon beside the bubble. */
    val messageClientFail: ImageView
        get() = layoutView as ImageView
    /** Kind 2: the status icon beside the time. */
    val messageClientStatus: ImageView
        get() = extraView as ImageView

    /**
     * Only a kind-0 binding has the history cache in rootView; any other kind fails at the cast.
     */
    fun loadHistoryAsync(): CompletableDeferred<Any?> {
        val historyCache = rootView as HistoryCache
        val deferred = CompletableDeferred<Any?>()

        // Loading runs on the IO dispatcher in a scope that is not kept, and the returned deferred
        // is completed only by EventStore, so an await waits until EventStore completes it.
        CoroutineScope(Dispatchers.IO).launch { EventStore(historyCache, deferred).run() }

        return deferred
    }

    /**
     * Kind 5 (the payment-process dependencies, RequestHeaders): the endpoint's header [names]
     * resolved to values by the app's HTTP client, as UiHelpers resolves an endpoint's kspHeaders;
     * no names give no headers. The client handed to the kind-5 constructor is not kept, so the
     * one the network sets (HttpClientProvider) is used.
     */
    fun toHeadersMap(names: List<String>?): Map<String, String> =
        names?.let { HttpClientProvider.httpClient().buildHeaderMap(*it.toTypedArray()) } ?: emptyMap()

    /**
     * inflate looks up every id with findViewById; an id missing from the view gives null, and the
     * non-null constructor parameters make the call throw before any binding is built.
     */
    companion object {
        /** Kind 2 over a view inflated from widget_messenger_plain_item (the plain message row). */
        @JvmStatic
        fun inflate(view: View): WidgetBinding = WidgetBinding(
            view as ViewGroup,
            view.findViewById<ViewGroup>(kz.garroro.mobile.R.id.message_client_fail_tooltip),
            view.findViewById<MessengerAttachmentWidget>(kz.garroro.mobile.R.id.attachment),
            view.findViewById<OriginMessageWidget>(kz.garroro.mobile.R.id.original_message),
            view.findViewById<LinkifyTextView>(kz.garroro.mobile.R.id.message_client_text),
            view.findViewById<ViewGroup>(kz.garroro.mobile.R.id.message_wrapper),
            view.findViewById<TextView>(kz.garroro.mobile.R.id.icon_view),
            view.findViewById<TextView>(kz.garroro.mobile.R.id.button_view),
            view.findViewById<TextView>(kz.garroro.mobile.R.id.message_view),
            view.findViewById<ImageView>(kz.garroro.mobile.R.id.message_client_fail),
            view.findViewById<ImageView>(kz.garroro.mobile.R.id.message_client_status),
            2,
        )
    }

    /**
     * The cast follows the kind that was stored; for example a kind-2 binding from inflate returns
     * the row's ViewGroup, and kinds 8, 9, 10 and any other unlisted kind return rootView as a
     * ConstraintLayout.
     */
    override fun getRoot(): View
                = when (kind) {
            1 -> rootView as ChatInputFieldWidget
            2 -> rootView as ViewGroup
            3 -> rootView as FrameLayout
            6 -> rootView as ReceiptWidget
            8 -> rootView as ConstraintLayout
            9 -> rootView as ConstraintLayout

            else -> rootView as ConstraintLayout
        }
}
