/*
 * Emits a FileSelected effect that wraps the given file info on the owner's effect channel.
 */
package app.chat5

import app.chat2.ChatFileInfo

/** A FileSelected eseményt kibocsátó lambda. */
class EmitEventLambda(
    private val owner: ChatViewModel,
    private val item: ChatFileInfo,
) : suspend () -> Unit {
    override suspend fun invoke() = owner.effectChannel.emit(FileSelected(item))
}
