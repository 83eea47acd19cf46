package app.account2

/** The payments main screen's tab, under the name PaymentMainFragment uses. */
typealias PaymentTab = AccountType
