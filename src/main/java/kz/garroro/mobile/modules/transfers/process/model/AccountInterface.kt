/*
 * Compares accounts by type and id together; a null other is never the same, and two null ids of
 * one type match.
 */
package kz.garroro.mobile.modules.transfers.process.model

interface AccountInterface {
    val accountId: String?
    val accountType: String

    fun isSame(other: AccountInterface?) = other != null && accountType == other.accountType && accountId == other.accountId
    fun isNotSame(other: AccountInterface?) = !isSame(other)
}
