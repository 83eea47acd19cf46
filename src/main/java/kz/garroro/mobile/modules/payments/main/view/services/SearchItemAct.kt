/*
 * Callback for rows that start a search when tapped.
 */
package kz.garroro.mobile.modules.payments.main.view.services

interface SearchItemAct {
    fun onWillSearch()
}
