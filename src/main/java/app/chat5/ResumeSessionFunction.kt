/*
 * Asks the voice playback handler for an effect and dispatches on its type. Some branches set the
 * loading state with runOnDatabase, do repository work and then clear it with null. Others reload
 * messages or emit an event on effectChannel. Each branch returns after its work, a null effect
 * does nothing, and any other type throws.
 */
package app.chat5

import app.audio2.LoadingEvent
import app.events.Idle
import app.events.Message2
import app.state5.EmptyState
import app.state5.MessageState
import app.state5.MessengerMessagesRead
import app.state5.PollState
import app.state5.ResponseState
import app.state5.TimestampEvent
import app.state5.UIUpdateRequired
import chat.ActionFlow
import kotlinx.coroutines.delay

/**
 * Resolves the effect for [context] and applies it to the loading state,
 * the repositories and the event stream.
 */
internal suspend fun ChatViewModel.resumeSession(context: ActionFlow) {
    // getOrThrow throws if the handler's result holds a failure, so nothing below runs and the
    // loading state is left untouched.
    val effect = voicePlaybackHandler.value.handleEffect(messagesRepository, chatData, context).getOrThrow()

    if (effect is UIUpdateRequired) {
        runOnDatabase(LoadingEvent.LOADING)
        return
    }

    // Loading is set before the delivery call and cleared only after it returns.
    if (effect is MessengerMessagesRead) {
        runOnDatabase(LoadingEvent.LOADING)
        deliveryRetrier.value
            .deliverMessage(messagesRepository, chatData, null)
        runOnDatabase(null)
        return
    }

    if (effect is TimestampEvent) {
        readStatusSync.value
            .refreshStatuses(messagesRepository, chatData, effect.timestampMillis)
        runOnDatabase(null)
        return
    }

    if (effect is EmptyState) {
        loadMessagesSince(null)
        return
    }

    // The loading state is held for typingDuration, and then the "PRESENCE" item is removed from
    // the repository.
    if (effect is PollState) {
        runOnDatabase(LoadingEvent.LOADING)
        delay(effect.typingDuration)
        messagesRepository.removeItemById("PRESENCE")
        runOnDatabase(null)
        return
    }

    if (effect is ResponseState) {
        effectChannel.emit(Idle)
        return
    }

    if (effect is MessageState) {
        effectChannel.emit(Message2(effect.title, effect.description))
        return
    }

    if (effect == null) {
        return
    }

    // Reached only by a non-null effect of a type not checked above.
    throw NoWhenBranchMatchedException()
}
