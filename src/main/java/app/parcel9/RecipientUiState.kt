package app.parcel9

import android.os.Parcel
import android.os.Parcelable
import app.model16.Fee
import app.model16.FocusTarget
import app.transfer.model3.FormSection
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import app.transfer.model3.ValidateActionData
import app.ui.levels.AnalyticsEvent

/**
 * The international transfer screen's recipient state: the launch category, the chosen source
 * and target, the launch (default) fee, which recipient tab is focused and the transfer message (shown when
 * [visible], prefilled with [message]). The view model keeps it in its saved
 * state, so it is parcelled.
 */
data class RecipientUiState(
    val launch: FormSection,
    val sourceAccount: SourceAccount?,
    val targetAccount: TargetAccount?,
    val defaultFee: Fee?,
    val visible: Boolean,
    val message: String?,
    val focusTarget: FocusTarget?,
    val bottomSheetData: AnalyticsEvent?,
    val validateActionData: ValidateActionData?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The field order here must stay in step with branch 2 of ParcelableCreators, which reads
     * these fields in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(launch, flags)
        dest.writeParcelable(sourceAccount, flags)
        dest.writeParcelable(targetAccount, flags)
        dest.writeParcelable(defaultFee, flags)
        dest.writeInt(if (visible) 1 else 0)
        dest.writeString(message)
        // The reader takes -1 as no focused tab.
        dest.writeInt(focusTarget?.ordinal ?: -1)
        dest.writeParcelable(bottomSheetData, flags)
        dest.writeParcelable(validateActionData, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<RecipientUiState> =
            ParcelableCreators(2) as Parcelable.Creator<RecipientUiState>
    }
}
