package migration

import android.content.Context
import app.auth6.AuthOption
import app.navigation2.SelectMode
import kz.garroro.mobile.common.navigation.widgets.NavigationItem
import kz.garroro.mobile.common.navigation.widgets.NavigationMenuManager
import kz.garroro.mobile.common.navigation.zhuma.ZhumaNavManager
import kz.garroro.mobile.modules.promo.PromoNavManager
import navigation2.BottomNavConfig
import navigation2.BottomTab

/**
 * The bottom tabs of the older layer's mini apps (its modules), for a bottom bar that has neither tabs
 * from the platform settings nor tabs set up before in this process.
 */
object OldMiniappMigration {

    /**
     * One tab per item of the older navigation menu that has a route, in the menu's order, as
     * NavigationMenuManager shows them: ZHUMA and PROMO only while available. The menu is the kid
     * list for a kid user ([isKidUser] is the user-type check the menu makes itself). A tab takes its
     * route's module name as mini-app name, the route's web domain as URL (its link patterns are the
     * route's own), the item's title as label and the item's view id as nav id; the platform settings'
     * defaults for the rest (default select mode, no auth, reselectable), and no colours.
     */
    fun createNavConfig(context: Context, isKidUser: Boolean): BottomNavConfig {
        val items = NavigationMenuManager.navigationList.filter { item ->
            when (item) {
                NavigationItem.ZHUMA -> ZhumaNavManager.isZhumaAvailable()
                NavigationItem.PROMO -> PromoNavManager.isPromoAvailable()
                else -> true
            }
        }
        val tabs = items.mapNotNull { item ->
            val route = item.route ?: return@mapNotNull null
            BottomTab(
                miniAppName = route.createTarget().name,
                selectMode = SelectMode.Default,
                navUrl = route.domain,
                authOption = AuthOption.NONE,
                label = item.title?.let(context::getString),
                iconUrl = null,
                navId = item.id,
                badge = null,
                reselected = true
            )
        }
        return BottomNavConfig(null, null, null, tabs)
    }
}
