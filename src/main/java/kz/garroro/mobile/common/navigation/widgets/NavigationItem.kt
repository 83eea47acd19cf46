/*
 * Lists the entries of the navigation menu, each pairing a view id with an optional title string,
 * an optional icon and an optional route. NavigationMenuItemWidget.setNavigationItem reads these
 * fields: it gives the view the entry's id, shows the title when there is one and hides the icon
 * view when no drawable is given. Each entry is a single enum constant, so its route object is
 * created once when the enum class loads and is shared by every widget bound to that entry.
 */
package kz.garroro.mobile.common.navigation.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.BankRoute
import kz.garroro.mobile.core.navigation.BonusRoute
import kz.garroro.mobile.core.navigation.DebugRoute
import kz.garroro.mobile.core.navigation.GuideRoute
import kz.garroro.mobile.core.navigation.MainRoute
import kz.garroro.mobile.core.navigation.MapsRoute
import kz.garroro.mobile.core.navigation.MessengerRoute
import kz.garroro.mobile.core.navigation.PaymentRoute
import kz.garroro.mobile.core.navigation.PromoRoute
import kz.garroro.mobile.core.navigation.PublicServicesRoute
import kz.garroro.mobile.core.navigation.RedRoute
import kz.garroro.mobile.core.navigation.Route
import kz.garroro.mobile.core.navigation.ShopRoute
import kz.garroro.mobile.core.navigation.TransfersRoute
import kz.garroro.mobile.core.navigation.TravelRoute
import kz.garroro.mobile.core.navigation.ZhumaRoute
import kz.garroro.mobile.modules.qr.navigation.QrRoute

/**
 * Title, icon and route default to null. An entry without a title leaves the widget's title text
 * unchanged, and an entry without an icon makes the widget hide its icon view.
 */
enum class NavigationItem(
    @param:IdRes val id: Int,
    @param:StringRes val title: Int? = null,
    @param:DrawableRes val drawableIcon: Int? = null,
    val route: Route? = null
) {
    /**
     * The only entry that supplies a drawable icon, so it is the only one for which
     * setNavigationItem does not hide the icon view.
     */
    GARRORO_QR(
        R.id.navigation_item_garroro_qr,
        R.string.garroro_qr_menu,
        R.drawable.ic_icon_qr_main,
        QrRoute()
    ),
    MESSENGER(
        R.id.navigation_item_messenger,
        R.string.garroro_messenger_menu,
        route = MessengerRoute()
    ),
    MAIN(
        R.id.navigation_item_main,
        R.string.main_page_menu,
        route = MainRoute()
    ),
    SHOP(
        R.id.navigation_item_shop,
        R.string.garroro_shop_menu,
        route = ShopRoute()
    ),
    /**
     * Has no title resource, so a widget bound to it keeps whatever text its title view already
     * holds, and navigationTitle returns that text.
     */
    ZHUMA(
        R.id.navigation_item_zhuma,
        route = ZhumaRoute()
    ),
    TRAVEL(
        R.id.navigation_item_travel,
        R.string.garroro_travel_menu,
        route = TravelRoute()
    ),
    PAYMENT(
        R.id.navigation_item_payments,
        R.string.garroro_payments_menu,
        route = PaymentRoute()
    ),
    BANK(
        R.id.navigation_item_bank,
        R.string.my_bank_menu_name,
        route = BankRoute()
    ),
    /**
     * Shares the view id and route type with BANK and differs only in its title, so looking an
     * entry up by id cannot tell BANK and GARRORO_GOLD apart.
     */
    GARRORO_GOLD(
        R.id.navigation_item_bank,
        R.string.my_bank_gold_menu_name,
        route = BankRoute()
    ),
    TRANSFERS(
        R.id.navigation_item_transfers,
        R.string.garroro_transfers_menu,
        route = TransfersRoute()
    ),
    PROMO(
        R.id.navigation_item_promo,
        R.string.garroro_promo_menu,
        route = PromoRoute()
    ),
    PUBLICSERVICES(
        R.id.navigation_item_publicservices,
        R.string.garroro_publicservices_menu,
        route = PublicServicesRoute()
    ),
    RED(
        R.id.navigation_item_red,
        R.string.garroro_red_menu,
        route = RedRoute()
    ),
    BONUS(
        R.id.navigation_item_bonus,
        R.string.garroro_bonus_menu,
        route = BonusRoute()
    ),
    GUIDE(
        R.id.navigation_item_guide,
        R.string.garroro_guide_menu,
        route = GuideRoute()
    ),
    MAPS(
        R.id.navigation_item_maps,
        R.string.garroro_maps_menu,
        route = MapsRoute()
    ),
    DEBUG(
        R.id.navigation_item_debug_configurations,
        R.string.garroro_debug_menu,
        route = DebugRoute()
    )
}
