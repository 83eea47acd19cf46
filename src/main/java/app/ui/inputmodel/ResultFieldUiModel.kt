/*
 * Wraps an Attribute as a ParcelBase, with CREATOR supplied by ParcelCreator(28). Equality, hash
 * and text all come from that Attribute alone.
 */
package app.ui.inputmodel

import android.os.Parcel
import attribute.Attribute
import kotlin.jvm.internal.Intrinsics
import app.navigation4.ParcelCreator

data class ResultFieldUiModel(val model: Attribute) :
    ParcelBase() {
    companion object {
        @JvmField
        val CREATOR = ParcelCreator(28)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultFieldUiModel) return false
        val resultField = other
        // Intrinsics.areEqual compares the two Attributes with a null-safe equals.
        if (!Intrinsics.areEqual(
                this.model,
                resultField.model
            )
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = this.model.hashCode()
    override fun toString(): String = "ResultField(model=" + this.model + ")"
    /**
     * Hands the whole parcel write to the Attribute and adds nothing before or after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.model.writeToParcel(parcel, flags)
    }

}
