/*
 * Holds ten untyped fields that one of five constructors fills, and the code reads them back
 * through casts that succeed only for the matching variant. In the view form, bind finds nine
 * child views by ID and wraps them as variant 7, and getRoot returns the root kept in primary. In
 * the event-builder use, callers set the fields, addMetadata fills metadataMap and build packs
 * everything into a TransportEvent. In the state-machine form (variant 0), the StateHolder
 * constructor creates maps, flows and an IO scope and launches ApplyStateChange. After that,
 * changeState, setStateLifetime and the Host callbacks move between states and push screens and
 * steps through the flows.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.activity.CurrentActivityHelper
import app.actor.AppActor
import app.analytics2.AnalyticsTracker
import app.analytics13.AwsAnalytics
import app.call.process.ReadyState
import app.call2.CallState
import app.call2.IdleState
import app.platform.CompatImpl
import alipay.ui.DependencyProvider
import environment.AppDomainEnvironment
import app.holders.Holders
import app.call3.CallStateController
import auth.core.LocaleManager
import kz.garroro.mobile.common.locale.Locale as AppLocale
import app.callback.ErrorLogger
import app.messages.DeferredMessage
import kz.garroro.mobile.core.navigation.NavigationManager
import app.net.headers.HttpClient2 as AppHttpClient
import app.net.headers.TlsSocketFactory as AppSocketFactory
import app.util.date.PreferenceCache
import app.di13.DebugFlags
import app.navigation3.EndpointProvider as RegionHelper
import app.calls.ui.MiniAppRegistrar
import app.services3.ServicesEnvironmentImpl
import app.session.states.InitialState
import app.session.states.SessionState
import app.call.process.CallPanelState
import calls.CallState as SignalingEvent
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import helpers.Strings
import app.navigation3.EndpointProvider
import app.system.NotificationHelper
import app.target.TargetProvider
import app.text2.CommonHelpers
import app.payload.EventPayload
import app.transport.TransportEvent
import app.user.session.UserSession
import app.websocket.WebSocketApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kz.garroro.core_ui.common.views.icon_badge.view.IconBadge
import kz.garroro.mobile.GarroroKzApp

/**
 * Shared holder whose fields mean different things depending on [variant]:
 * a view binding, an event builder, a dependency bundle or a state machine.
 */
class SessionStateBinding : ViewBinding, BaseInteractor.Host {


    /**
     * Chooses what the untyped fields hold: 0 is a state machine, 5 and 8 are dependency
     * bundles, 6 holds Holders instances, and 2, 3, 4 and 7 are view layouts. Each cast on a field
     * is valid only for the matching variant.
     */
    val variant: Int

    /**
     * Holds the root view in the view form and the app context in variant 5. In the state machine
     * it holds the lifetime-timer job, which stays null until setStateLifetime first runs.
     */
    var primary: Any? = null

    /**
     * In the state machine, holds the coroutine that changeState launched for the current state;
     * the next real change cancels it with a message naming both states.
     */
    var job: Any? = null

    /**
     * In the state machine, holds the current state, which starts as the holder's IdleState and is
     * cast to CallState for its name and to BaseInteractor for its hooks.
     */
    var state: Any? = null

    /**
     * In the state machine, holds the IO-dispatcher scope that every launch of that form uses.
     */
    var scope: Any? = null

    /**
     * In the state machine, holds results by value until RemoveSessionEntry removes them; each
     * real state change clears it.
     */
    var sessions: Any? = null

    /**
     * In the state machine, holds the String-keyed map that ClearPendingEntry removes from by the
     * event's value. For build, it holds the required autoMetadata map.
     */
    var metadataMap: Any? = null

    /**
     * In the state machine, holds the state flow of the target state, seeded with the holder's
     * IdleState.
     */
    var targetProvider: Any? = null

    /**
     * In the state machine, holds the screen flow, seeded with InitialState.INSTANCE and fed by
     * showScreen.
     */
    var signalFlow: Any? = null

    /**
     * In the state machine, holds the process-step flow, seeded with ReadyState and fed by
     * sendStep.
     */
    var valueFlow: Any? = null

    /**
     * Holds the StateHolder in the state machine, which sendEvent dispatches through. In the other
     * forms it holds the ninth child view, a LocaleManager or a PreferenceCache.
     */
    var extra: Any? = null

