package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator
import app.payment.model.ParameterGroup
import app.payment.model.ValidationConstraints

/**
 * Holds a group as parameter ids plus the constraint and message applied to them together.
 */
data class ParameterGroupData(
    val parameters: List<String>,
    val constraints: ValidationConstraints?,
    val errorMessage: String?
) : Parcelable {

    constructor(group: ParameterGroup) : this(
        group.parameters.toMutableList(),
        group.constraints,
        group.errorMessage
    )

    /** The group's parameter ids ([parameters]) under the name the newer payment flow reads. */
    val parameterIds: List<String>
        get() = parameters

    /** The group's error text ([errorMessage]) under the name the newer payment flow reports. */
    val message: String?
        get() = errorMessage

    override fun describeContents(): Int = 0

    /**
     * Written as ids, constraints, then errorMessage; the reader must keep that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(parameters)
        dest.writeParcelable(constraints, flags)
        dest.writeString(errorMessage)
    }

    internal companion object {
        @JvmField
        val CREATOR = MultiTypeCreator(26) as Parcelable.Creator<ParameterGroupData>
    }
}
