package personaldata

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2 as DeepLink

/**
 * Reads a [PersonalDataChangeAction] back in the order its writeToParcel writes it: the deep link,
 * the analytic name, then the target name (written non-null, so read back as such).
 */
class PersonalDataChangeActionCreator : Parcelable.Creator<PersonalDataChangeAction> {

    override fun createFromParcel(parcel: Parcel): PersonalDataChangeAction =
        PersonalDataChangeAction(
            parcel.readParcelable(DeepLink::class.java.classLoader),
            parcel.readString(),
            parcel.readString()!!
        )

    override fun newArray(size: Int): Array<PersonalDataChangeAction?> = arrayOfNulls(size)
}
