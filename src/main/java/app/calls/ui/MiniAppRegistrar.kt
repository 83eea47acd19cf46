package app.calls.ui

import app.call2.IdleState
import app.callback.ErrorLogger
import app.zenrador.ZenraDorKey
import app.calls.data.WebSocketClient
import app.calls.janus.DataGateway
import app.calls.janus.JanusCallsRepository
import app.core.StateHolder
import app.call.state.CallStateBase
import calls.CallState as SignalingEvent
import app.coroutines.CoroutineLauncher
import app.input.FlowFactory
import kotlinx.coroutines.flow.StateFlow as ImageStateHolder
import app.input.Transformer
import kotlinx.coroutines.Dispatchers as IoDispatcher
import kotlin.result.LazyValue
import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder
import app.status.StatusPresenter
import app.viewmodel.AppStateViewModel
import app.viewmodel.LoggerGateway

/**
 * Holds call UI state; the shared instance and its collectors live in the companion, so they start
 * once, on first access to the class.
 */
class MiniAppRegistrar(
    initialState: IdleState
) : StateHolder(initialState) {

    /** The calls module's lazies, read through [instance] as well as through the class. */
    val dataGateway: LazyValue get() = Companion.dataGateway
    val loggerGateway: LazyValue get() = Companion.loggerGateway
    val janusCallsRepository: LazyValue get() = Companion.janusCallsRepository

    /** A screen action (accept, mute, audio route, ...) for the current call state: StateHolder's event path. */
    fun handleEvent(event: CallStateBase) = dispatchEvent(event)

    /** A signalling event of the call (connected, held, error, ...): StateHolder's intent path. */
    fun handleEvent(event: SignalingEvent) = dispatchIntent(event)

    /** [handleEvent] for a signalling event, under the name the call dialogs send FinishState by (InfoBottomSheetFragment). */
    fun dispatch(event: SignalingEvent) = handleEvent(event)

    companion object {

        /**
         * Created before the init block runs, because init reads instance.factories.
         */
        @JvmField val instance: MiniAppRegistrar = MiniAppRegistrar(
            initialState = IdleState()
        )

        /** The shared [instance] (the call store's accessor, app.call.store.CallStateHolder). */
        @JvmStatic
        fun getInstance(): MiniAppRegistrar = instance

        /**
         * A call signalling event for the shared [instance] (its intent path, [handleEvent]), in the
         * form the calls' consent and result dialogs send FinishState by.
         */
        fun dispatch(event: SignalingEvent) = instance.dispatch(event)

        /**
         * Supervisor job keeps one failing collector from cancelling the other collectors launched
         * in this scope.
         */
        val scope2: CoroutineScopeHolder = CoroutineLauncher.createScope(
            IoDispatcher.IO.plus(CoroutineLauncher.supervisorJob())
        )

        private val zenraDorKey: ZenraDorKey = ZenraDorKey.instance

        val errorLogger: ErrorLogger = ErrorLogger()

        /**
         * Resolved lazily by class hash; the value is only fetched when init or a caller first
         * reads it.
         */
        val appStateViewModel: LazyValue = zenraDorKey.lazyInstance(
            AppStateViewModel::class.hashCode(),
            true,
            zenraDorKey.currentScope()
        )

        val loggerGateway: LazyValue = zenraDorKey.lazyInstance(
            LoggerGateway::class.hashCode(),
            true,
            zenraDorKey.currentScope()
        )

        val janusCallsRepository: LazyValue = zenraDorKey.lazyInstance(
            JanusCallsRepository::class.hashCode(),
            true,
            zenraDorKey.currentScope()
        )

        val webSocketClient: LazyValue = zenraDorKey.lazyInstance(
            WebSocketClient::class.hashCode(),
            true,
            zenraDorKey.currentScope()
        )

        val dataGateway: LazyValue = zenraDorKey.lazyInstance(
            DataGateway::class.hashCode(),
            true,
            zenraDorKey.currentScope()
        )

        /**
         * Order matters: the lazy fields above must be initialized before init reads their values,
         * and companion properties initialize in declaration order.
         */
        init {
            (zenraDorKey.lazyInstance(
                StatusPresenter::class.hashCode(),
                true,
                zenraDorKey.currentScope()
            ).value as StatusPresenter).addListener { }

            // Each Transformer wraps a source with an empty handler and is launched on scope2, so
            // collection runs for as long as that scope is alive.
            val mapped = Transformer<Any?, Any?>(
                (instance.factories as ImageStateHolder<*>)
            ) { }
            FlowFactory.launchIn(mapped, scope2)

            // A failed cast here throws during class initialization, so MiniAppRegistrar itself
            // becomes unusable.
            val callStateFlow = Transformer<Any?, Any?>(
                (appStateViewModel.value as AppStateViewModel)
                    .eventHandler
            ) { }
            FlowFactory.launchIn(callStateFlow, scope2)

            val peerProblemFlow = Transformer<Any?, Any?>(
                (appStateViewModel.value as AppStateViewModel)
                    .stateHolder
            ) { }
            FlowFactory.launchIn(peerProblemFlow, scope2)

            val remoteConnectionFlow = Transformer<Any?, Any?>(
                (janusCallsRepository.value as JanusCallsRepository)
                    .dispatcher
            ) { }
            FlowFactory.launchIn(remoteConnectionFlow, scope2)

            val connectionStateFlow = Transformer<Any?, Any?>(
                (webSocketClient.value as WebSocketClient)
                    .eventFlow
            ) { }
            FlowFactory.launchIn(connectionStateFlow, scope2)
        }

    }

}
