/*
 * Joins the part labels of the item's blocks into one text, logs an analytics event of type 6 once
 * that succeeds, then emits the text as a ShowText effect.
 */
package app.chat9

import app.analytics15.NotificationAnalyticsEvent
import app.messenger.item.BlockItem
import app.reply.state.ShowText
import app.sync6.AnalyticsOnlyAction

class ExportItemsJob(
    private val owner: MessagesViewModel,
    private val item: BlockItem,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val useCase = owner.profileUseCase.value as AnalyticsOnlyAction
        val result = runCatching {
            // Each label gets a trailing newline, so labels "a" and "b" give "a\nb\n"; a part
            // without data adds an empty line.
            item.blocks.map { block ->
                block.parts.map { part -> part.data?.label.orEmpty() }
            }.flatten().fold("") { body, label -> body + label + "\n" }
        }.also { r ->
            r.onSuccess { body ->
                useCase.analyticsLogger.logEvent(
                    NotificationAnalyticsEvent(
                        first = item.message.id,
                        second = item.message.groupId,
                        msgParams = item.message.analytics ?: emptyMap(),
                        type = 6,
                    ),
                )
            }
        }
        // A failure while joining is rethrown here, and in that case no event was logged and no
        // effect is emitted.
        owner.effects.emit(ShowText(text = result.getOrThrow()))
    }
}
