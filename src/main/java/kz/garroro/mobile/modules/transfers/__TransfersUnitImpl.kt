package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.app.UnitListener
import kz.garroro.mobile.core.user.__UserUnitImpl
import kz.garroro.mobile.modules.transfers.main.repos.CategoriesRepository
import kz.garroro.mobile.modules.transfers.main.repos.HistoryRepository
import kz.garroro.mobile.modules.transfers.main.repos.SubscriptionRepository

internal object __TransfersUnitImpl {
    val component: TransfersUnitComponent by lazy {
        val actor = GarroroKzApp.actor
        TransfersUnitComponent(
            __UserUnitImpl.unit.userController,
            HistoryRepository(actor), SubscriptionRepository(actor), CategoriesRepository(actor),
        )
    }
    val unit: TransfersUnitInterface get() = component
    val listener: AppListener = object : UnitListener() {
        override fun onClear() = component.clear()
    }
}
