/*
 * Wraps a nullable QR account and an amount string for display, deriving badge text and colours
 * once at construction from the account's type and its info payload.
 */
package kz.garroro.mobile.modules.qr.view.model

import kz.garroro.mobile.modules.qr.model.AccountType
import kz.garroro.mobile.modules.qr.model.QrAccount
import kz.garroro.mobile.modules.qr.model.QrAccountInfoExt
import kz.garroro.mobile.utils.getColorResource

class AccountObj(
    val account: QrAccount?,
    val amount: String?
) {

    val description: String? = account?.description

    /**
     * Picks by account type, then casts info to the matching subtype; a CARD account whose info is
     * not Card info gives null, as do other types and a null account.
     */
    val bonusPercentText: String? = account?.let {
        when (account.type) {
            AccountType.CARD -> (it.info as? QrAccountInfoExt.Card)?.amountDescription
            AccountType.LOAN -> (it.info as? QrAccountInfoExt.Loan)?.amountDescription
            else -> null
        }
    }

    /**
     * Same lookup as the text, with the colour mapped through getColorResource.
     */
    val bonusPercentTextColor: Int? = account?.let {
        when (account.type) {
            AccountType.CARD -> (it.info as? QrAccountInfoExt.Card)?.amountDescriptionTextColor?.getColorResource()
            AccountType.LOAN -> (it.info as? QrAccountInfoExt.Loan)?.amountDescriptionTextColor?.getColorResource()
            else -> null
        }
    }

    val bonusPercentBgColor: String? = account?.let {
        when (account.type) {
            AccountType.CARD -> (it.info as? QrAccountInfoExt.Card)?.amountDescriptionBgColor
            AccountType.LOAN -> (it.info as? QrAccountInfoExt.Loan)?.amountDescriptionBgColor
            else -> null
        }
    }

    /**
     * False for a null account, since null never equals OFFER.
     */
    val isOffer: Boolean = account?.type == AccountType.OFFER
}
