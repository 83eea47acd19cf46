/*
 * Bundles a list of exchange rates, the chosen rate, source and optional target amounts, optional
 * fee details and a difference value so they can travel through a Parcel. The secondary
 * constructor reads the fields in exactly the order writeToParcel writes them, so changing either
 * side alone corrupts every later field.
 */
package app.parcel9

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model3.AmountCurrency
import app.transfer.model3.FeeCalculation
import java.math.BigDecimal

data class ExchangeData(
    val rates: List<ExchangeRate>,
    val selectedRate: ExchangeRate?,
    val sourceAmount: AmountCurrency,
    val targetAmount: AmountCurrency?,
    val feeDetails: FeeCalculation?,
    val difference: BigDecimal = BigDecimal.ZERO
) : Parcelable {
    /**
     * A null rate list reads back as an empty list, while a null sourceAmount throws on the !!.
     */
    constructor(parcel: Parcel) : this(
        rates = parcel.createTypedArrayList(ExchangeRate.CREATOR) ?: emptyList(),
        selectedRate = parcel.readParcelable(ExchangeRate::class.java.classLoader),
        sourceAmount = parcel.readParcelable<AmountCurrency>(AmountCurrency::class.java.classLoader)!!,
        targetAmount = parcel.readParcelable<AmountCurrency>(AmountCurrency::class.java.classLoader),
        feeDetails = parcel.readParcelable<FeeCalculation>(FeeCalculation::class.java.classLoader),
        difference = BigDecimal(parcel.readString())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(rates)
        parcel.writeParcelable(selectedRate, flags)
        parcel.writeParcelable(sourceAmount, flags)
        parcel.writeParcelable(targetAmount, flags)
        parcel.writeParcelable(feeDetails, flags)
        // The string form keeps the scale, so 1.50 comes back as 1.50, not 1.5.
        parcel.writeString(difference.toString())
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExchangeData> {
        override fun createFromParcel(parcel: Parcel): ExchangeData = ExchangeData(parcel)
        override fun newArray(size: Int): Array<ExchangeData?> = arrayOfNulls(size)
    }
}
