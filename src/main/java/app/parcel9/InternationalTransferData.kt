/*
 * Bundles the state of an international transfer form into one Parcelable value.
 */
package app.parcel9

import android.os.Parcelable
import app.model16.Fee
import app.model16.FocusTarget
import app.transfer.model3.FormSection
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import app.transfer.model3.ValidateActionData
import app.transfer.validation.BottomSheetData
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing and reading for all nine properties; message is the only
 * var, so only it can be reassigned after construction.
 */
@Parcelize
data class InternationalTransferData(
    val category: FormSection,
    val sourceAccount: SourceAccount?,
    val targetAccount: TargetAccount?,
    val defaultFee: Fee?,
    val showMessageField: Boolean,
    var message: String?,
    val transferMethod: FocusTarget?,
    val bottomSheetData: BottomSheetData?,
    val validateActionData: ValidateActionData?,
) : Parcelable
