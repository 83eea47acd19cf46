/*
 * Builds a TransfersUnitComponent from the given user controller and new history, subscription and
 * categories repositories, all created with the same actor. Each call makes new repositories and,
 * through the component's init, adds a new session subscription.
 */
package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.modules.transfers.main.repos.CategoriesRepository
import kz.garroro.mobile.modules.transfers.main.repos.HistoryRepository
import kz.garroro.mobile.modules.transfers.main.repos.SubscriptionRepository

class TransfersComponentBuilder {

    fun build(actor: Actor, userController: UserController): TransfersUnitComponent {
        return TransfersUnitComponent(
            userController,
            HistoryRepository(actor),
            SubscriptionRepository(actor),
            CategoriesRepository(actor),
        )
    }
}
