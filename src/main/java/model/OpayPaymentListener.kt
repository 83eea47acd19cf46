package model

/**
 * The OPay payment screen that hosts the accounts widget (OpayAccountsWidget.setAct); the widget
 * reaches the screen's members through screen.AccountsLayoutBinding, which implements it.
 */
interface OpayPaymentListener
