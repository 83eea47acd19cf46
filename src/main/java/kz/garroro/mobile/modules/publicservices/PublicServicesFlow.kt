/*
 * Runs the native public services screens inside one flow: start pushes the root list and, when
 * init or restored state supplied a service item, opens that item at once. onItemSelected either
 * pushes a nested list for an item with children or routes its launch URL through the navigation
 * manager, while search, error and update screens are pushed on request. serviceItem and
 * startedFrom are the only shared state and are kept across recreation through the Bundle keys.
 * init must run before start for a preselected item to open.
 */
package kz.garroro.mobile.modules.publicservices

import android.net.Uri
import android.os.Bundle
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.NavigationActivity
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.modules.payments.common.analytics.event.search.global.PaymentsSearchFieldClick
import kz.garroro.mobile.modules.payments.common.analytics.event.search.payments.PaySearchFieldClick
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsSearchLogger
import kz.garroro.mobile.modules.payments.common.analytics.model.PaymentsInnerSource
import kz.garroro.mobile.modules.payments.search.model.PaymentsSearchType
import kz.garroro.mobile.modules.payments.search.type.global.model.SearchItem
import kz.garroro.mobile.modules.publicservices.model.ServiceItem
import kz.garroro.mobile.modules.publicservices.view.PublicServicesBumpErrorFragment
import kz.garroro.mobile.modules.publicservices.view.PublicServicesFragment
import kz.garroro.mobile.modules.publicservices.view.PublicServicesGlobalSearchFragment
import kz.garroro.mobile.modules.publicservices.view.PublicServicesSearchFragment
import kz.garroro.mobile.modules.publicservices.view.PublicServicesUpdateAppFragment
import kz.garroro.mobile.utils.UrlWrap
import java.util.UUID

class PublicServicesFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) :
        Flow(tag, flowManager, baseActivity) {

    override val module: Module
        get() = PublicServicesModule

    /**
     * OPTIONAL lets guests browse the lists; onItemSelected remembers the item a guest opened, and
     * onWillAuthorize starts the entrance screen.
     */
    override val authOption: AuthOption
        get() = AuthOption.OPTIONAL

    override val navigationItemId: Int
        get() = R.id.navigation_item_publicservices

    /**
     * Item to open right after the root list; set by init, by onItemSelected for unauthorized
     * users, and by onRestoreState.
     */
    private var serviceItem: ServiceItem? = null
    /**
     * Entry-point label handed to PaymentsModule on back and to the search screens and their
     * analytics events.
     */
    private var startedFrom: String? = null

    private val log = Log(this)

    companion object {

        // Bundle keys shared by onSaveState and onRestoreState, so both must use the same
        // constants.
        const val SERVICE_ITEM = "kz.garroro.mobile.MainActivity#ServiceItem"
        const val STARTED_FROM = "kz.garroro.mobile.MainActivity#StartedFrom"

    }

    fun init(serviceItem: ServiceItem?, startedFrom: String?) {
        this.serviceItem = serviceItem
        this.startedFrom = startedFrom
    }

    override fun start() {
        flowManager.execute {
            // The local copy lets the null check smart-cast the mutable property.
            val serviceItem = serviceItem
            if (serviceItem == null) {
                push(PublicServicesFragment())
            } else {
                // The root list is pushed first in both branches, so going back from the opened
                // item returns to it.
                push(PublicServicesFragment())
                onItemSelected(serviceItem)
            }
        }
    }

    /**
     * Consumes back only on the last root screen: with at most one back-stack entry and
     * PublicServicesFragment on top, control passes to the "all" section of PaymentsModule with
     * startedFrom; otherwise false leaves default handling.
     */
    override fun onBackPressed(): Boolean {
        return if (baseActivity.supportFragmentManager.backStackEntryCount <= 1 &&
                baseActivity.getLastFragment() is PublicServicesFragment) {
            PaymentsModule.start(baseActivity.actor, "all", startedFrom)
            true
        } else {
            false
        }
    }

    /**
     * Restores back navigation and the title whenever a list screen is on top again; true reports
     * the change as handled.
     */
    override fun onBackStackChanged(): Boolean {
        if (baseActivity.getLastFragment() is PublicServicesFragment) {
            baseActivity.showBackNavigation()
            baseActivity.setupTitle()
            return true
        }
        return false
    }

    override fun onSaveState(state: Bundle) {
        state.putParcelable(SERVICE_ITEM, serviceItem)
        state.putString(STARTED_FROM, startedFrom)
    }

    override fun onRestoreState(state: Bundle) {
        serviceItem = state.getParcelable(SERVICE_ITEM)
        startedFrom = state.getString(STARTED_FROM)
    }

    /**
     * Rebuilds the drawer and options menu only when the host is a NavigationActivity, yet reports
     * the event as handled in every case.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        (baseActivity as? NavigationActivity)?.setupDrawer()
        (baseActivity as? NavigationActivity)?.invalidateOptionsMenu()
        return true
    }

    fun onItemSelected(item: ServiceItem) {
        flowManager.execute {
            // A null or empty items list counts as no children, so such an item falls through to
            // its launch URL.
            if (!item.items.isNullOrEmpty()) {
                val serviceItemFragment = PublicServicesFragment.create(item)
                push(serviceItemFragment)
                // For guests the item is kept in serviceItem, so it is saved with the state and a
                // later start reopens it.
                if (!userUnit.userController.authorized) {
                    serviceItem = item
                }
            } else if (item.launchUrl != null) {
                navigationUnit.manager.forUrl(UrlWrap(Uri.parse(item.launchUrl)))?.launch(baseActivity.actor)
            } else {
                // An item with neither children nor a launch URL is only logged; nothing is
                // pushed.
                log.error(Exception("no conditions provided to service item with id: $item"))
            }
        }
    }

    fun onGlobalSearchItemSelected(item: SearchItem) {
        // When forUrl returns null, nothing is launched.
        navigationUnit.manager.forUrl(UrlWrap(Uri.parse(item.url)))?.launch(baseActivity.actor)
    }

    fun onWillSearch() {
        flowManager.execute {
            // One UUID per search opening ties the pushed screen and its logged click event to the
            // same session.
            val uuid = UUID.randomUUID().toString()
            // Remote config picks both the screen and the event type; any other value pushes and
            // logs nothing.
            when (RemoteConfig.getPaymentsSearchType()) {
                PaymentsSearchType.GLOBAL -> {
                    push(PublicServicesGlobalSearchFragment.create(
                            startedFrom = startedFrom,
                            innerSource = PaymentsInnerSource.PUBLIC_SERVICES.alias,
                            sessionId = uuid
                    ))
                    PaymentsSearchLogger.log(
                            PaymentsSearchFieldClick(
                                    startedFrom = startedFrom,
                                    innerSource = PaymentsInnerSource.PUBLIC_SERVICES.alias,
                                    sessionId = uuid
                            )
                    )
                }
                PaymentsSearchType.PAYMENTS -> {
                    push(PublicServicesSearchFragment.create(
                            startedFrom = startedFrom,
                            innerSource = PaymentsInnerSource.PUBLIC_SERVICES.alias,
                            sessionId = uuid
                    ))
                    PaymentsSearchLogger.log(
                            PaySearchFieldClick(
                                    startedFrom = startedFrom,
                                    innerSource = PaymentsInnerSource.PUBLIC_SERVICES.alias,
                                    sessionId = uuid
                            )
                    )
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    fun onActionUnavailable(title: String?) {
        flowManager.execute {
            // popAll clears the stack first, so the error screen replaces the whole flow instead
            // of stacking on top of it.
            popAll()
            push(PublicServicesBumpErrorFragment.create(title))
        }
    }

    fun onUpdateRequired(title: String?, description: String?) {
        flowManager.execute {
            // The stack is cleared here too, so the update prompt is the only screen left in the
            // flow.
            popAll()
            push(PublicServicesUpdateAppFragment.create(title, description))
        }
    }

    fun onWillAuthorize() {
        // Starts the entrance screen for a result, tagging analytics with the payments module name
        // rather than this module's.
        EntranceActivity.startForResult(baseActivity, null, AnalyticsData(PaymentsModule.name))
    }
}
