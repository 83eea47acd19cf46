/*
 * Wraps the ResultDropdownUiModel from app.ui.resultdropdown as a ParcelBase, with CREATOR
 * supplied by ParcelCreator(27). Equality, hashing and printing all go through that inner model
 * only.
 */
package app.ui.inputmodel

import android.os.Parcel
import kotlin.jvm.internal.Intrinsics
import app.navigation4.ParcelCreator

data class ResultDropdownUiModel(val model: app.ui.resultdropdown.ResultDropdownUiModel) :
    ParcelBase() {
    companion object {
        @JvmField
        val CREATOR = ParcelCreator(27)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Intrinsics.areEqual compares the two inner models with a null-safe equals.
        if (other !is ResultDropdownUiModel) return false
        val resultDropdown = other
        if (!Intrinsics.areEqual(
                this.model,
                resultDropdown.model
            )
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = this.model.hashCode()
    override fun toString(): String = "ResultDropdown(model=" + this.model + ")"
    /**
     * Writes only the inner model's own data, with no marker or extra field, so the parcel content
     * is exactly what that model writes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.model.writeToParcel(parcel, flags)
    }

}
