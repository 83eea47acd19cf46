/*
 * Describes the transfers unit as its history, subscription and categories repositories, which
 * TransfersUnitComponent supplies and transfersUnit exposes.
 */
package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.modules.transfers.main.repos.CategoriesRepository
import kz.garroro.mobile.modules.transfers.main.repos.HistoryRepository
import kz.garroro.mobile.modules.transfers.main.repos.SubscriptionRepository

interface TransfersUnitInterface {

    val historyRepository: HistoryRepository

    val subscriptionRepository: SubscriptionRepository

    val categoriesRepository: CategoriesRepository
}
