package kz.garroro.mobile.core.navigation

import app.chat.model2.DeepLink2
import kz.garroro.mobile.common.navigation.widgets.NavigationMenuManager
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.utils.UrlWrap
import miniapp.core.MiniAppRoute
import miniapp.core.ScanFactory

/**
 * Resolves menu item ids and URLs to targets by asking each known route in turn.
 */
class NavigationManager : ScanFactory {
    private val defaultRoutes = listOf(
        ShareDataRoute(),
        MobInfoRoute(),
        UpdateAppRoute(),
        SetPincodeRoute(),
        SettingsRoute(),
        KidRegistrationRoute()
    )
    private val additionalRoutes = listOf(
        BusinessRoute(),
        BusinessDomainRoute(),
        WebInfoRoute()
    )
    private val additionalKidsRoutes = listOf(
        BusinessRoute(),
        BusinessDomainRoute(),
        MapsRoute(),
        KidsMainRoute()
    )

    private val isKids get() = UserPreferences.getUserType() == UserType.KID_USER

    /**
     * Rebuilt on every access, so a change of user type or menu list takes effect on the next
     * lookup. Order matters: default routes win over menu routes, which win over the kid or
     * regular extras.
     */
    private val routes
        get() = defaultRoutes + NavigationMenuManager.navigationList.mapNotNull { it.route } +
                if (isKids) {
                    additionalKidsRoutes
                } else {
                    additionalRoutes
                }

    fun init() {

    }

    /**
     * Starts the manager over (DravoLixChromeClient, when a kid user's link resolves to no route):
     * the routes are rebuilt on each lookup, so this is init() again.
     */
    fun reset() = init()

    /**
     * Returns null when no route has this item id; the first match in route order wins.
     */
    fun forId(navigationItemId: Int, startedFrom: String): Target? {
        return routes.find { it.navigationItemId == navigationItemId }
            ?.createTarget(null, startedFrom)
    }

    /**
     * Returns the target of the first route whose pattern matches, or null if none does.
     */
    fun forUrl(targetUrl: UrlWrap, startFromUrl: String? = null, title: String? = null): Target? {
        routes.forEach {
            val target = it.parse(targetUrl, startFromUrl, title)
            if (target != null) {
                return target
            }
        }
        return null
    }

    /**
     * The deep link as a mini-app route: the target of the first route whose pattern matches, with
     * the link's startedFrom; null if none does.
     */
    fun resolve(target: DeepLink2): MiniAppRoute? {
        return forUrl(UrlWrap(target.uri), target.getStartedFrom())?.let { TargetRoute(it, target) }
    }

    /** [resolve] as the [ScanFactory] the app's Koin root registers this manager as (app.di3 SwitchLambda kind 0). */
    override fun createScanner(deepLink2: DeepLink2): MiniAppRoute? = resolve(deepLink2)

    /** [resolve] under the name the domestic transfers flow calls it by. */
    fun resolveRoute(target: DeepLink2): MiniAppRoute? = resolve(target)

    /** [resolve] under the name the newer layer's URL opener calls it by. */
    fun route(target: DeepLink2): MiniAppRoute? = resolve(target)

    /** [resolve] under the name the messenger's main flow finds the main page's route by. */
    fun findFlow(target: DeepLink2): MiniAppRoute? = resolve(target)

    /** [resolve] under the name the chat flow finds the route of a link it is asked to open by. */
    fun findTarget(target: DeepLink2): MiniAppRoute? = resolve(target)

    /** [resolve] under the name the services flow calls it by. */
    fun findRoute(target: DeepLink2): MiniAppRoute? = resolve(target)
}
