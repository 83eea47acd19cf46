/*
 * Wraps an upstream flow in a behaviour picked by the public constructor used. Mode 0 runs a start
 * block, then collects upstream. Mode 1 collects upstream and passes any returned failure to a
 * handler. Mode 2 collects upstream through an EmitDispatcher running the block. The block is
 * stored untyped and cast back in collect, so each mode relies on its constructor having stored
 * the matching function type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.input

import app.flow.dispatch.EmitDispatcher
import kotlinx.coroutines.flow.internal.SafeCollector as ContextCollector
import kotlinx.coroutines.flow.Flow as Flow2
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class Transformer<T, R> private constructor(@JvmField val mode: Int, @JvmField val upstream: Flow2<T>, @JvmField val block: Any) : Flow2<R> {
    constructor(upstream: Flow2<T>, transform: suspend FlowCollector<R>.(Throwable) -> Unit) : this(1, upstream, transform)
    constructor(block: suspend FlowCollector<R>.() -> Unit, upstream: Flow2<T>) : this(0, upstream, block)
    /**
     * When a call fits both this and the (upstream, transform) constructor, this one loses
     * overload resolution.
     */
    @kotlin.internal.LowPriorityInOverloadResolution
    constructor(upstream: Flow2<T>, block: suspend EmitDispatcher<T, R>.() -> Unit) : this(2, upstream, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<R>) {
        when (mode) {
            0 -> {
                // the start action runs on a collector bound to the current context, then the upstream is collected
                val context = ContextCollector(collector, coroutineContext)
                try {
                    val block = this.block as suspend FlowCollector<R>.() -> Unit
                    block(context)
                } finally {
                    // Runs even if the start block throws, and in that case upstream is never
                    // collected.
                    context.releaseIntercepted()
                }
                (upstream as Flow2<R>).collect(collector)
            }
            // The handler runs only when collectSafely returned a non-null failure, and it emits
            // to the same collector that received the upstream values.
            1 -> {
                val failure = ChannelManager.collectSafely(upstream, collector)
                if (failure != null) {
                    val block = this.block as suspend FlowCollector<R>.(Throwable) -> Unit
                    block(collector, failure)
                }
            }
            else -> {
                val downstream = EmitDispatcher(collector, block as suspend EmitDispatcher<T, R>.() -> Unit)
                this@Transformer.upstream.collect(downstream)
            }
        }
    }
}
