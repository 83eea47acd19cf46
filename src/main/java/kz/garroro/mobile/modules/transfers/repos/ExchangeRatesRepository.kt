/*
 * Holds an observable list of currency rates loaded through CurrencyRatesAction, with completion
 * handled via the given actor. refresh loads only when no rates are held, while forceRefresh joins
 * a pending load or starts a new one. Each outcome is logged. A success replaces the list, but a
 * failure empties it. clear cancels any pending load and resets the list to an empty Loading
 * state.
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
import kz.garroro.mobile.modules.transfers.model.CurrencyRate
import kz.garroro.mobile.modules.transfers.repos.actions.CurrencyRatesAction

class ExchangeRatesRepository(private val actor: Actor) {

    val rates: ListDataObservable<CurrencyRate> get() = ratesMutable.observable

    private val log = Log(this)
    private val ratesMutable = ListDataMutable<CurrencyRate>()
    private var deferrable: DeferrableResult<Unit>? = null

    fun refresh() {
        // Loads when the list is empty, which includes the state after a failure or clear, since
        // both leave no items.
        if (ratesMutable.data.items.isEmpty()) {
            forceRefresh()
        }
    }

    fun forceRefresh(): DeferredResult<Unit> {
        // Joins a pending load by returning its deferred result rather than sending another
        // request.
        deferrable?.deferred?.let { return it }

        val df = DeferrableResult<Unit>()
        deferrable = df

        ratesMutable.data = ListData.Loading(ratesMutable.data.items)
        CurrencyRatesAction.call().onComplete(actor) { res ->
            when(res) {
                is AsyncResult.Success -> {
                    log.info(res.toString())
                    ratesMutable.data = ListData.Loaded(res.data.rates)
                    df.resolve(Unit)
                }
                is AsyncResult.Failure -> {
                    log.info(res.error.toString())
                    // Drops previously held rates on failure, so the next refresh() call will
                    // retry.
                    ratesMutable.data = ListData.Failed(emptyList(), res.error)
                    df.reject(res.error)
                }
            }

            deferrable = null
        }

        return df.deferred
    }

    fun clear(): DeferredResult<Unit> {
        Log(this).info("cleared")
        deferrable?.cancel()
        ratesMutable.data = ListData.Loading(emptyList())
        return DeferredResult.resolved(Unit)
    }
}
