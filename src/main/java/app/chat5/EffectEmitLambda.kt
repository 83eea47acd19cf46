package app.chat5

import app.effects.ChatEffect

class EffectEmitLambda(
    private val viewModel: ChatViewModel,
    private val effect: ChatEffect
) {
    suspend operator fun invoke(): Unit = viewModel.run {
        // A failed delivery report is rethrown to the caller.
        voiceFlow.value.reportDelivery(chatRepository, chatData, effect).getOrThrow()
    }
}
