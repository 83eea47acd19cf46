package app.model16

import android.os.Parcelable

/**
 * Where the exchange of a transfer stands: idle, loading, rate required, or recalculated.
 */
sealed class ExchangeRateState : Parcelable {
    override fun describeContents(): Int = 0
}
