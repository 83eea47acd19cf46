/*
 * Rebuilds many Parcelable models from one Creator class whose integer kind picks the model.
 * readAny reads each model's fields off the Parcel in constructor order, so that order must match
 * what the model wrote exactly. newArrayOfAny makes a null-filled array of the matching type.
 * Kinds 0 to 11 and 16 go to PartModelCreator, kinds 12 to 15 and 17 to 22 are built here, and any
 * other kind goes to app.transfer.ParcelCreator.
 */
package app.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import account5.Account2
import account5.BottomSheetData
import app.account.model3.AccountsData
import app.callbacks.SendReply
import app.category.DomesticCategoryInfo
import app.category.Vector
import app.currency3.AmountCurrency
import app.currency3.Currency
import app.model.partstatus.PartStatusHeaderUiModel
import app.model.StatusType as PartStatusType
import app.navigation.FragmentTarget
import app.parcel15.PaymentDataUiModel
import app.parcel15.ToggleUiModel
import app.result3.EmptyResult
import app.result.ErrorResult
import app.result.SuccessResult
import app.transfer.AppReview
import app.transfer.DomesticTransferData
import app.transfer.EcomInfo
import app.transfer.ThankYouPageButtonModel
import app.transfer.TransactionData
import app.transfer.TransferButtonExtData
import app.transfer.TransferInfoExtData
import app.transfer.TransferInfoModel
import app.transfer.TransferReceiptExtData
import app.transfer.TransferReceiptModel
import app.transfer.TransferStatusInfoExtData
import app.transfer.TransferStringModel
import app.transfer.model.ActionGroup
import app.transfer.model.ConfirmActionData
import app.transfer.model.TransactionActionData
import app.model16.FocusTarget as TransferMethod
import app.transfer.model.TransferTransactionData
import app.transfer.model.ValidateActionData
import app.transfer.model.ValidationResult
import java.math.BigDecimal

