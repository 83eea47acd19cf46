/*
 * Turns one of three Bluetooth-related helpers into a single LoadState by starting its platform
 * request and awaiting the first emitted state that passes a filter. Each constructor stores the
 * helper as a PlatformRequest and records a kind code of 0, 1 or 2, which mapResult switches on to
 * cast the helper back. Every path needs the helper's actor to be an ActivityTaskScheduler with a
 * fragment; otherwise a Failure is returned before any request starts.
 */
package app.flow.state

import app.bluetooth.BluetoothPermissionHandler
import app.bluetooth.scan.ScanViewModel
import handlers.DravoLixFlowHandler as BluetoothStateHandler
import app.dispatch3.ActivityTaskScheduler
import app.paging.state.Failure
import app.paging.state.EmptyState
import app.paging.state.ErrorState
import app.paging.state.LoadState
import app.paging.state.LoadingState
import platform.AbstractRequest as PlatformRequest
import feature.bluetooth.DeniedState
import feature.bluetooth.DisabledState
import feature.bluetooth.IdleState
import feature.bluetooth.PendingState
import feature.bluetooth.ProgressState
import feature.bluetooth.ReadyState
import feature.bluetooth.SuccessState
import kotlinx.coroutines.flow.first

class ResultMapper {

    /**
     * Holds whichever helper was passed in; only the kind code tells which cast in mapResult is
     * valid.
     */
    private val helper: PlatformRequest

    // Tells which kind of helper this mapper was built for.
    private val kind: Int

    constructor(helper: BluetoothPermissionHandler) {
        this.helper = helper
        this.kind = 0
    }

    constructor(helper: ScanViewModel) {
        this.helper = helper
        this.kind = 1
    }

    constructor(helper: BluetoothStateHandler) {
        this.helper = helper
        this.kind = 2
    }

    // Starts the helper's request, waits for its first settled state and maps it to a load state.
    suspend fun mapResult(): LoadState {
        return when (this.kind) {
            0 -> {
                val b = this.helper as BluetoothPermissionHandler
                // A null actor gives null here, but a non-null actor of another type throws
                // ClassCastException.
                val scheduler = b.actor as ActivityTaskScheduler?
                val analytics = scheduler?.fragment
                    ?: return Failure("Failed to get fragment lifecycle scope")
                // Starts the request before suspending on first, which waits until a value passes
                // the filter.
                analytics.runPlatformRequest(b)
                // Skips IdleState values; a denial becomes a Failure carrying its reason's name.
                return when (val result = b.resultFlow.first { StateNotIdleCheck(it).evaluate() }) {
                    is DeniedState -> Failure(result.reason.name)
                    SuccessState -> EmptyState.INSTANCE
                    IdleState -> LoadingState.INSTANCE
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val v = this.helper as ScanViewModel
                val scheduler = v.actor as ActivityTaskScheduler?
                val analytics = scheduler?.fragment
                    ?: return Failure("Failed to get fragment lifecycle scope")
                analytics.runPlatformRequest(v)
                // The cast lets the IdleStateCheck instance serve as the predicate passed to
                // first.
                val scanState = v.scanState.first(IdleStateCheck(2, null) as suspend (ProgressState) -> Boolean)
                // Mapped by the position of the scan state constant.
                return when (scanState.ordinal) {
                    // Example: a state whose ordinal is 2 becomes a Failure named after that
                    // constant.
                    0, 1 -> EmptyState.INSTANCE
                    2 -> Failure(scanState.name)
                    3 -> EmptyState.INSTANCE
                    4 -> ErrorState.INSTANCE
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val a = this.helper as BluetoothStateHandler
                val scheduler = a.actor as ActivityTaskScheduler?
                val analytics = scheduler?.fragment
                    ?: return Failure("Failed to get fragment lifecycle scope")
                analytics.runPlatformRequest(a)
                // Waits past PendingState values; a DisabledState becomes a Failure carrying its
                // reason's name.
                return when (val state = a.stateFlow.first { ProgressNotIdleCheck(it).evaluate() }) {
                    is DisabledState -> Failure(state.reason.name)
                    is ReadyState -> EmptyState.INSTANCE
                    is PendingState -> LoadingState.INSTANCE
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