    /** Variant 5: the app context, read as a field by its Java readers (backup.BackupConfig). */
    @JvmField
    var application: android.app.Application? = null

    /**
     * Stores the root and the nine children in the ten fields in argument order, so firstView
     * lands in job and ninthView in extra.
     */
    constructor(
        rootView: ViewGroup,
        firstView: View,
        secondView: View,
        thirdView: View,
        fourthView: View,
        fifthView: View,
        sixthView: View,
        seventhView: View,
        eighthView: View,
        ninthView: View,
        variant: Int,
    ) {

        this.variant = variant

        this.primary = rootView

        this.job = firstView

        this.state = secondView

        this.scope = thirdView

        this.sessions = fourthView

        this.metadataMap = fifthView

        this.targetProvider = sixthView

        this.signalFlow = seventhView

        this.valueFlow = eighthView

        this.extra = ninthView
    }

    /**
     * Fixes the variant to 8 and puts localeManager in extra, where localeProvider expects it.
     */
    constructor(
        awsManager: AwsAnalytics,
        analyticsWrapper: AnalyticsTracker,
        targetProvider: NavigationManager,
        regionHelper: EndpointProvider,
        userController: UserSession,
        httpClient: AppHttpClient,
        servicesEnvironment: ServicesEnvironmentImpl,
        appDomainEnvironment: AppDomainEnvironment,
        appSettings: AppConfigManager,
        defaultAppSettings: LocalAppConfig,
        localeManager: LocaleManager,
    ) {

        this.variant = 8

        this.primary = awsManager

        this.job = analyticsWrapper

        this.state = targetProvider

        this.scope = regionHelper

        this.sessions = userController

        this.metadataMap = httpClient

        this.targetProvider = servicesEnvironment

        this.signalFlow = appDomainEnvironment

        this.valueFlow = appSettings

        this.extra = localeManager
    }

    /**
     * Keeps the app context in both primary and application; getLibraryConfig reads primary, and
     * configStore reads sessions, which holds the app settings.
     */
    constructor(
        appActor: AppActor,
        appContext: GarroroKzApp,
        currentActivityHelper: CurrentActivityHelper,
        targetProvider: TargetProvider,
        notificationHelper: NotificationHelper,
        regionHelper: RegionHelper,
        userProperties: DebugFlags,
        socketFactory: AppSocketFactory,
        awsManager: DependencyProvider,
        analyticsConfig: DependencyProvider,
        analyticsWrapper: DependencyProvider,
        appSettings: AppConfigManager,
        defaultAppSettings: LocalAppConfig,
        remoteConfig: CompatImpl,
        deviceIntegrityApi: CallStateController,
        webSocketApi: WebSocketApi,
        mapper: Function1<*, *>?,
        firstFactory: Function0<*>?,
        secondFactory: Function0<*>?,
    ) {

        this.variant = 5

        this.primary = appContext

        this.application = appContext

        this.job = targetProvider

        this.state = awsManager

        this.scope = analyticsWrapper

        this.sessions = appSettings

        this.metadataMap = webSocketApi

        this.targetProvider = mapper

        this.signalFlow = firstFactory

        this.valueFlow = secondFactory

        // Builds the cache over the same app context, so extra is the one field whose value is not
        // handed in directly.
        this.extra =
            PreferenceCache(
                appContext,
                "kz.garroro.CoreCommonUnitBuilder#PreferenceMap"
            )
    }


    /**
     * For 6, fills nine fields, all but extra, with separate Holders.create() results; any other
     * value leaves every untyped field null.
     */
    constructor(variant: Int) {

        this.variant = variant

        when (variant) {

            6 -> {

                this.job = Holders.create()

                this.primary = Holders.create()

                this.sessions = Holders.create()

                this.metadataMap = Holders.create()

                this.state = Holders.create()

                this.scope = Holders.create()

                this.targetProvider = Holders.create()

                this.signalFlow = Holders.create()

                this.valueFlow = Holders.create()
            }
        }
    }

