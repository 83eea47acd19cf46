package app.ui.util

import app.components.DeferredProvider
import app.components.LazyValueSet
import app.inject.ValueProvider

/**
 * The Firebase components runnables that R8 merged into TaskRunnable (kind 10 sets an optional
 * provider's delegate once, kind 11 adds a provider to a lazy set), split out as they stood there.
 * No project file builds TaskRunnable with these kinds, so they stay listed.
 */
class ComponentProviderTasks(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            10 -> run { val provider = payload as DeferredProvider; val delegate = argument as ValueProvider
                // A delegate still equal to EMPTY_PROVIDER marks the first call, so a second call
                // throws.
                if (provider.delegate !== DeferredProvider.EMPTY_PROVIDER) throw IllegalStateException("provide() can be called only once.")
                // The handler is taken and cleared under the provider lock together with the
                // delegate swap, so it is handed over once. handler!! throws if no handler was
                // set.
                val handler = synchronized(provider) { val current = provider.handler; provider.handler = null; provider.delegate = delegate; current }
                handler!!.handle(delegate)
            }
            11 -> this.deliverResult()
        }
    }

    private fun deliverResult() {
        val valueSet = payload as LazyValueSet; val provider = argument as ValueProvider
        // Null values means nothing is resolved yet, so the provider is queued; otherwise its
        // value is fetched at once under the same lock.
        synchronized(valueSet) { if (valueSet.values == null) valueSet.providers.add(provider) else valueSet.values.add(provider.get()) }
    }
}
