package transferdomain

import android.os.Parcelable

/**
 * Where a transfer goes to; changeability and type come from the account details.
 */
abstract class TargetAccount : Parcelable {

    abstract fun details(): AccountDetails

    fun isChangeable(): Boolean = details().isChangeable

    fun typeId(): String = details().typeId
}
