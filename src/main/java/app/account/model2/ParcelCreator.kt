package app.account.model2

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable

/**
 * The creator these models build from their parcel constructor (`ParcelCreator(::Banner)`): the
 * same as [KParcelable.creator], under the name they call.
 */
@Suppress("FunctionName")
inline fun <reified T> ParcelCreator(noinline create: (Parcel) -> T): Parcelable.Creator<T> =
    KParcelable.creator { create(it) }
