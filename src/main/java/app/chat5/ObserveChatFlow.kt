/*
 * Collects the view model's receiver into a ChatEffectCollector bound to the fragment.
 */
package app.chat5

internal class ObserveChatFlow(
    private val owner: GroupChatFragment
) {
    suspend operator fun invoke() {
        owner.viewModel.receiver.collect(ChatEffectCollector(owner, 0))
    }
}
