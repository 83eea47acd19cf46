/*
 * Lists the entry points from which payments can be opened, and maps an incoming start value to
 * one of their alias strings.
 */
package kz.garroro.mobile.modules.payments.common.analytics.model

enum class PaymentsStartedFrom(val alias: String) {
    QR("qr"),
    MESSENGER("messenger"),
    SIDE_MENU("side_menu"),
    MAIN_GRID("main_grid"),
    MAIN_SEARCH("main_search"),
    MYBANK_BONUS("mybank_bonus"),
    PAYMENTS_TYP("payments_typ"),
    EXTERNAL_LINK("external_link");

    companion object {

        /**
         * Exact matches are checked in order first, then any value containing /bank/bonus;
         * everything else, including null, gives external_link. For example, "globalSearch" gives
         * main_search, and null gives external_link because null?.contains is not true.
         */
        fun fromUrl(startFromUrl: String?): String =
            when {
                startFromUrl == "qr" -> QR.alias
                startFromUrl == "messenger" -> MESSENGER.alias
                startFromUrl == "side_menu" -> SIDE_MENU.alias
                startFromUrl == "globalSearch" -> MAIN_SEARCH.alias
                startFromUrl == "payments_typ" -> PAYMENTS_TYP.alias
                startFromUrl == "https://garroro.kz/" -> MAIN_GRID.alias
                startFromUrl?.contains("/bank/bonus") == true -> MYBANK_BONUS.alias
                else -> EXTERNAL_LINK.alias
            }
    }
}
