package app.callback3

import java.util.concurrent.locks.ReentrantLock

/**
 * A registry of listeners guarded by a lock, as BankAccountsController keeps its account-state
 * listeners: callers take [lock] around every read or change of [items]. [kind] is the merged
 * class's role; BankAccountsController builds kind 0.
 */
class AccountState(@JvmField val kind: Int) {

    val lock: Any = ReentrantLock()

    val items: Any = ArrayList<Any?>()
}
