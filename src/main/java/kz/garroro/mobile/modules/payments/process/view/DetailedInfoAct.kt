/*
 * Callbacks for a detailed-info link being clicked or viewed.
 */
package kz.garroro.mobile.modules.payments.process.view

interface DetailedInfoAct {
    fun onDetailedInfoLinkClicked(link: String)
    fun onDetailedInfoLinkViewed(link: String)
}
