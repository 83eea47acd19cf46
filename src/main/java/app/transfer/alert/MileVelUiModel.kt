/*
 * Holds a title, description, list of ActionUiModel and string analytics map as a Parcelable
 * value. Equality, hashing and toString cover all four properties. writeToParcel writes them in a
 * fixed order, and CREATOR is built by ParcelableModelCreator, so whatever reads the parcel must
 * follow that same order.
 */
package app.transfer.alert

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.ActionUiModel
import app.international.ui.ParcelableModelCreator

class MileVelUiModel(
    val title: String,
    val description: String,
    val actions: List<ActionUiModel>,
    val analyticsModel: Map<String, String>
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MileVelUiModel) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (actions != other.actions) return false
        if (analyticsModel != other.analyticsModel) return false
        return true
    }

    /**
     * Folds each property hash with the usual multiplier of 31, so equal models, as defined by
     * equals, give equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + actions.hashCode()
        result = 31 * result + analyticsModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "MileVelUiModel(title=$title, description=$description, actions=$actions, analyticsModel=$analyticsModel)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout is title, description, action count, each action, entry count, then key and value per
     * entry.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        // The count comes before the items so a reader knows how many actions to read back.
        dest.writeInt(actions.size)
        actions.forEach {
            it.writeToParcel(dest, flags)
        }
        // The same count-then-items layout is used for the map, with each entry written as two
        // strings.
        dest.writeInt(analyticsModel.size)
        analyticsModel.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MileVelUiModel> = ParcelableModelCreator(28)
    }
}
