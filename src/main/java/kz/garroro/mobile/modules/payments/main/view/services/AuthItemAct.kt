/*
 * Declares a single callback, onWillAuthorize, for handling authorization requests.
 */
package kz.garroro.mobile.modules.payments.main.view.services

interface AuthItemAct {

  fun onWillAuthorize()
}
