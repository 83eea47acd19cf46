package app.wallet.state

import alipay.model.AlipayExchangeRate
import alipay.model.Region
import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's exchange-rate states (their part of the merged
 * app.blocks.BlockCreator, with the same numbers): 21 AlipayExchangeRateState, 24 ExchangeRateSuccess;
 * and 1 Started, the same number as in the merged app.wallet.state.ParcelFactory. Each reads the fields in the order the class's writeToParcel writes them.
 */
class WalletParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        1 -> Started(tabIndex = parcel.readInt())
        // The status parcelable comes before the region, which is read inline without a type header.
        21 -> AlipayExchangeRateState(
            parcel.readParcelable<ExchangeRateStatus>(AlipayExchangeRateState::class.java.classLoader)!!,
            Region.CREATOR.createFromParcel(parcel),
        )
        24 -> ExchangeRateSuccess(AlipayExchangeRate.CREATOR.createFromParcel(parcel))
        else -> throw IllegalArgumentException("No wallet state parcel kind $kind")
    }

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        1 -> arrayOfNulls<Started>(size)
        21 -> arrayOfNulls<AlipayExchangeRateState>(size)
        24 -> arrayOfNulls<ExchangeRateSuccess>(size)
        else -> throw IllegalArgumentException("No wallet state parcel kind $kind")
    }
}
