package app.bitmaps

import account4.AccountData
import app.amount.AmountModel
import app.transfer.model2.CurrencyModel

/**
 * Maps the transfer validation response's source and target accounts to the transfer models'
 * accounts (product id, account type, currency).
 */
object BitmapUtils {

    /** An account the server sent without an id carries an empty product id. */
    @JvmStatic
    fun toAccount(account: AccountData): AmountModel =
        AmountModel(
            productId = account.id.orEmpty(),
            type = account.type,
            currency = CurrencyModel(account.currency.symbol, account.currency.code)
        )
}
