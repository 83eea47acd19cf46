package kz.garroro.mobile.modules.payments.process.view

/**
 * Callback that receives a detailed-info link string when it is viewed.
 */
interface OnDetailedInfoLinkViewed {
    fun onLinkViewed(link: String)
}
