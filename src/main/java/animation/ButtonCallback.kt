package animation

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.sync.Mutex

/**
 * The mutex that mutatorCoroutine takes (as Compose's MutatorMutex): [currentMutation] holds the
 * mutation now running, which a newer one cancels and replaces, and [mutex] lets one block run at
 * a time.
 */
internal class ButtonCallback {
    val currentMutation: AtomicReference<ActiveMutation?> = AtomicReference(null)

    val mutex: Mutex = Mutex()
}
