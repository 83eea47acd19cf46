/*
 * Single callback for a reply error item that loads replies.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

interface MessageReplyErrorAct {
    fun loadReplies()
}
