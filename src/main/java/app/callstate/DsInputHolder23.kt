package app.callstate

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The two flags app.navigation5.CallbackDispatcher kind 17 settles when its Boolean result arrives: [succeeded]
 * is set on a true result, [pending] is cleared on every result.
 */
class DsInputHolder23(
    @JvmField val succeeded: AtomicBoolean,
    @JvmField val pending: AtomicBoolean,
)
