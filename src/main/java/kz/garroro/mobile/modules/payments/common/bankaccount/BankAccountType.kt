package kz.garroro.mobile.modules.payments.common.bankaccount

enum class BankAccountType(
        val alias: String,
        val serverValue: String
) {
    PAYROLL_CARD("PayrollCard", "PayrollCard"),
    PAYROLL2_CARD("Payroll2Card", "Payroll2Card"),
    PAYROLL_STAFF_CARD("PayrollStaffCard", "PayrollStaffCard"),
    CREDIT_CARD("CreditCard", "CreditCard"),
    CREDIT("Credit", "Credit"),
    DEPOSIT("Deposit", "Deposit"),
    WALLET("Wallet", "Wallet"),
    OFFER("Offer", "Offer"),
    BONUS("Bonus", "Bonus"),
    NEW_CARD("NewCard", "NewCard"),
    NEW_CONTRACT("NewContract", "NewContract"),
    /**
     * Shares the alias "ExternalCard" with EXTERNAL_CARD; only serverValue tells them apart, and
     * it is what fromStringValue matches.
     */
    NEW_EXTERNAL_CARD("ExternalCard", "NewExternalCard"),
    EXTERNAL_CARD("ExternalCard", "ExternalCard");

    /**
     * [alias] under the names the newer payment account views (AccountCardView, AccountItemView) read
     * it by: the type part of the account icon URL, which the older AccountField fills with alias.
     */
    val label: String
        get() = alias
    val code: String
        get() = alias

    companion object {
        /**
         * Returns the first constant whose serverValue equals the input, or null for an unknown or
         * null value.
         */
        fun fromStringValue(value: String?): BankAccountType? {
            for (item in values()) {
                if (item.serverValue == value) return item
            }
            return null
        }
    }
}
