package transferdomain

import android.os.Parcelable

/**
 * Where a transfer is paid from; changeability and type come from the account details.
 */
abstract class SourceAccount : Parcelable {

    abstract fun details(): AccountDetails

    fun isChangeable(): Boolean = details().isChangeable

    fun typeId(): String = details().typeId
}
