/*
 * Maps raw codes and bank accounts onto transfer models. The status, filter and account-code
 * lookups scan enum entries by code, and createAccountAction picks a TargetAccount subtype from
 * the account's viewType, refined by requisiteType for three kinds. The lookups differ on a miss:
 * findStatusByCode falls back to ExtType.UNKNOWN, findFilterByCode to CollectionKind.POSITIVE, and
 * findCodeEntry returns null. Every built target receives accountCurrency, mostly as
 * requisiteInputMethod. phoneTab only matters for SMP_MAIN, where its items supply the input
 * pattern and placeholder.
 */
package app.media2

import app.model16.AccountCodeType
import kz.garroro.mobile.modules.transfers.model.AccountInputType as AccountType2
import app.model16.BankAccount
import app.model16.AccountType as ChargeKind
import receipt.model.CollectionKind
import app.transfer.model3.CardTab
import app.transfer.model3.CategoryTabsItem
import app.transfer.model3.DomesticCard2
import app.transfer.model3.FormSection
import app.transfer.model3.InternationalByCard
import app.transfer.model3.InternationalByPhone
import app.transfer.model3.GarroroGoldByCard
import app.transfer.model3.GarroroGoldByPhone
import app.transfer.model3.OwnInternationalProduct
import app.transfer.model3.OwnProduct2
import app.transfer.model3.PhoneTab
import app.transfer.model3.SmpByCard
import app.transfer.model3.SmpByPhoneRequisite
import app.transfer.model3.TargetAccount
import app.message3.ExtType

class ProfileAdapter {

    companion object {
        /**
         * A null code skips the scan and yields UNKNOWN directly; if codes repeat, the first entry
         * in declaration order wins.
         */
        fun findStatusByCode(code: String?): ExtType {
            return code?.let { c ->
                ExtType.entries.firstOrNull { item -> item.code == c }
            } ?: ExtType.UNKNOWN
        }

        /**
         * Returns null for UNKNOWN and for any viewType without a branch, so callers must handle a
         * missing target.
         */
        fun createAccountAction(
            account: BankAccount,
            accountCurrency: String?,
            phoneTab: FormSection?
        ): TargetAccount? = when (account.viewType) {
            // Chosen: the viewType constants of each branch are those the older twin
            // (transfers TargetAccount.forAccount) maps to the same targets; SMP_MAIN and UNKNOWN,
            // which AccountViewType lacks, stay unresolved.
            ChargeKind.SAVED_DOMESTIC_CARD, ChargeKind.SAVED_EXT_GARRORO_GOLD, ChargeKind.OWN_PRODUCT -> {
                // Saved cards, saved gold accounts and own products share one target, so
                // requisiteType is not consulted here.
                OwnProduct2(account, accountCurrency)
            }

            // A requisite type other than CARD or PHONE still builds GarroroGoldByPhone, but without
            // a charge sum.
            ChargeKind.EXT_GARRORO_GOLD -> when (account.requisiteType) {
                AccountType2.CARD_NUMBER -> {
                    GarroroGoldByCard(
                        account = account,
                        requisiteInputMethod = accountCurrency,
                        cardNumber = account.requisiteValue,
                    )
                }

                AccountType2.PHONE -> {
                    GarroroGoldByPhone(
                        account = account,
                        phoneNumber = account.requisiteValue,
                        requisiteInputMethod = accountCurrency,
                    )
                }

                else -> {
                    GarroroGoldByPhone(
                        account = account,
                        requisiteInputMethod = accountCurrency,
                    )
                }
            }

            // Both domestic kinds pass the account's own accountType and requisiteValue
            // positionally, and the last two arguments stay null.
            ChargeKind.DOMESTIC_CARD, ChargeKind.NUMBER_DOMESTIC_CARD -> {
                DomesticCard2(
                    account,
                    account.accountType,
                    accountCurrency,
                    account.requisiteValue,
                    null,
                    null,
                )
            }

            // Card number or phone comes from requisiteValue, plus the account currency. Unlike
            // the gold branch, any other requisite type falls back to InternationalByCard without
            // a card number.
            ChargeKind.INTERNATIONAL_CARD -> when (account.requisiteType) {
                AccountType2.CARD_NUMBER -> InternationalByCard(
                    account = account,
                    requisiteInputMethod = accountCurrency,
                    cardNumber = account.requisiteValue,
                    currency = account.currency,
                )

                AccountType2.PHONE -> InternationalByPhone(
                    account = account,
                    phoneNumber = account.requisiteValue,
                    requisiteInputMethod = accountCurrency,
                    currency = account.currency,
                )

                else -> InternationalByCard(
                    account = account,
                    requisiteInputMethod = accountCurrency,
                )
            }


            // Takes no requisite value, only the account, accountCurrency and the account's
            // currency.
            ChargeKind.SAVED_INTERNATIONAL_CARD -> {
                OwnInternationalProduct(
                    account = account,
                    requisiteInputMethod = accountCurrency,
                    currency = account.currency,
                )
            }

            // Only PHONE builds the phone target; every other requisite type builds SmpByCard.
            ChargeKind.SMP_MAIN -> when (account.requisiteType) {
                AccountType2.PHONE -> {
                    // The pattern is the phone item's first pattern if its ext is a PhoneTab, else
                    // null; a missing phoneTab or phone item leaves both pattern and placeholder
                    // null.
                    SmpByPhoneRequisite(
                        account = account,
                        requisiteInputMethod = accountCurrency,
                        phoneNumber = account.requisiteValue,
                        pattern = (phoneTab?.items?.findItem("phone")?.ext as? PhoneTab)
                            ?.patterns
                            ?.firstOrNull(),
                        placeholder = phoneTab?.items?.findItem("phone")?.placeholder,
                    )
                }

                else -> {
                    // Unlike the phone case, the whole CardTab patterns list is passed, looked up
                    // in the same phoneTab items under the code card.
                    SmpByCard(
                        account,
                        accountCurrency,
                        account.requisiteValue,
                        (phoneTab?.items?.findItem("card")?.ext as? CardTab)?.patterns,
                        phoneTab?.items?.findItem("card")?.placeholder,
                    )
                }
            }

            ChargeKind.UNKNOWN -> null
            else -> null
        }

        /**
         * A miss and a genuine POSITIVE code give the same result.
         */
        fun findFilterByCode(value: String): CollectionKind {
            return CollectionKind.entries.firstOrNull { it.code == value } ?: CollectionKind.POSITIVE
        }

        /**
         * Exact, case-sensitive match on code; the first entry wins if codes repeat.
         */
        fun findCodeEntry(value: String): AccountCodeType? {
            return AccountCodeType.entries.firstOrNull { it.code == value }
        }

        /**
         * A null list yields null, as does a list with no item whose extType equals code; for
         * example, findItem("phone") on [card, phone] returns the second item.
         */
        private fun List<CategoryTabsItem>?.findItem(code: String): CategoryTabsItem? {
            return this?.firstOrNull { it.extType == code }
        }

    }
}
