/*
 * Pairs a session close reason with optional, mutable title and description texts, both null by
 * default.
 */
package kz.garroro.mobile.core.user.model

data class SessionCloseInfo(val reason: SessionCloseReason, var title: String? = null, var description: String? = null)
