/*
 * Carries the outcome of transfer validation between screens as a Parcelable: writeToParcel stores
 * the confirmation type by ordinal, then the transfer id and both accounts, and CREATOR reads them
 * back in that same order, rebuilding the object with no CVV.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readParcelableExt
import kz.garroro.mobile.utils.readStringExt

/**
 * Результат валидации перевода: тип подтверждения [confirmationType], идентификатор перевода [transferId],
 * счета [source] и [target], а также необязательный CVV-код карты-источника [sourceCardCVV].
 * CVV-код в Parcel не записывается.
 */
data class ValidationResult(
    val confirmationType: ConfirmationType,
    val transferId: String,

    val source: Account,
    val target: Account,

    val sourceCardCVV: String?
) : KParcelable {

    /**
     * Computed once at construction; an instance rebuilt from a Parcel always has a null CVV, so
     * it reports false.
     */
    val isComplete = sourceCardCVV != null


    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(confirmationType.ordinal)
        writeString(transferId)
        writeParcelable(source, flags)
        writeParcelable(target, flags)
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source -> with(source) {
            ValidationResult(
                readInt().let {
                    // A value of -1 fails with IllegalStateException; any other value indexes
                    // values(), so reordering the enum constants changes what saved data decodes
                    // to.
                    if (it == -1) throw IllegalStateException("Expected ${ConfirmationType::class.java.simpleName}, got null")
                    ConfirmationType.values()[it]
                },
                readStringExt(),
                readParcelableExt(),
                readParcelableExt(),
                null
            )
        } }
    }
}