// One creator shared by many models; kind selects which model is read.
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    // Typed for each model's CREATOR; readAny builds the class the type selects.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    /**
     * Uses the same kind mapping as readAny, so the array's element type matches the objects that
     * createFromParcel returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    /**
     * Optional fields are preceded by an int flag, where 0 means null and any other value means
     * the object follows. Lists and maps are preceded by an element count, and a count of 0 or
     * below gives an empty collection because repeat then runs no times.
     */
    fun readAny(parcel: Parcel): Any? = when (kind) {
        in 0..11, 16 -> PartModelCreator<Any?>(kind).readAny(parcel)
        12 -> SendReply(
            parcel.readParcelable(SendReply::class.java.classLoader),
            parcel.readString(),
            parcel.readString()
        )
        13 -> ErrorResult(
            parcel.readParcelable(ErrorResult::class.java.classLoader)
        )
        14 -> {
            // The int is read and dropped only to move past it, keeping later reads aligned; the
            // shared instance is returned whatever the int's value.
            parcel.readInt()
            EmptyResult.INSTANCE
        }
        // parcelableCreator looks up the kotlinx.parcelize Creator of AccountsData. A toggle count
        // and that many toggles follow, then the payment data, then a flag where any nonzero int
        // means true.
        15 -> SuccessResult(
            parcelableCreator<AccountsData>().createFromParcel(parcel),
            ArrayList<ToggleUiModel>().apply {
                repeat(parcel.readInt()) {
                    add(ToggleUiModel.CREATOR.createFromParcel(parcel))
                }
            },
            PaymentDataUiModel.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0
        )
        17 -> FragmentTarget(
            parcel.readString(),
            parcel.readString()
        )
        // Reads a long, then a count of string pairs. LinkedHashMap keeps the written order, and
        // on a repeated key the later value replaces the earlier one.
        18 -> AppReview(
            parcel.readLong(),
            LinkedHashMap<String, String>().apply {
                repeat(parcel.readInt()) {
                    put(parcel.readString(), parcel.readString())
                }
            }
        )
        // The fields arrive as the category, one Vector list, two Account2 lists, two optional
        // accounts, the validation data, a BigDecimal, an optional currency, two int-coded
        // booleans, an optional bottom sheet and a string map. For example, a list count of 2
        // reads exactly two Account2 records before the next count.
        19 -> DomesticTransferData(
            DomesticCategoryInfo.CREATOR.createFromParcel(parcel),
            ArrayList<Vector>().apply {
                repeat(parcel.readInt()) {
                    add(Vector.CREATOR.createFromParcel(parcel))
                }
            },
            ArrayList<Account2>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<Account2>().createFromParcel(parcel))
                }
            },
            ArrayList<Account2>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<Account2>().createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else parcelableCreator<Account2>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<Account2>().createFromParcel(parcel),
            ValidateActionData.CREATOR.createFromParcel(parcel),
            parcel.readSerializable() as BigDecimal,
            if (parcel.readInt() == 0) null else Currency.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else BottomSheetData.CREATOR.createFromParcel(parcel),
            LinkedHashMap<String, String>().apply {
                repeat(parcel.readInt()) {
                    put(parcel.readString(), parcel.readString())
                }
            }
        )
        // Both the map and its contents are optional: a 0 flag gives null, otherwise a count and
        // that many key/value pairs follow. For example, 1 and then 2 are followed by four
        // strings.
        20 -> EcomInfo(
            parcel.readString(),
            if (parcel.readInt() == 0) null else LinkedHashMap<String, String>().apply {
                repeat(parcel.readInt()) {
                    put(parcel.readString(), parcel.readString())
                }
            }
        )
        21 -> ThankYouPageButtonModel(
            parcel.readString(),
            parcel.readString()
        )
        // The BigDecimal cast fails if the serialized value is null or of another type. Four
        // required AmountCurrency records sit between the optional currency and the optional
        // action group. The next field is an enum stored by name: once its flag is nonzero, !!
        // throws on a null string and valueOf throws on an unknown name.
        22 -> TransactionData(
            if (parcel.readInt() == 0) null else DomesticCategoryInfo.CREATOR.createFromParcel(parcel),
            ValidationResult.CREATOR.createFromParcel(parcel),
            parcel.readSerializable() as BigDecimal,
            if (parcel.readInt() == 0) null else AmountCurrency.CREATOR.createFromParcel(parcel),
            AmountCurrency.CREATOR.createFromParcel(parcel),
            AmountCurrency.CREATOR.createFromParcel(parcel),
            AmountCurrency.CREATOR.createFromParcel(parcel),
            AmountCurrency.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ActionGroup.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else TransferMethod.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else TransferTransactionData.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else BottomSheetData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ConfirmActionData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ValidateActionData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else TransactionActionData.CREATOR.createFromParcel(parcel),
            LinkedHashMap<String, String>().apply {
                repeat(parcel.readInt()) {
                    put(parcel.readString(), parcel.readString())
                }
            }
        )
        else -> app.transfer.ParcelCreator<Any?>(kind).createFromParcel(parcel)
    }

    /**
     * Returns a null-filled array of the requested size, with the element type that readAny
     * produces for the same kind.
     */
    fun newArrayOfAny(size: Int): Array<out Any?> = when (kind) {
        in 0..11, 16 -> PartModelCreator<Any?>(kind).newArrayOfAny(size)
        12 -> arrayOfNulls<SendReply>(size)
        13 -> arrayOfNulls<ErrorResult>(size)
        14 -> arrayOfNulls<EmptyResult>(size)
        15 -> arrayOfNulls<SuccessResult>(size)
        17 -> arrayOfNulls<FragmentTarget>(size)
        18 -> arrayOfNulls<AppReview>(size)
        19 -> arrayOfNulls<DomesticTransferData>(size)
        20 -> arrayOfNulls<EcomInfo>(size)
        21 -> arrayOfNulls<ThankYouPageButtonModel>(size)
        22 -> arrayOfNulls<TransactionData>(size)
        else -> app.transfer.ParcelCreator<Any?>(kind).newArray(size)
    }
}
