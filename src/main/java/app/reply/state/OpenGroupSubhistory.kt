/*
 * ReplyEvent data class wrapping one GroupSubhistory, compared by that value.
 */
package app.reply.state

import app.barcode.result.GroupSubhistory

internal data class OpenGroupSubhistory(val subhistory: GroupSubhistory) : ReplyEvent()
