/*
 * Names the dq0 loan account, account listener, widget and view-state types within this package.
 */
package opaymodel

typealias LoanAccount = dq0.LoanAccount
typealias AccountListener = dq0.AccountListener
typealias AccountView = dq0.AccountWidget
typealias CardAccountInfo = dq0.CardAccountInfo
typealias AccountViewState = dq0.AccountViewState
