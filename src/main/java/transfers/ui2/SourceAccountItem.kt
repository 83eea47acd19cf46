/*
 * Adapts a nullable account into a PriceItem for a source account list. Values from the account
 * are read once at construction, while the two colour values are read from the widget context on
 * each access.
 */
package transfers.ui2

import androidx.core.content.ContextCompat
import app.currency2.Currency
import app.model14.PriceItem
import app.parcel8.AnalyticsParcel
import app.transfer.model3.Account as Account2
import app.util3.AppHelpers
import java.math.BigDecimal
import java.util.Locale
import kz.garroro.mobile.transfers.process.views.AccountWidget

class SourceAccountItem(account: Account2?, val widget: AccountWidget?) : PriceItem {

    /**
     * The account's iconUrl wins; otherwise a URL is built from type, lowercase currency code and
     * density bucket, which needs a non-null widget.
     */
    val hint =
            account?.iconUrl ?: widget!!.context.getString(R.string.trans_icon_url, account?.type, account?.currency?.code?.lowercase(Locale.getDefault()), AppHelpers.getDensityBucket())

    /**
     * quantity and index hold resolved colour ints, not counts.
     */
    override val quantity: Int
        get() = ContextCompat.getColor(widget!!.context, R.color.graySilver)
    override val index: Int
        get() = ContextCompat.getColor(widget!!.context, R.color.grayBrilliant)
    override val status = 8
    override val price: BigDecimal? = account?.totalAmount
    override val isEnabled = true
    override val icon: AnalyticsParcel? = null
    override val label = hint
    /**
     * With no account the title is an empty string, and price, description and currency are null.
     */
    override val title = account?.title ?: ""
    override val description = account?.description
    override val amountInfo: Currency? = account?.currency


}
