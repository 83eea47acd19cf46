package kz.garroro.mobile.core.app

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.NotificationCallback
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.http.__HttpNetworkImpl
import kz.garroro.mobile.core.network.__MainNetworkImpl
import kz.garroro.mobile.core.navigation.__NavigationUnitImpl
import kz.garroro.mobile.core.pcm.__PcmUnitImpl
import kz.garroro.mobile.core.serverlogs.__ServerLogUnitImpl
import kz.garroro.mobile.core.user.__UserUnitImpl
import kz.garroro.mobile.modules.messenger.__MessengerUnitImpl
import kz.garroro.mobile.modules.payments.__PaymentsUnitImpl
import kz.garroro.mobile.modules.transfers.__TransfersUnitImpl

// The unit holders of the older layer: each builds its component once, on first use, from the
// units it depends on, and hands the app unit a listener for the app's lifecycle.

/** A unit's part in the app lifecycle; a unit overrides only the hooks its component has. */
internal open class UnitListener : AppListener {
    override fun onAppStart() {}
    override fun onAppResume() {}
    override fun onAppPause() {}
    override fun onConfigurationsChange(): DeferredResult<Any?> = DeferredResult.resolved(Unit)
    override fun onClear(): DeferredResult<Any?> = DeferredResult.resolved(Unit)
}

internal object __MetaImpl {
    val component: MetaComponent by lazy { MetaComponent(GarroroKzApp.context) }
    val unit: MetaInterface get() = component
    val listener: AppListener = object : UnitListener() {
        override fun onClear() = component.onAppClear()
    }
}

internal object __AppUnitImpl {
    val component: AppUnitComponent by lazy {
        AppUnitComponent(
            listOf(
                __MetaImpl.listener, __UserUnitImpl.listener, __MainNetworkImpl.listener, __HttpNetworkImpl.listener,
                __ServerLogUnitImpl.listener, __NavigationUnitImpl.listener, __PcmUnitImpl.listener,
                __MessengerUnitImpl.listener, __TransfersUnitImpl.listener, __PaymentsUnitImpl.listener,
            )
        )
    }
    val unit: AppUnitInterface get() = component
    val listener: AppListener = object : AppListener {
        override fun onAppStart() = component.onAppStart()
        override fun onAppResume() = component.onAppResume()
        override fun onAppPause() = component.onAppPause()
        override fun onConfigurationsChange() = component.onAppConfigurationsChange()
        override fun onClear() = component.onAppClearData()
    }
}

/** Holds pushed notifications until the current callback has processed them. */
internal object __AppNotificationsManagerImpl : NotificationUnitInterface {
    private val pending = mutableListOf<Notification>()

    override var notificationCallback: NotificationCallback = NotificationCallback(GarroroKzApp.actor) { false }
        set(value) {
            field = value
            fire()
        }

    override fun pushNotification(notification: Notification) {
        pending += notification
        fire()
    }

    private fun fire() = notificationCallback.fireNotifications(pending.toList()) { pending.removeAll(it) }
}
