/*
 * Decides which navigation entries the menu shows and turns them into item widgets. navigationList
 * picks the kids or default order from the stored user type and appends DEBUG when the app is both
 * debuggable and built with SHOW_BUILD_INFO; it is recomputed on every read.
 * getNavigationItemsLayout then maps each entry to a widget, dropping ZHUMA and PROMO when their
 * managers report them unavailable.
 */
package kz.garroro.mobile.common.navigation.widgets

import android.content.Context
import android.content.pm.ApplicationInfo

import kz.garroro.mobile.BuildConfig
import kz.garroro.mobile.common.navigation.zhuma.ZhumaNavManager
import kz.garroro.mobile.common.navigation.zhuma.widget.ZhumaNavMenuItemWidget
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.modules.promo.PromoNavManager

object NavigationMenuManager {

    /**
     * This order becomes the order of the children in the menu layout.
     */
    private val defaultNavigationList = listOf(
        NavigationItem.GARRORO_QR,
        NavigationItem.MESSENGER,
        NavigationItem.MAIN,
        NavigationItem.SHOP,
        NavigationItem.ZHUMA,
        NavigationItem.TRAVEL,
        NavigationItem.PAYMENT,
        NavigationItem.BANK,
        NavigationItem.TRANSFERS,
        NavigationItem.PROMO,
        NavigationItem.PUBLICSERVICES,
        NavigationItem.RED,
        NavigationItem.GUIDE,
        NavigationItem.MAPS,
    )

    private val kidsNavigationList = listOf(
        NavigationItem.GARRORO_QR,
        NavigationItem.MESSENGER,
        NavigationItem.GARRORO_GOLD,
        NavigationItem.TRANSFERS,
        NavigationItem.PAYMENT,
        NavigationItem.BONUS,
        NavigationItem.GUIDE
    )

    /**
     * Example: a kid user in a debuggable build with SHOW_BUILD_INFO gets the seven kids entries
     * plus DEBUG, eight in all.
     */
    val navigationList: List<NavigationItem>
        get() = if(isDebug() && isKids()) {
            kidsNavigationList + NavigationItem.DEBUG
        } else if (isDebug()) {
            defaultNavigationList + NavigationItem.DEBUG
        } else if (isKids()) {
            kidsNavigationList
        } else {
            defaultNavigationList
        }

    private fun isKids() = UserPreferences.getUserType() == UserType.KID_USER

    private fun isDebug(): Boolean {
        return App.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 &&
                BuildConfig.SHOW_BUILD_INFO
    }

    fun getNavigationItemsLayout(context: Context): List<NavigationMenuItemWidget> =
        navigationList.toListMenuItemWidget(context)

    private fun List<NavigationItem>.toListMenuItemWidget(context: Context): List<NavigationMenuItemWidget> {
        return mapNotNull { navigationItem ->
            when {
                // mapNotNull discards the null branches; an available ZHUMA gets its own widget
                // subtype, and every other entry, DEBUG included, gets a plain
                // NavigationMenuItemWidget.
                navigationItem == NavigationItem.ZHUMA && ZhumaNavManager.isZhumaAvailable().not() -> null
                navigationItem == NavigationItem.ZHUMA && ZhumaNavManager.isZhumaAvailable() ->
                    ZhumaNavMenuItemWidget(context)
                        .apply { setNavigationItem(navigationItem) }
                navigationItem == NavigationItem.PROMO && PromoNavManager.isPromoAvailable().not() -> null
                else -> NavigationMenuItemWidget(context)
                    .apply { setNavigationItem(navigationItem) }
            }
        }
    }
}
