package app.sheets2


/**
 * The pointer-input wait that R8 merged into AppUtils (Compose's wait for an event in which
 * every pointer is newly down), split out as it stood there. No file calls it, and it stands on
 * copies of the Compose pointer classes that are not built, so it stays listed with them.
 */
object PointerDownAwait {
        // Waits until an event of the watched kinds arrives in which every change is pressed, newly pressed and not consumed.
        @JvmStatic
        suspend fun awaitMainThreadResult(scope: pointer.EventScope): Any? {
            // The loop never ends by itself: it returns only when an event of the watched kinds
            // has every change pressed now, not pressed before and not consumed. Other events are
            // skipped and the next one is awaited.
            while (true) {
                val event = scope.awaitEvent(pointer.EventPass.Main)
                // Only events whose flags share a bit with 0x42 are checked. All other event kinds
                // are passed over without looking at their changes.
                if ((event.flags and 0x42) != 0) {
                    val changes = event.changes
                    var allPressed = true
                    for (index in 0 until changes.size) {
                        val change = changes[index] as pointer.TouchChange
                        // A single change that is consumed, was already pressed, or is now
                        // released disqualifies the whole event. This makes the result an
                        // all-pointers-down event, not the first pointer down.
                        if (change.isConsumed() || change.previousPressed || !change.pressed) {
                            allPressed = false
                            break
                        }
                    }
                    if (allPressed) {
                        // This assumes a watched event has at least one change. An empty change
                        // list would pass the loop with allPressed still true and fail here on
                        // index 0.
                        return changes[0]
                    }
                }
            }
        }
}
