/*
 * Names the outer entry points of a transfer. fromUrl turns a raw value into an alias:
 * "globalSearch" gives "main_search", and unknown text gives its startedFrom URL parameter or else
 * itself.
 */
package kz.garroro.mobile.modules.transfers.model

import kz.garroro.mobile.utils.UrlWrap

enum class TransferStartedFrom(val alias: String) {
    SIDE_MENU("side_menu"),
    GLOBAL_SEARCH("main_search"),
    TRANSFERS_TYP("transfers_typ");

    companion object {
        fun fromUrl(url: String?): String? = when (url) {
            "side_menu" -> SIDE_MENU.alias
            "transfers_typ" -> TRANSFERS_TYP.alias
            "globalSearch" -> GLOBAL_SEARCH.alias
            else -> url?.let { UrlWrap.wrap(it).getParameter("startedFrom") ?: it }
        }
    }
}
