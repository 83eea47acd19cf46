/*
 * Wraps one message id in an immutable value with value-based equality.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

data class TransferReplyDb(
	val messageId: String
)
