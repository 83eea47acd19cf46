/*
 * Carries a transfer's category, validation result, amounts, recipient and routing names, action
 * payloads and analytics pairs, and flattens them into an Android Parcel. writeToParcel lays the
 * fields out in a fixed sequence. Each nullable nested object is preceded by an int marker, 0 for
 * absent and 1 for present, while non-null objects and strings are written directly. equals and
 * hashCode cover the same twenty properties, so two instances match only when every property
 * matches. The companion supplies the Parcelable creator and a copy that replaces only the
 * transaction result.
 */
package app.transfer

import account5.BottomSheetData
import app.category.DomesticCategoryInfo
import app.coroutine.resume.ParcelUtils
import app.currency3.AmountCurrency
import app.model16.FocusTarget
import app.model.ParcelCreator
import app.transfer.model.ActionGroup
import app.transfer.model.ConfirmActionData
import app.transfer.model.TransactionActionData
import app.transfer.model.TransferTransactionData
import app.transfer.model.ValidateActionData
import app.transfer.model.ValidationResult
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * Every property is read-only, so changing the transaction result means building a new instance,
 * as copyWithTransactionResult does. validationResult, the four amount objects and analyticsData
 * must be supplied; everything else may be null.
 */
class TransactionData(
    val category: DomesticCategoryInfo?,
    val validationResult: ValidationResult,
    val foreignAmount: BigDecimal?,
    val foreignAmountCurrency: AmountCurrency?,
    val enrollmentAmount: AmountCurrency,
    val feeAmount: AmountCurrency,
    val chargeAmount: AmountCurrency,
    val totalAmount: AmountCurrency,
    val validateInfo: ActionGroup?,
    val transferMethod: FocusTarget?,
    val transactionResult: TransferTransactionData?,
    val recipientName: String?,
    val paySystemName: String?,
    val countryName: String?,
    val bankName: String?,
    val bottomSheetData: BottomSheetData?,
    val confirmActionData: ConfirmActionData?,
    val validateActionData: ValidateActionData?,
    val transactionActionData: TransactionActionData?,
    val analyticsData: Map<String, String>
) : Parcelable {
    /**
     * Returns 0, declaring that the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The order below is the parcel format, because a Parcel is read back sequentially. Adding,
     * removing or reordering a write shifts every later value for whatever reads it. For example,
     * with category null, the parcel starts with int 0 followed directly by validationResult's own
     * data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable nested object gets a marker first because its own writeToParcel cannot record
        // absence; the same 0/1 pattern repeats for each optional object below.
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
        // validationResult and the four amount objects are non-null, so they are written with no
        // marker.
        validationResult.writeToParcel(parcel, flags)
        // Java serialization records a null BigDecimal itself, so this field needs no marker.
        parcel.writeSerializable(foreignAmount)
        if (foreignAmountCurrency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            foreignAmountCurrency.writeToParcel(parcel, flags)
        }
        enrollmentAmount.writeToParcel(parcel, flags)
        feeAmount.writeToParcel(parcel, flags)
        chargeAmount.writeToParcel(parcel, flags)
        totalAmount.writeToParcel(parcel, flags)
        if (validateInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            validateInfo.writeToParcel(parcel, flags)
        }
        if (transferMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // transferMethod goes into the parcel as its name string rather than as an object, so
            // reading it back depends on resolving that name.
            parcel.writeString(transferMethod.name)
        }
        if (transactionResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            transactionResult.writeToParcel(parcel, flags)
        }
        // writeString records null on its own, so the four optional names need no marker.
        parcel.writeString(recipientName)
        parcel.writeString(paySystemName)
        parcel.writeString(countryName)
        parcel.writeString(bankName)
        if (bottomSheetData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bottomSheetData.writeToParcel(parcel, flags)
        }
        if (confirmActionData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            confirmActionData.writeToParcel(parcel, flags)
        }
        if (validateActionData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            validateActionData.writeToParcel(parcel, flags)
        }
        if (transactionActionData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            transactionActionData.writeToParcel(parcel, flags)
        }
        // Each analytics entry is written as a key/value string pair
        ParcelUtils.writeMapSizeAndIterator(analyticsData, parcel).forEach {
            // Key precedes value in each pair; an empty map makes this loop write nothing.
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    /**
     * Compares all twenty properties by value. foreignAmount uses BigDecimal.equals, which is
     * scale-sensitive: 1.0 and 1.00 compare unequal, so two otherwise identical transactions
     * differ. analyticsData matches when both maps hold the same key/value pairs, regardless of
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionData) return false

        if (category != other.category) return false
        if (validationResult != other.validationResult) return false
        if (foreignAmount != other.foreignAmount) return false
        if (foreignAmountCurrency != other.foreignAmountCurrency) return false
        if (enrollmentAmount != other.enrollmentAmount) return false
        if (feeAmount != other.feeAmount) return false
        if (chargeAmount != other.chargeAmount) return false
        if (totalAmount != other.totalAmount) return false
        if (validateInfo != other.validateInfo) return false
        if (transferMethod != other.transferMethod) return false
        if (transactionResult != other.transactionResult) return false
        if (recipientName != other.recipientName) return false
        if (paySystemName != other.paySystemName) return false
        if (countryName != other.countryName) return false
        if (bankName != other.bankName) return false
        if (bottomSheetData != other.bottomSheetData) return false
        if (confirmActionData != other.confirmActionData) return false
        if (validateActionData != other.validateActionData) return false
        if (transactionActionData != other.transactionActionData) return false
        if (analyticsData != other.analyticsData) return false

        return true
    }

    /**
     * Folds the same twenty properties in equals order as result = 31 * result + fieldHash,
     * starting from 0 and using 0 for each null, so equal objects hash equally. For instance, a
     * null category followed by a validationResult hashing to v gives 0, then 31 * 0 + v = v.
     * BigDecimal hashing is scale-sensitive, like its equals.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + validationResult.hashCode()
        result = 31 * result + (foreignAmount?.hashCode() ?: 0)
        result = 31 * result + (foreignAmountCurrency?.hashCode() ?: 0)
        result = 31 * result + enrollmentAmount.hashCode()
        result = 31 * result + feeAmount.hashCode()
        result = 31 * result + chargeAmount.hashCode()
        result = 31 * result + totalAmount.hashCode()
        result = 31 * result + (validateInfo?.hashCode() ?: 0)
        result = 31 * result + (transferMethod?.hashCode() ?: 0)
        result = 31 * result + (transactionResult?.hashCode() ?: 0)
        result = 31 * result + (recipientName?.hashCode() ?: 0)
        result = 31 * result + (paySystemName?.hashCode() ?: 0)
        result = 31 * result + (countryName?.hashCode() ?: 0)
        result = 31 * result + (bankName?.hashCode() ?: 0)
        result = 31 * result + (bottomSheetData?.hashCode() ?: 0)
        result = 31 * result + (confirmActionData?.hashCode() ?: 0)
        result = 31 * result + (validateActionData?.hashCode() ?: 0)
        result = 31 * result + (transactionActionData?.hashCode() ?: 0)
        result = 31 * result + analyticsData.hashCode()
        return result
    }

    /**
     * Lists every property in declaration order as name=value pairs, with nulls printed as null.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("TransactionData(category=")
            .append(category)
            .append(", validationResult=")
            .append(validationResult)
            .append(", foreignAmount=")
            .append(foreignAmount)
            .append(", foreignAmountCurrency=")
            .append(foreignAmountCurrency)
            .append(", enrollmentAmount=")
            .append(enrollmentAmount)
            .append(", feeAmount=")
            .append(feeAmount)
            .append(", chargeAmount=")
            .append(chargeAmount)
            .append(", totalAmount=")
            .append(totalAmount)
            .append(", validateInfo=")
            .append(validateInfo)
            .append(", transferMethod=")
            .append(transferMethod)
            .append(", transactionResult=")
            .append(transactionResult)
            .append(", recipientName=")
            .append(recipientName)
            .append(", paySystemName=")
            .append(paySystemName)
            .append(", countryName=")
            .append(countryName)
            .append(", bankName=")
            .append(bankName)
            .append(", bottomSheetData=")
            .append(bottomSheetData)
            .append(", confirmActionData=")
            .append(confirmActionData)
            .append(", validateActionData=")
            .append(validateActionData)
            .append(", transactionActionData=")
            .append(transactionActionData)
            .append(", analyticsData=")
            .append(analyticsData)
            .append(")")
        return builder.toString()
    }

    companion object {
        // Shared creator, selected by its type index
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionData> =
            ParcelCreator<TransactionData>(22) as Parcelable.Creator<TransactionData>

        /**
         * Builds an instance identical to source except for transactionResult, which may be null
         * to clear it. Every other property is passed through as the same reference.
         */
        @JvmStatic
        fun copyWithTransactionResult(
            source: TransactionData,
            transactionResult: TransferTransactionData?
        ): TransactionData = TransactionData(
            source.category,
            source.validationResult,
            source.foreignAmount,
            source.foreignAmountCurrency,
            source.enrollmentAmount,
            source.feeAmount,
            source.chargeAmount,
            source.totalAmount,
            source.validateInfo,
            source.transferMethod,
            transactionResult,
            source.recipientName,
            source.paySystemName,
            source.countryName,
            source.bankName,
            source.bottomSheetData,
            source.confirmActionData,
            source.validateActionData,
            source.transactionActionData,
            source.analyticsData
        )
    }
}