    /**
     * Seeds every field the state machine needs from the holder before anything runs on the scope.
     */
    constructor(holder: StateHolder) {

        this.variant = 0

        this.extra = holder

        this.state = holder.source as IdleState

        // Every later launch in this form, from showScreen, changeState and setStateLifetime, goes
        // onto this one scope.
        val stateScope = CoroutineScope(Dispatchers.IO)

        this.scope = stateScope

        this.sessions = LinkedHashMap<Any?, Any?>()

        this.metadataMap = LinkedHashMap<String, Any?>()

        // Starts at the same idle state that state holds; ApplyStateChange later emits it again.
        this.targetProvider = MutableStateFlow(holder.source as IdleState)

        this.signalFlow = MutableStateFlow(InitialState.INSTANCE)

        this.valueFlow = MutableStateFlow(ReadyState)

        // Launched last so every field ApplyStateChange reads is already set; it runs on an IO
        // thread and may finish after the constructor returns.
        stateScope.launch(
            block = ApplyStateChange(this, holder)
        )
    }


    /**
     * Requires metadataMap to be set already, otherwise it throws. Null keys and values are
     * stored, and a repeated key replaces its earlier value.
     */
    fun addMetadata(
        key: String?,
        value: String?
    ) {

        val metadata = metadataMap as HashMap<String?, String?>?
            ?: throw IllegalStateException(
                "Property \"autoMetadata\" has not been set"
            )

        metadata.put(key, value)
    }

    /**
     * Succeeds only when primary, state, scope, sessions and metadataMap are all non-null; job,
     * targetProvider, signalFlow, valueFlow and extra may stay null.
     */
    fun build(): TransportEvent {

        var s = ""

        // For example, with primary and state null, s becomes " transportName encodedPayload"
        // before the joins for the other three names.
        if ((primary as String?) == null) {
            s += " transportName"
        }

        if ((state as EventPayload?) == null) {
            s += " encodedPayload"
        }

        if ((scope as Long?) == null) {
            s = Strings
                .join(s, " eventMillis")
        }

        if ((sessions as Long?) == null) {
            s = Strings
                .join(s, " uptimeMillis")
        }

        if ((metadataMap as HashMap<String?, String?>?) == null) {
            s = Strings
                .join(s, " autoMetadata")
        }

        // An empty s means none of the five required fields was null, so all ten are passed on in
        // field order.
        if (s.isEmpty()) {

            return TransportEvent(
                primary as String?,
                job as Int?,
                state as EventPayload?,
                scope as Long?,
                sessions as Long?,
                metadataMap as HashMap<String?, String?>?,
                targetProvider as Int?,
                signalFlow as String?,
                valueFlow as ByteArray?,
                extra as ByteArray?
            )
        }

        // The message lists every missing name at once rather than stopping at the first.
        throw IllegalStateException(
            "Missing required properties:$s"
        )
    }

    /**
     * Does nothing at all when the new state's name equals the current one; otherwise it tears
     * down, switches and relaunches in a fixed order.
     */
    override suspend fun changeState(
        newState: BaseInteractor,
    ) {

        // Compares by name, not identity, so a different instance with the same name changes
        // nothing and cancels nothing.
        if ((newState as CallState).name ==
            (state as CallState).name
        ) {
            return
        }

        val current =
            state as BaseInteractor

        // Runs the old state's execute while state still points at it and before both maps are
        // cleared.
        current.execute()

        (sessions as LinkedHashMap<*, *>).clear()

        (metadataMap as LinkedHashMap<*, *>).clear()

        // Logs lazily through DeferredMessage, so the message is built only when the logger needs
        // it.
        logger().logLazy(
            DeferredMessage(
                27,
                this,
                newState
            )
        )

        // Captures the old state before the swap so the cancel message can name the state being
        // left.
        val previous = state as CallState

        state = newState

        val stateJob = job as Job?

        stateJob?.cancel(
            CancellationException(
                CommonHelpers.concatStrings(
                    "change state to ",
                    (newState as CallState).name,
                    " from ",
                    previous.name
                )
            )
        )

        // Replaces job only after the cancel, so the next change cancels the coroutine started
        // here and not the one already cancelled.
        job =
            (scope as CoroutineScope).launch(
                block = ClearSessionLambda(
                    this,
                    newState
                )
            )
    }

    /**
     * The app context of the variant-5 bundle (ComponentHolder.component), which its readers cast
     * to GarroroKzApp for strings.
     */
    fun getLibraryConfig(): Any? = primary

    /**
     * The app settings of the variant-5 bundle (ComponentHolder.component), which its readers
     * cast to AppConfigManager for a mini app's config.
     */
    val configStore: Any? get() = sessions

