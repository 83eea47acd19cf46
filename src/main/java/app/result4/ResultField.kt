/*
 * A PhoneModification that wraps a single Attribute. equals, hashCode and toString depend only on
 * that attribute. writeToParcel hands the parcel straight to the attribute, so this class adds no
 * bytes of its own. The CREATOR therefore has to rebuild the attribute from the same data.
 */
package app.result4

import android.os.Parcel
import android.os.Parcelable
import app.parcel12.ActionCreator
import attribute.Attribute

public class ResultField(
    public final val resultField: Attribute
) : PhoneModification() {

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<ResultField> = ActionCreator(12) as Parcelable.Creator<ResultField>
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultField) return false
        if (resultField != other.resultField) return false
        return true
    }

    public override fun hashCode(): Int {
        // Adding to 0 gives the same value as the attribute's own hash.
        var result0 = 0
        result0 += resultField.hashCode()
        return result0
    }

    public override fun toString(): String {
        return "ResultField(resultField=$resultField)"
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // The attribute's parcel layout is this class's whole layout, so the two must change
        // together.
        resultField.writeToParcel(dest, flags)
    }

    public override fun describeContents(): Int {
        return 0
    }
}
