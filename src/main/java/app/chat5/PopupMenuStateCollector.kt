/*
 * Collects popup menu store updates into a ListKey collector; the Nothing return means it ends
 * only by cancellation or exception.
 */
package app.chat5

class PopupMenuStateCollector(
    private val fragment: GroupChatFragment
) {
    suspend operator fun invoke(): Nothing =
        fragment.popupMenuState.value.store.updates.collect(ListKey(fragment, 1))
}
