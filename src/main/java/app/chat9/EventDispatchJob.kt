/*
 * Turns a user action on a message item into work for MessagesViewModel. The DeepLinkRouter
 * resolves the action against the pending payload and the current group state. The resulting
 * command either becomes a one-shot effect on viewModel.effects or starts a background job through
 * launchUniqueJob, and after any handled command the messages state is reprocessed.
 */
package app.chat9

import app.chat.action.*
import app.flow.action.ActionBase
import app.messenger.item.BlockItem
import app.reply.state.*
import app.reply.state.CertificateReply
import app.reply.state.OpenVideo
import app.sync6.DeepLinkRouter

suspend fun dispatchEvent(viewModel: MessagesViewModel, item: BlockItem, action: ActionBase) {
    // The cast fails with ClassCastException if notificationUseCase holds any other type.
    val notificationUseCase = viewModel.notificationUseCase.value as DeepLinkRouter
    // getOrThrow rethrows a routing failure to the caller, while a null event means there is
    // nothing to do and also skips processMessagesState.
    val event = notificationUseCase
        .routeAction(viewModel.pendingPayload, viewModel.currentGroupState, item, action)
        .getOrThrow()
        ?: return
    when (event) {
        is TransferReplyCommand -> {
            viewModel.launchUniqueJob { EmitEventLambda(viewModel, item).invoke() }
        }

        is InfoAction -> {
            viewModel.launchUniqueJob { SaveItemJob(event.flag, viewModel, null, event.info).invoke() }
        }

        is app.chat.action.CertificateReply -> {
            viewModel.effects.emit(CertificateReply(event.certificateMessage))
        }

        is OpenCertificate -> {
            viewModel.launchUniqueJob(
                key = null,
                function = LoadPinnedLambda(
                    viewModel,
                    event.groupId,
                    event.messageId,
                    event.giftId,
                    event.sum,
                ),
            )
        }

        is CommentService -> {
            viewModel.effects.emit(ShowCommentReplyDialog(event.groupId, event.messageId, event.title))
        }

        is DownloadVideoData -> {
            viewModel.launchUniqueJob { ItemLoader(viewModel, event.item, event.partVideo).load() }
        }

        is CloseCommand -> {
            viewModel.effects.emit(CloseEvent)
        }

        is app.chat.action.OpenVideo -> {
            viewModel.effects.emit(OpenVideo(item.message, event.data))
        }

        is ShareText -> {
            viewModel.effects.emit(ShowText(event.data))
        }

        is ShowHomeCommand -> {
            viewModel.effects.emit(ShowHome)
        }

        is ShowBackCommand -> {
            viewModel.effects.emit(ShowBack)
        }

        is OpenSubhistory -> {
            viewModel.launchUniqueJob { LoadSubhistoryLambda(viewModel, event.groupId, event.conversationId).invoke() }
        }
    }
    // This runs right after a job is launched, not after that job completes.
    viewModel.processMessagesState()
}