    /** State machine form: a screen a state shows goes out through signalFlow (EmitSignalValue). */
    override fun showScreen(screen: SessionState) {
        (scope as CoroutineScope).launch(block = EmitSignalValue(this, screen))
    }

    /** State machine form: a signalling event a state raises goes through the holder's dispatch. */
    override fun sendEvent(event: SignalingEvent) {
        (extra as StateHolder).dispatchIntent(event)
    }

    /** State machine form: a process step goes out through valueFlow (EmitFlowValue). */
    override suspend fun sendStep(step: CallPanelState) {
        // Calls invoke directly instead of launching it, so sendStep returns only after valueFlow
        // has taken the step.
        EmitFlowValue(this, step).invoke(scope as CoroutineScope)
    }

    /**
     * The app's language as its full locale tag ("ru-RU" or "kk-KZ", kz.garroro.mobile.common.locale.Locale),
     * under the name the masked date field (MaskedDateEditText) reads it by. Valid only in the form
     * holding the LocaleManager in extra, otherwise the cast throws.
     */
    fun localeProvider(): String {
        val alias = (extra as LocaleManager).readLocale().code
        // A code that matches no AppLocale alias falls back to AppLocale.RU.
        return (AppLocale.values().firstOrNull { it.alias == alias } ?: AppLocale.RU).value
    }

    fun logger(): ErrorLogger {

        // The cast only checks what extra holds; the returned logger comes from MiniAppRegistrar
        // itself, not from extra.
        extra as MiniAppRegistrar

        return MiniAppRegistrar.errorLogger
    }

    /**
     * Restarts the state's lifetime timer, so only the newest DelayedLifetimeCheck can reach
     * runStep.
     */
    override fun setStateLifetime(millis: Long) {

        // The previous timer is cancelled first, so a shorter new lifetime cannot be overtaken by
        // an older, longer one.
        val lifetimeJob = primary as Job?

        lifetimeJob?.cancel()

        logger().debug(
            "set " +
                    (state as CallState).name +
                    " state lifetime " +
                    millis +
                    "ms"
        )

        // The new timer job goes into primary, where both this method and ApplyStateChange look
        // for it to cancel it.
        primary =
            (scope as CoroutineScope).launch(
                block = DelayedLifetimeCheck(millis, this)
            )
    }


    /**
     * Casts primary to LinearLayout for variants 4 and 7, and to ConstraintLayout for 2, 3 and
     * every other value.
     */
    override fun getRoot(): View =
        when (variant) {

            2, 3 ->
                primary as ConstraintLayout

            4, 7 ->
                primary as LinearLayout

            else ->
                primary as ConstraintLayout
        }


    companion object {

        /**
         * Looks up nine children in a fixed order and updates missingId before each lookup, so the
         * first absent view is the one named in the error.
         */
        @JvmStatic
        fun bind(view: View): SessionStateBinding {

            var missingId = 2131362532
            val badge = ViewBindings.findChildViewById<IconBadge>(view, 2131362532)

            if (badge != null) {

                missingId = 2131362762
                val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362762)

                if (firstText != null) {

                    missingId = 2131362825
                    val content = ViewBindings.findChildViewById<LinearLayout>(view, 2131362825)

                    if (content != null) {

                        missingId = 2131363991
                        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131363991)

                        if (toolbar != null) {

                            missingId = 2131363994
                            val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363994)

                            if (secondText != null) {

                                missingId = 2131364000
                                val image = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131364000)

                                if (image != null) {

                                    missingId = 2131364002
                                    val divider = ViewBindings.findChildViewById<View>(view, 2131364002)

                                    if (divider != null) {

                                        missingId = 2131364004
                                        val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131364004)

                                        if (thirdText != null) {

                                            missingId = 2131364005
                                            val container =
                                                ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364005)

                                            if (container != null) {

                                                // Requires the root to be a LinearLayout, and passes
                                                // the children in lookup order with variant 7, which
                                                // getRoot maps to LinearLayout.
                                                return SessionStateBinding(
                                                    view as LinearLayout,
                                                    badge,
                                                    firstText,
                                                    content,
                                                    toolbar,
                                                    secondText,
                                                    image,
                                                    divider,
                                                    thirdText,
                                                    container,
                                                    7
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached as soon as any lookup returns null; getResourceName turns missingId into the
            // resource's name for the message.
            throw NullPointerException(
                "Missing required view with ID: " +
                        view.resources.getResourceName(missingId)
            )
        }
    }
}
