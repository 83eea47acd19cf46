/*
 * Function types used as callbacks by the transfer process views.
 */
package kz.garroro.mobile.modules.transfers.process.views

typealias OnSelectAccount = () -> Unit
typealias OnSelectPaymentMethod = () -> Unit
typealias OnShowCvcHint = () -> Unit
typealias OnConfirmOperation = (saveAsTemplate: Boolean) -> Boolean
typealias CancelOperation = () -> Unit
