/*
 * Holds the three transfers repositories and keeps them in step with the user session. At
 * construction it subscribes to session events on the app actor. An opened session marks history
 * as outdated. A closed session clears all three repositories only when the reason is
 * USER_SIGN_OUT; any other reason leaves cached data in place. clear lets callers wipe all three
 * and wait on one combined result.
 */
package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.modules.transfers.main.repos.CategoriesRepository
import kz.garroro.mobile.modules.transfers.main.repos.HistoryRepository
import kz.garroro.mobile.modules.transfers.main.repos.SubscriptionRepository

class TransfersUnitComponent(
    userController: UserController,
    override val historyRepository: HistoryRepository,
    override val subscriptionRepository: SubscriptionRepository,
    override val categoriesRepository: CategoriesRepository,
) : TransfersUnitInterface {

    init {
        // The listener is registered before construction ends, but the repository properties come
        // from the primary constructor and are set before init runs.
        @Suppress("LeakingThis")
        userController.subscribe(object : ValueListener<UserSessionEvent>(App.actor) {

            override fun onValueChanged(value: UserSessionEvent) {
                if (value is UserSessionEvent.Opened) {
                    historyRepository.historyIsOutdated()
                } else if (value is UserSessionEvent.Closed) {

                    when (value.sessionCloseInfo.reason) {

                        SessionCloseReason.USER_SIGN_OUT -> {
                            // The returned results are not awaited here, unlike in clear().
                            categoriesRepository.clear()
                            historyRepository.clear()
                            subscriptionRepository.clear()
                        }
                        else -> Unit
                    }
                }
            }
        })
    }

    fun clear(): DeferredResult<List<Any>> {
        // Joins the three clear results into one, listed as history, subscription and categories.
        return DeferredResult.allOf(
            historyRepository.clear(),
            subscriptionRepository.clear(),
            categoriesRepository.clear(),
        )
    }
}
