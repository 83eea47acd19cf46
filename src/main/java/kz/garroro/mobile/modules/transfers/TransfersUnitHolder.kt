/*
 * Supplies the transfers unit's interface through a component built once, on first read, from the
 * user unit's controller and three repositories that share the app actor; building it also hooks
 * the unit's clear event to that component.
 */
package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.app.UnitListener
import kz.garroro.mobile.core.user.__UserUnitImpl
import kz.garroro.mobile.modules.transfers.main.repos.CategoriesRepository
import kz.garroro.mobile.modules.transfers.main.repos.HistoryRepository
import kz.garroro.mobile.modules.transfers.main.repos.SubscriptionRepository

internal val __TransfersUnitImpl.unit: TransfersUnitInterface
    get() = TransfersUnitHolder.component

private object TransfersUnitHolder {
    val component: TransfersUnitComponent by lazy {
        val actor = GarroroKzApp.actor
        val component = TransfersUnitComponent(
            __UserUnitImpl.unit.userController,
            HistoryRepository(actor), SubscriptionRepository(actor), CategoriesRepository(actor),
        )
        // Lazy keeps this one component after onClear, so later reads get the same cleared
        // instance.
        __TransfersUnitImpl.listener.target = object : UnitListener() {
            override fun onClear() = component.clear()
        }
        component
    }
}
