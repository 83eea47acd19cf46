/*
 * Holds a named group of parameters, referenced by their ids, with the group's constraints and
 * error message, in parcelable form. It is built from a ParameterGroup and survives parceling
 * unchanged.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import kz.garroro.mobile.modules.payments.common.model.Constraints
import kz.garroro.mobile.modules.payments.common.model.ParameterGroup
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.createStringArrayListExt
import kz.garroro.mobile.utils.readParcelableOpt

data class ParameterGroupData(
    val parameters: MutableList<String>,
    val constraints: Constraints?,
    val errorMessage: String?
) : KParcelable {

    /**
     * Copies the ids into a new mutable list, so later edits to this group do not touch the source
     * group.
     */
    constructor(group: ParameterGroup) : this(
        parameters = group.parameters.toMutableList(),
        constraints = group.constraints,
        errorMessage = group.errorMessage
    )

    /**
     * Field order must match the reads in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(parameters)
        dest.writeParcelable(constraints, flags)
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { with(it) { ParameterGroupData(
            parameters = createStringArrayListExt(),
            constraints = readParcelableOpt(),
            errorMessage = readString()
        ) } }
    }
}
