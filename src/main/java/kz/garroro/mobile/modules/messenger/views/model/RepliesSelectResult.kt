/*
 * Outcome of picking a reply: either canceled, or the chosen reply part with its message info.
 */
package kz.garroro.mobile.modules.messenger.views.model

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData

sealed class RepliesSelectResult {

    object Canceled : RepliesSelectResult()

    data class Selected(
        val reply: PartData.PartReply,
        val message: MessageInfo
    ) : RepliesSelectResult()
}
