/*
 * Contract for a source of server bank accounts: an observable list plus a refresh that returns a
 * deferred completion.
 */
package kz.garroro.mobile.modules.transfers.repos

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.modules.transfers.model.ServerBankAccount

interface BankAccountsProvider {

    val accounts: ListDataObservable<ServerBankAccount>

    fun refresh(): DeferredResult<Unit>
}
