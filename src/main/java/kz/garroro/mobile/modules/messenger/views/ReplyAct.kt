/*
 * Declares a callback that receives a chosen reply together with the message it belongs to.
 */
package kz.garroro.mobile.modules.messenger.views

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.views.model.MessageInfo

interface ReplyAct {

    fun onTransferReply(message: MessageInfo, reply: PartData.PartReply)
}
