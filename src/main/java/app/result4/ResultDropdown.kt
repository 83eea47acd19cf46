/*
 * A PhoneModification that wraps one ResultDropdownUiModel. Equality, hashing and the string form
 * all depend only on that model. Parceling writes the model's own data with no leading field, so
 * the CREATOR side has to read exactly what the model writes.
 */
package app.result4

import android.os.Parcel
import android.os.Parcelable
import app.parcel12.ActionCreator
import app.ui.resultdropdown.ResultDropdownUiModel

public class ResultDropdown(
    public final val result: ResultDropdownUiModel
) : PhoneModification() {

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<ResultDropdown> = ActionCreator(11) as Parcelable.Creator<ResultDropdown>
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultDropdown) return false
        if (result != other.result) return false
        return true
    }

    public override fun hashCode(): Int {
        // Starting from 0 means the hash is just the wrapped model's hash.
        var result0 = 0
        result0 += result.hashCode()
        return result0
    }

    public override fun toString(): String {
        return "ResultDropdown(result=$result)"
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the model's bytes are written, so changing the model's parcel layout changes this
        // class's layout too.
        result.writeToParcel(dest, flags)
    }

    public override fun describeContents(): Int {
        return 0
    }
}
