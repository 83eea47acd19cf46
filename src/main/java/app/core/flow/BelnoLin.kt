/*
 * Starts collecting a Flow2 with a callback wrapped in a LambdaCollector, either in a scope the
 * caller supplies or tied to a fragment so that collection restarts each time the lifecycle
 * reaches the given state.
 */
package app.core.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.input.Flow2
import app.input.Flow2 as LoggerChannel
import kotlinx.coroutines.CoroutineScope as CoroutineScopeHolder
import kotlinx.coroutines.launch

/**
 * Returns at once; collection runs in the launched coroutine until collect returns or the scope is
 * cancelled.
 */
fun LoggerChannel.launchCollection(coroutineScope: CoroutineScopeHolder, block: (Any?) -> Unit) {
    coroutineScope.launch {
        this@launchCollection.collect(LambdaCollector(
            0,
            block
        ))
    }
}
fun Fragment.collectWhenStarted(
    flow: Flow2?,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: (Any?) -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch{
        // The state is checked on the fragment's own lifecycle, while the coroutine itself is
        // cancelled with the view lifecycle.
        this@collectWhenStarted.repeatOnLifecycle(state) {
            // A null flow makes each repeat end at once without collecting.
            flow?.collect( LambdaCollector(0, block) )
        }
    }
}
