/*
 * Holds an ObjectArray form component and converts it two ways. getState builds a JSObject with
 * the keys label, fields and addButton. writeToParcel writes the label, the fields as a typed list
 * and then addButton, and the creator behind CREATOR has to read them back in that order.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.localization.LocalizedString
import app.mapping3.ResponseMapper
import app.model2.DispatchingCreator

/**
 * ObjectArray form component: a label, the element fields of each row and an add button.
 */
data class ObjectArrayField2(
    val label: LocalizedString,
    val fields: List<Element>,
    val addButton: ButtonExt,
) : ParcelableBase() {
    override fun getState(): JSObject {
        val json = JSObject(null as String?)
        json.putModel("label", label)
        json.putModelList("fields", fields)
        json.putModel("addButton", addButton)
        return json
    }

    override fun toString(): String =
        "ObjectArray(label=$label, fields=$fields, addButton=$addButton)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(label, flags)
        dest.writeTypedList(fields)
        dest.writeParcelable(addButton, flags)
    }

    companion object {
        /**
         * The unchecked cast is erased at runtime, so a creator that built some other type would
         * fail only where the result is used as an ObjectArrayField2.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ObjectArrayField2> =
            DispatchingCreator<ObjectArrayField2>(29) as Parcelable.Creator<ObjectArrayField2>

        @JvmField
        val FIELD_CREATOR = ResponseMapper(26)
    }
}
