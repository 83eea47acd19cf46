package app.model13

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's payment-data parts: their cases of the merged
 * app.parcel10.ResultCreator, with the same kind numbers (2..5, 7..11, 13). Each reads the fields
 * in the order the class's writeToParcel writes them. PaymentData (6) and ToggleModel (12) are not
 * among them yet (they wait for Account2 and BaseError).
 */
class ResultCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        2 -> ListBlock(parcel.readString(), parcel.createStringArrayList())
        // valueOf throws if the stored name is null or not an Alignment constant.
        3 -> Footer(parcel.readString()!!, Alignment.valueOf(parcel.readString()!!))
        4 -> Header(parcel.readString(), parcel.readString())
        5 -> InfoParam(parcel.readString()!!, parcel.readString()!!, parcel.readString())
        7 -> FunctionModel(parcel.readString(), parcel.readString())
        8 -> {
            // The singleton still consumes the int it writes, so the stream stays aligned.
            parcel.readInt()
            EmptyModel
        }
        9 -> SnackbarModel(readSnackbarData(parcel))
        10 -> UrlModel(parcel.readString())
        11 -> readSnackbarData(parcel)
        13 -> TotalAmountModel(parcel.readString()!!, parcel.readString()!!)
        else -> throw IllegalArgumentException("No payment-data part of kind $kind")
    }

    private fun readSnackbarData(parcel: Parcel) =
        SnackbarDataModel(parcel.readString()!!, parcel.readString(), parcel.readInt() != 0)

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        2 -> arrayOfNulls<ListBlock>(size)
        3 -> arrayOfNulls<Footer>(size)
        4 -> arrayOfNulls<Header>(size)
        5 -> arrayOfNulls<InfoParam>(size)
        7 -> arrayOfNulls<FunctionModel>(size)
        8 -> arrayOfNulls<EmptyModel>(size)
        9 -> arrayOfNulls<SnackbarModel>(size)
        10 -> arrayOfNulls<UrlModel>(size)
        11 -> arrayOfNulls<SnackbarDataModel>(size)
        13 -> arrayOfNulls<TotalAmountModel>(size)
        else -> throw IllegalArgumentException("No payment-data part of kind $kind")
    }
}
