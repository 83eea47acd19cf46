/*
 * Keeps the current list of bank accounts as a ListData state and notifies every subscribed
 * listener each time that state is replaced. refresh moves the state to Loading while keeping the
 * old items, requests the accounts through PayBankAccountsAction, and stores the result as Loaded
 * or Failed.
 */
package kz.garroro.mobile.modules.payments.common.bankaccount

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataListener
import kz.garroro.mobile.core.async.model.ListDataListeners
import kz.garroro.mobile.modules.payments.common.action.PayBankAccountsAction

class BankAccountsController(
        private val actor: Actor,
        bankAccounts: List<BankAccount> = emptyList()
) {

    private val listeners: ListDataListeners<BankAccount> = ListDataListeners()

    var data: ListData<BankAccount> = ListData.Loaded(bankAccounts)
        /**
         * Every assignment notifies the listeners, even when the new state equals the old one.
         */
        private set(value) {
            field = value
            listeners.fireDataChanged(value)
        }

    fun subscribe(listener: ListDataListener<BankAccount>) {
        listeners.add(listener)
        // A new subscriber gets the current state at once, so it need not wait for the next
        // change.
        listener.fireDataChanged(data)
    }

    fun unsubscribe(listener: ListDataListener<BankAccount>) {
        listeners.remove(listener)
    }

    fun refresh(serviceId: String?) {
        // A second refresh while one is in flight does nothing, so its serviceId is dropped.
        // Otherwise the items already shown stay visible during loading.
        when (data) {
            is ListData.Loading -> return
            else -> data = ListData.Loading(data.items)
        }

        PayBankAccountsAction
                .call(serviceId)
                .onComplete(actor) { response ->
                    data = when (response) {
                        is AsyncResult.Success -> ListData.Loaded(response.data.bankAccounts)
                        is AsyncResult.Failure -> ListData.Failed(data.items, response.error)
                    }
                }
    }
}
