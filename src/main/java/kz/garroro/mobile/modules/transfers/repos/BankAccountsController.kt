/*
 * Keeps an observable list of server bank accounts and reloads it through BankAccountsAction, with
 * completion handled via the given actor. refresh either joins a load already in flight or starts
 * one. A new load marks the list Loading while keeping the old items, then sets Loaded or Failed
 * and resolves or rejects the returned result. clear cancels any pending load and empties the
 * list.
 */
package kz.garroro.mobile.modules.transfers.repos

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.transfers.model.ServerBankAccount
import kz.garroro.mobile.modules.transfers.repos.actions.BankAccountsAction

class BankAccountsController(private val actor: Actor) : BankAccountsProvider {

    override val accounts: ListDataObservable<ServerBankAccount> get() = accountsMutable.observable

    private val accountsMutable = ListDataMutable<ServerBankAccount>()
    private var deferrable: DeferrableResult<Unit>? = null

    override fun refresh(): DeferredResult<Unit> {
        // A second call while a load is pending gets the same deferred result instead of sending a
        // new request.
        deferrable?.deferred?.let { return it }

        val df = DeferrableResult<Unit>()
        deferrable = df

        accountsMutable.data = ListData.Loading(accounts.data.items)
        BankAccountsAction.call().onComplete(actor) { res ->
            when(res) {
                is AsyncResult.Success -> {
                    accountsMutable.data = ListData.Loaded(res.data.accounts)
                    df.resolve(Unit)
                }
                is AsyncResult.Failure -> {
                    accountsMutable.data = ListData.Failed(accounts.data.items, res.error)
                    df.reject(res.error)
                }
            }

            // Cleared after either outcome so the next refresh starts a fresh request.
            deferrable = null
        }

        return df.deferred
    }

    fun clear(): DeferredResult<Unit> {
        deferrable?.cancel()
        accountsMutable.data = ListData.Loaded(emptyList())
        Log(this).info("cleared")
        return DeferredResult.resolved(Unit)
    }

}
