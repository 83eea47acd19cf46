/*
 * Executes one action against a chat list item and routes whatever the handler returns into the
 * owning ChatViewModel. dispatch casts the view model's action handler and the request, runs the
 * action, then picks a branch by the result's type: some branches emit a UI event on the effect
 * channel, some reload messages, and some start background work through launchOnce. A null result,
 * or a result matching none of the listed types, ends the call with no effect.
 */
package app.chat5

import app.actions2.ScrollerRequestHandler
import app.chat.action.CloseCommand
import app.chat.action.CommentService
import app.chat.action.DownloadVideoData
import app.chat.action.InfoAction
import app.chat.action.OpenVideo
import app.chat.action.ReloadCommand
import app.chat.action.ReloadSyncEvent
import app.chat.action.ScrollerItem
import app.chat.action.ShareText
import app.chat.action.ShowBackCommand
import app.chat.action.ShowHomeCommand
import app.chat.event.CloseEvent
import app.chat.event.MessageEvent
import app.chat.event.NavigateEvent
import app.chat.event.RefreshEvent
import app.chat.event.SessionOpenedEvent
import app.chat.event.ShowBackEvent
import app.chat.event.ShowHomeEvent
import app.flow.action.ActionBase
import app.messenger.item.BlockItem
import app.messenger.item.ListItem

// Runs an action on a block item and turns its result into a view-model event or follow-up work.
class DispatchCommandCoroutine(
       val owner: ChatViewModel, val  request:ListItem, val action: ActionBase) {


      suspend fun dispatch() {
          // The cast throws if the view model holds a different handler type, so dispatch fails
          // before any action runs.
          val x=owner.actionHandler.value as app.actions2.ActionHandler

          var d = request as BlockItem

          // getOrThrow rethrows a failed dispatch to the caller, while a successful null result
          // returns early.
          var xx = x.dispatchAction(owner.messagesRepository,d, owner.chatData, action).getOrThrow()
              ?: return

          if (xx is InfoAction) {
              val y = xx.info
              // Only an explicit false flag tracks the info as an attachment in the background;
              // any other flag value emits a SessionOpenedEvent instead.
              if (xx.flag == false) {
                  val no = app.audio2.InfoOnlyAction(info = y)
                  owner.launchOnce(null) { owner.trackAttachment(no) }
              } else {
                  owner.effectChannel.emit(SessionOpenedEvent(y))
              }
          } else if (xx is ReloadSyncEvent) {
              val syncDate = xx.syncDate
              owner.loadMessagesSince(syncDate)
          } else if (xx is CommentService) {
              owner.effectChannel.emit(MessageEvent(xx.groupId, xx.messageId, xx.title))
          } else if (xx is DownloadVideoData) {
              val dx = xx.item
              val d = xx.partVideo
              val q = ProcessAttachmentSuspend(owner, dx, d)
              owner.launchOnce(null, q)
          } else if (xx is CloseCommand) {
              owner.effectChannel.emit(CloseEvent)
          } else if (xx is OpenVideo) {
              val yq = xx.data
              // This d is the outer BlockItem request, so the refresh event carries the originally
              // dispatched message.
              val z = RefreshEvent(d.message, yq)
              owner.effectChannel.emit(z)
          } else if (xx is ShareText) {
              val yq = xx.data
              owner.effectChannel.emit(NavigateEvent(yq))
          } else if (xx is ShowHomeCommand) {
              owner.effectChannel.emit(ShowHomeEvent)
          } else if (xx is ShowBackCommand) {
              owner.effectChannel.emit(ShowBackEvent)
          } else if (xx is ReloadCommand) {
              owner.runOnDatabase(null)
          } else if (xx is ScrollerItem) {
              val yz = owner.scrollerRequestHandler.value as ScrollerRequestHandler
              // A failed forward throws here, so the reload below only runs after a successful
              // forward.
              yz.forwardMessage(xx).getOrThrow()
              val group=xx.item
              // Messages reload from the forwarded item's creation time.
              val ip= group.message.created
              owner.loadMessagesSince(ip)
          }


    }
}
