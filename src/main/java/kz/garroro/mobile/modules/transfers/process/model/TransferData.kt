/*
 * Carries the state of one transfer flow (category, vectors, accounts, rates, amounts, exchange,
 * fee, chosen source and target accounts, and validation results) through an Android Parcel so it
 * can cross component or process boundaries. writeToParcel writes each property in a fixed
 * sequence and CREATOR.createFromParcel reads them back in that same sequence, so the two form one
 * contract: a property added, removed or reordered must change in both. Parcelable members are
 * read with their own class loaders, lists go through typed CREATORs, and the optional currency
 * travels as an enum ordinal.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.modules.transfers.model.BankAccount
import kz.garroro.mobile.modules.transfers.model.CurrencyRate
import kz.garroro.mobile.modules.transfers.model.Exchange
import kz.garroro.mobile.modules.transfers.model.Fee
import kz.garroro.mobile.modules.transfers.model.ServerBankAccount
import kz.garroro.mobile.modules.transfers.model.Vector
import kz.garroro.mobile.utils.KParcelable

/**
 * Nullable properties such as fee, sourceAccount, targetAccount, validationResult and defaultFee
 * round-trip as null, because writeParcelable records a null marker that readParcelable turns back
 * into null.
 */
data class TransferData(
    val category: CategoryShortInfo,
    val vectors: List<Vector>,
    val accounts: List<ServerBankAccount>,
    val rates: List<CurrencyRate>,
    val selectedAmountCurrency: AmountCurrency,
    val sourceAmountCurrency: AmountCurrency,
    val exchange: Exchange,
    val fee: FeeCalcDetails?,
    val sourceAccount: SourceAccount?,
    val sourceAccountsList: List<BankAccount>,
    val targetAccount: TargetAccount?,
    val targetAccountsList: List<BankAccount>,
    val targetCurrency: Currency?,
    val message: String?,
    val validationResult: ValidationResult?,
    val recipientName: String?,
    val subscriptionName: String?,
    val accountValidationError: AsyncError?,
    val defaultFee: Fee?
) : KParcelable {
    /**
     * A Parcel carries no field names, only values in sequence, so each write here must sit at the
     * same position as its read in createFromParcel. sourceAccountsList and targetAccountsList are
     * both BankAccount lists, so swapping their writes would not fail; they would come back
     * exchanged.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(category, flags)
        dest.writeTypedList(vectors)
        dest.writeTypedList(accounts)
        dest.writeTypedList(rates)
        dest.writeParcelable(selectedAmountCurrency, flags)
        dest.writeParcelable(sourceAmountCurrency, flags)
        dest.writeParcelable(exchange, flags)
        dest.writeParcelable(fee, flags)
        dest.writeParcelable(sourceAccount, flags)
        dest.writeTypedList(sourceAccountsList)
        dest.writeParcelable(targetAccount, flags)
        dest.writeTypedList(targetAccountsList)
        // An absent currency is encoded as -1 and read back as null; otherwise the ordinal is
        // stored, e.g. a Currency at ordinal 2 is written as 2 and restored as
        // Currency.values()[2], which relies on both sides sharing the same enum constant order.
        dest.writeInt(targetCurrency?.ordinal ?: -1)
        dest.writeString(message)
        dest.writeParcelable(validationResult, flags)
        dest.writeString(recipientName)
        dest.writeString(subscriptionName)
        dest.writeParcelable(accountValidationError, flags)
        // Written last and read last; any new property appended after it must also be read at the
        // end of createFromParcel.
        dest.writeParcelable(defaultFee, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferData> = object : Parcelable.Creator<TransferData> {
            // Required values throw when missing; missing lists are logged and replaced by empty ones.
            override fun createFromParcel(source: Parcel): TransferData =
                TransferData(
                    category = source.readParcelable<CategoryShortInfo>(CategoryShortInfo::class.java.classLoader)
                        ?: throw Exception("Expected ${CategoryShortInfo::class.java.simpleName}, got null"),
                    vectors = source.createTypedArrayList(Vector.CREATOR) ?: run {
                        // The error is only logged, not thrown, so reading continues past this
                        // list and the rest of the object is still rebuilt.
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${Vector::class.java.simpleName} , got null")
                        )
                        ArrayList<Vector>()
                    },
                    accounts = source.createTypedArrayList(ServerBankAccount.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${ServerBankAccount::class.java.simpleName} , got null")
                        )
                        ArrayList<ServerBankAccount>()
                    },
                    rates = source.createTypedArrayList(CurrencyRate.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${CurrencyRate::class.java.simpleName} , got null")
                        )
                        ArrayList<CurrencyRate>()
                    },
                    selectedAmountCurrency =
                    source.readParcelable<AmountCurrency>(AmountCurrency::class.java.classLoader)
                        ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null"),
                    sourceAmountCurrency =
                    source.readParcelable<AmountCurrency>(AmountCurrency::class.java.classLoader)
                        ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null"),
                    exchange = source.readParcelable<Exchange>(Exchange::class.java.classLoader)
                        ?: throw Exception("Expected ${Exchange::class.java.simpleName}, got null"),
                    fee = source.readParcelable<FeeCalcDetails>(FeeCalcDetails::class.java.classLoader),
                    sourceAccount = source.readParcelable<SourceAccount>(SourceAccount::class.java.classLoader),
                    sourceAccountsList = source.createTypedArrayList(BankAccount.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${BankAccount::class.java.simpleName} , got null")
                        )
                        // Uses the same BankAccount.CREATOR as targetAccountsList; only its
                        // position in the read sequence tells the two lists apart.
                        ArrayList<BankAccount>()
                    },
                    targetAccount = source.readParcelable<TargetAccount?>(TargetAccount::class.java.classLoader),
                    targetAccountsList = source.createTypedArrayList(BankAccount.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${BankAccount::class.java.simpleName} , got null")
                        )
                        ArrayList<BankAccount>()
                    },
                    targetCurrency = source.readInt().takeIf { it != -1 }?.let { Currency.values()[it] },
                    message = source.readString(),
                    validationResult = source.readParcelable<ValidationResult?>(ValidationResult::class.java.classLoader),
                    recipientName = source.readString(),
                    subscriptionName = source.readString(),
                    accountValidationError = source.readParcelable<AsyncError>(AsyncError::class.java.classLoader),
                    defaultFee = source.readParcelable<Fee>(Fee::class.java.classLoader)
                )

            // Returns an array of the requested size with every slot null, for the Parcel
            // framework to fill when reading arrays of this type.
            override fun newArray(size: Int): Array<TransferData?> =
                arrayOfNulls(size)
        }
    }
}
