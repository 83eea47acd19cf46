package app.input

import kotlinx.coroutines.flow.SharedFlow

/**
 * A read-only view of a shared flow, what asSharedFlow() hands out: collectors see [flow]'s values,
 * and nobody holding this view can emit. View models expose their event flows through it
 * (CheckViewModel); collectors read the flow back (StartupCoroutine, FetchContinuation).
 */
class ReadOnlySharedFlow(@JvmField val flow: SharedFlow<Any?>) : SharedFlow<Any?> by flow
