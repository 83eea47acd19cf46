package app.bridge

import androidx.concurrent.futures.CallbackToFutureAdapter
import chains.ResultChain
import checks.StateChecks

/**
 * The future chain's resolver that R8 merged into MultiTypeHandler (CallbackToFutureAdapter.Resolver
 * handing the completer to the chain in target), split out as it stood there. No project file builds
 * MultiTypeHandler over a result chain or hands it to CallbackToFutureAdapter, so it stays listed.
 */
class FutureChainResolver(@JvmField val target: Any?, @JvmField val kind: Int) : CallbackToFutureAdapter.Resolver<Any?> {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val chain = target as ResultChain
        // A chain accepts only one completer. A second attach fails the check before anything is
        // overwritten.
        StateChecks.require(
            "The result can only set once!",
            chain.completer == null
        )
        chain.completer = completer
        // The returned string only labels the chain. Its contents are not parsed.
        return "FutureChain[$chain]"
    }
}
