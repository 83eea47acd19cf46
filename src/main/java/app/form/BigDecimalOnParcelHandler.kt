package app.form

import android.os.Parcel
import java.math.BigDecimal
import kotlinx.parcelize.Parceler

/**
 * Parcels AttributeData's value as its string, so the exact digits and scale survive ("10.50"
 * reads back as 10.50), the way the old layer's AttributeData writes it.
 */
object BigDecimalOnParcelHandler : Parceler<BigDecimal> {
    override fun create(parcel: Parcel): BigDecimal =
        checkNotNull(parcel.readString()) { "Expected String, got null" }.toBigDecimal()

    override fun BigDecimal.write(parcel: Parcel, flags: Int) {
        parcel.writeString(toString())
    }
}
