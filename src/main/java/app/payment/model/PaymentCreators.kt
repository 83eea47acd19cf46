package app.payment.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The payment models' JSON reader by kind: [ComponentParser], under the name the models' companions
 * use (its kinds 13 PaymentConstraints, 14 PaymentMatrixData, 15 Action, 16 TimedAlert).
 */
typealias PaymentMapper = ComponentParser

/**
 * The payment models' Parcel creator by kind: [IndexedParcelCreator] (kinds 15 PaymentMatrixData,
 * 16 Action, 17 TimedAlert), typed for the model whose CREATOR it is.
 */
class PaymentCreator<T>(kind: Int) : Parcelable.Creator<T> {
    private val creator = IndexedParcelCreator(kind)

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = creator.createFromParcel(source) as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = creator.newArray(size) as Array<T?>
}
