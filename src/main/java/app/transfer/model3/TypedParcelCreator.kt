/*
 * Rebuilds transfer-related models from an Android Parcel, with one creator object per model
 * chosen by the integer kind given at construction. createFromParcel switches on kind and reads
 * each field strictly in the order the matching writer put it, because a Parcel stores no field
 * names and one misplaced read shifts every later one. Required values that come back null stop
 * the read with an exception, optional ones stay null, and absent typed lists become empty.
 * newArray switches on the same kind so its arrays match the class createFromParcel returns, and
 * any kind outside 0 to 28 maps to TransferTransactionResponse in both.
 */
package app.transfer.model3

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import app.model16.BankAccount
import app.model16.ServerBankAccount
import app.model16.FocusTarget
import app.model16.Fee
import app.parcel9.ExchangeRate
import app.serializers.ProcessingState as TransactionTarget
import app.model16.TransferVector
import app.model16.MileVelActions
import app.currency2.Currency
import app.parcel9.BankRates
import app.ui.levels.AnalyticsEvent
import actions.model.AsyncError
import smp.data.SmpPhoneClientData

/**
 * Shared parcel creator; [kind] selects which transfer model is read or which array type is created.
 */
class TypedParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Kotlin evaluates constructor arguments left to right in the order they are written, even
     * named ones as in kind 0, so the order of argument expressions in each branch is exactly the
     * order values are consumed from the parcel.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // The account comes through readParcelable, so it must have been written with
        // writeParcelable, which puts the class name before the data; a null account throws, and a
        // null accountType throws IllegalStateException via error(). Only four values come from
        // the parcel: scannedExpDate and scannedEmbossedName are set to null, so they are empty
        // after every round trip.
        0 -> DomesticCard2(
            account = parcel.readParcelable(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            accountType = parcel.readString() ?: error("Expected String, got null"),
            cardNumber = parcel.readString(),
            requisiteInputMethod = parcel.readString(),
            scannedExpDate = null,
            scannedEmbossedName = null
        )
        // Read order is account, three nullable strings, an optional Currency, two required
        // boolean flags, a CardPattern list, then two more strings.
        1 -> InternationalByCard(
            parcel.readParcelable(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(Currency::class.java.classLoader),
            run {
                // Booleans are stored as ints where -1 marks null; because this field is non-null,
                // -1 throws IllegalStateException, 1 gives true and any other value, such as 0,
                // gives false.
                val value = parcel.readInt()
                if (value == -1) error("Expected Int, not null")
                value == 1
            },
            run {
                // The second flag uses the same encoding and follows the first directly, so
                // swapping them on the write side would swap their meanings without any error.
                val value = parcel.readInt()
                if (value == -1) error("Expected Int, not null")
                value == 1
            },
            parcel.createTypedArrayList(parcelableCreator<CardPattern>())
                ?: mutableListOf(),
            parcel.readString(),
            parcel.readString()
        )
        // BankRates appears twice: first an optional single value with its class-name header, then
        // a list read through BankRates.CREATOR, whose items carry no class names; a list written
        // as missing becomes an empty mutable list.
        2 -> InternationalByPhone(
            parcel.readParcelable(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(Currency::class.java.classLoader),
            parcel.readParcelable(PhonePattern::class.java.classLoader),
            parcel.readParcelable(BankRates::class.java.classLoader),
            parcel.createTypedArrayList(BankRates.CREATOR)
                ?: mutableListOf()
        )
        // Kinds 3 and 4 hand the whole parcel to the models' own creators, so their field layout
        // is defined by those creators rather than here.
        3 -> GoldByCard.createFromParcel(parcel)
        4 -> GoldByPhone.createFromParcel(parcel)
        // parcelableCreator returns the CREATOR that kotlinx.parcelize generates for GoldByQr, so
        // the parcel must follow that generated layout.
        5 -> parcelableCreator<GoldByQr>().createFromParcel(parcel)
        6 -> OwnInternationalProduct(
            parcel.readParcelable(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            parcel.readString(),
            parcel.readParcelable(Currency::class.java.classLoader)
        )
        7 -> OwnProduct2(
            parcel.readParcelable(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            parcel.readString()
        )
        // The CardPattern list uses the parcelize-generated creator, so its items are stored
        // inline without class names, unlike the single values read with readParcelable.
        8 -> SmpByCard(
            parcel.readParcelable(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(parcelableCreator<CardPattern>())
                ?: mutableListOf(),
            parcel.readString()
        )
        // The last value is a plain int with no -1 check, unlike the int-encoded booleans
        // elsewhere, so any stored number is passed through unchanged.
        9 -> SmpByPhoneRequisite(
            parcel.readParcelable(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(SmpPhoneClientData::class.java.classLoader),
            parcel.readParcelable(PhonePattern::class.java.classLoader),
            parcel.readString(),
            parcel.readInt()
        )
        10 -> ThankYouPageButton(
            parcel.readString(),
            parcel.readString()
        )
        11 -> TransactionActionData(
            parcel.readString() ?: error("Expected String, got null"),
            parcel.readString() ?: error("Expected String, got null"),
            run {
                // The map starts with its entry count, then alternating key and value strings.
                // Asking for capacity size * 2 leaves room under the default 0.75 load factor, so
                // filling it needs no rehash; for example, 3 entries request capacity 6. A
                // negative count makes the HashMap constructor throw IllegalArgumentException.
                val size = parcel.readInt()
                HashMap<String, String>(size * 2).also { map ->
                    repeat(size) {
                        // A null key fails through error() with IllegalStateException, while a
                        // null value fails through !! with NullPointerException.
                        map[parcel.readString() ?: error("Expected String, got null")] =
                            parcel.readString()!!
                    }
                }
            }
        )
        // A required FormSection and ValidationResult2 come first, then five AmountCurrency values
        // of which only the first may be null. The FocusTarget further down is stored as its
        // ordinal with -1 for null; for example, 2 gives the third constant, and an index past the
        // end throws ArrayIndexOutOfBoundsException, so reordering that enum changes what stored
        // parcels decode to.
        12 -> TransactionData(
            parcel.readParcelable(FormSection::class.java.classLoader)
                ?: throw Exception("Expected ${FormSection::class.java.simpleName}, got null"),
            parcel.readParcelable(ValidationResult2::class.java.classLoader)
                ?: throw Exception("Expected ${ValidationResult2::class.java.simpleName}, got null"),
            parcel.readParcelable(AmountCurrency::class.java.classLoader),
            parcel.readParcelable(AmountCurrency::class.java.classLoader)
                ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null"),
            parcel.readParcelable(AmountCurrency::class.java.classLoader)
                ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null"),
            parcel.readParcelable(AmountCurrency::class.java.classLoader)
                ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null"),
            parcel.readParcelable(AmountCurrency::class.java.classLoader)
                ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null"),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(MileVelActions::class.java.classLoader),
            parcel.readInt().let { if (it == -1) null else FocusTarget.values()[it] },
            parcel.readParcelable(TransferTransactionResponse::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(AnalyticsEvent::class.java.classLoader),
            parcel.readParcelable(ConfirmActionData::class.java.classLoader),
            parcel.readParcelable(ValidateActionData::class.java.classLoader),
            parcel.readParcelable(TransactionActionData::class.java.classLoader),
            run {
                // Unlike kind 11, this map treats a null value like a null key, throwing
                // IllegalStateException for either.
                val size = parcel.readInt()
                HashMap<String, String>(size * 2).also { map ->
                    repeat(size) {
                        map[parcel.readString() ?: error("Expected String, got null")] =
                            parcel.readString() ?: error("Expected String, got null")
                    }
                }
            }
        )
        13 -> {
            // The five strings come first in the parcel, the optional numbers after them.
            val texts = List(5) { parcel.readString() }
            // Each optional int is a presence flag followed by the value only when the flag is
            // non-zero; for example, ints 1, 7, 0, 0, 1, 4, 0 give 7, null, null, 4, null. The
            // five strings were read earlier but are passed last, so the constructor's parameter
            // order differs from the parcel order.
            TransferButtonExt(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                texts[0],
                texts[1],
                texts[2],
                texts[3],
                texts[4]
            )
        }
        // The vector, both server-account lists and the exchange-rate list are read through their
        // CREATORs with no per-item class names, and any list written as missing becomes empty;
        // the two AmountCurrency values after them are required.
        14 -> TransferData(
            parcel.readParcelable(FormSection::class.java.classLoader)
                ?: throw Exception("Expected ${FormSection::class.java.simpleName}, got null"),
            parcel.createTypedArrayList(TransferVector.CREATOR)
                ?: arrayListOf(),
            parcel.createTypedArrayList(ServerBankAccount.CREATOR)
                ?: arrayListOf(),
            parcel.createTypedArrayList(ServerBankAccount.CREATOR)
                ?: arrayListOf(),
            parcel.createTypedArrayList(ExchangeRate.CREATOR)
                ?: mutableListOf(),
            parcel.readParcelable(AmountCurrency::class.java.classLoader)
                ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null"),
            parcel.readParcelable(AmountCurrency::class.java.classLoader)
                ?: throw Exception("Expected ${AmountCurrency::class.java.simpleName}, got null"),
            parcel.readParcelable(ExchangeRate::class.java.classLoader),
            parcel.readParcelable(FeeCalculation::class.java.classLoader),
            parcel.readParcelable(SourceAccount::class.java.classLoader),
            parcel.createTypedArrayList(BankAccount.CREATOR)
                ?: arrayListOf(),
            parcel.readParcelable(TargetAccount::class.java.classLoader),
            parcel.createTypedArrayList(BankAccount.CREATOR)
                ?: arrayListOf(),
            parcel.readParcelable(Currency::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(ValidationResult2::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(AsyncError::class.java.classLoader),
            parcel.readParcelable(Fee::class.java.classLoader),
            parcel.readParcelable(AnalyticsEvent::class.java.classLoader),
            parcel.readParcelable(ConfirmActionData::class.java.classLoader),
            parcel.readParcelable(ValidateActionData::class.java.classLoader),
            parcel.readParcelable(TransactionActionData::class.java.classLoader),
            run {
                // This required flag throws on -1; the flag right after it is the nullable form,
                // where -1 yields null instead of an error and 1 yields true.
                val value = parcel.readInt()
                if (value == -1) error("Expected Int, not null")
                value == 1
            },
            parcel.readInt().let { if (it == -1) null else it == 1 },
            parcel.createStringArrayList()
                ?: arrayListOf(),
            run {
                // This third flag is required again and is followed by the purpose data, the
                // banner and a map encoded as in kind 12.
                val value = parcel.readInt()
                if (value == -1) error("Expected Int, not null")
                value == 1
            },
            parcel.readParcelable(TransferPurposeData::class.java.classLoader),
            parcel.readParcelable(Banner::class.java.classLoader),
            run {
                val size = parcel.readInt()
                HashMap<String, String>(size * 2).also { map ->
                    repeat(size) {
                        map[parcel.readString() ?: error("Expected String, got null")] =
                            parcel.readString() ?: error("Expected String, got null")
                    }
                }
            }
        )
        // The recipient and action are read directly through their CREATORs with no null marker or
        // class name, so both are always present and must have been written inline.
        15 -> TransferHistoryDetailsBackdrop(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            HistoryRecipient.CREATOR.createFromParcel(parcel),
            HistoryAction.CREATOR.createFromParcel(parcel)
        )
        16 -> TransferHistoryDetailsReceipt(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            StatusRedesignLabel.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            run {
                // Details are a counted list of ReceiptDetail written inline; a negative count
                // makes the ArrayList constructor throw IllegalArgumentException.
                val size = parcel.readInt()
                ArrayList<ReceiptDetail>(size).also { list ->
                    repeat(size) {
                        list.add(ReceiptDetail.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) null else RecipientInfo.CREATOR.createFromParcel(parcel),
            run {
                // Before this map, an int of zero marks a missing RecipientInfo and any other
                // value is followed by its fields. LinkedHashMap keeps the parcel's entry order
                // for iteration, and a null key or value throws NullPointerException.
                val size = parcel.readInt()
                LinkedHashMap<String, String>(size).also { map ->
                    repeat(size) {
                        map[parcel.readString()!!] = parcel.readString()!!
                    }
                }
            },
            run {
                // Each item carries its own class name and is loaded with this class's loader, so
                // any Parcelable subtype can appear, but a null item throws NullPointerException.
                val size = parcel.readInt()
                ArrayList<Parcelable>(size).also { list ->
                    repeat(size) {
                        list.add(parcel.readParcelable<Parcelable>(TransferHistoryDetailsReceipt::class.java.classLoader)!!)
                    }
                }
            }
        )
        // Kinds 17, 21, 25 and 27 wrap one Ext object read inline through its CREATOR, so the
        // wrapper adds nothing to the parcel beyond that object's own fields.
        17 -> TransferInfo(
            TransferInfoExt.CREATOR.createFromParcel(parcel)
        )
        18 -> TransferInfoExt(
            parcel.readString()
        )
        19 -> DataPayload(
            parcel.readString()
        )
        // The amount is cast to non-null BigDecimal, so a null serializable throws; the purposes
        // are a counted inline list and the Banner uses a zero flag for null.
        20 -> TransferPurposeData(
            parcel.readSerializable() as BigDecimal,
            run {
                val size = parcel.readInt()
                ArrayList<Purpose>(size).also { list ->
                    repeat(size) {
                        list.add(Purpose.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) null else parcelableCreator<Banner>().createFromParcel(parcel)
        )
        21 -> TransferReceipt(
            TransferReceiptExt.CREATOR.createFromParcel(parcel)
        )
        // The layout matches kind 16 except that the status is a StatusLabel and the trailing list
        // is typed as Action.
        22 -> TransferReceiptData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            StatusLabel.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            run {
                val size = parcel.readInt()
                ArrayList<ReceiptDetail>(size).also { list ->
                    repeat(size) {
                        list.add(ReceiptDetail.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) null else RecipientInfo.CREATOR.createFromParcel(parcel),
            run {
                val size = parcel.readInt()
                LinkedHashMap<String, String>(size).also { map ->
                    repeat(size) {
                        map[parcel.readString()!!] = parcel.readString()!!
                    }
                }
            },
            run {
                val size = parcel.readInt()
                ArrayList<Action>(size).also { list ->
                    repeat(size) {
                        list.add(parcel.readParcelable<Action>(TransferReceiptData::class.java.classLoader)!!)
                    }
                }
            }
        )
        // The flag counts any non-zero int as true, with no -1 null check, unlike the boolean
        // fields of the transfer models.
        23 -> ReceiptDetail(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )
        24 -> TransferReceiptExt(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        25 -> TransferStatusInfo(
            TransferStatusInfoExt.CREATOR.createFromParcel(parcel)
        )
        // Both amounts are cast to BigDecimal?, so null is allowed here, and the two parcelables
        // are loaded with TransferStatusInfoExt's class loader.
        26 -> TransferStatusInfoExt(
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as BigDecimal?,
            parcel.readParcelable(TransferStatusInfoExt::class.java.classLoader),
            parcel.readSerializable() as BigDecimal?,
            parcel.readParcelable(TransferStatusInfoExt::class.java.classLoader)
        )
        27 -> TransferSubscription(
            TransferSubscriptionExt.CREATOR.createFromParcel(parcel)
        )
        28 -> TransferSubscriptionExt(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        else -> TransferTransactionResponse(
            TransactionTarget.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else EcomInfo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AppReview.CREATOR.createFromParcel(parcel),
            run {
                // This branch handles every kind outside 0 to 28, including negatives. Before this
                // list come a ProcessingState read inline and always present, a string, then
                // EcomInfo and AppReview, each preceded by a flag where zero means null. Each list
                // item carries its own class name, and a null item throws NullPointerException.
                val size = parcel.readInt()
                ArrayList<Parcelable>(size).also { list ->
                    repeat(size) {
                        list.add(parcel.readParcelable<Parcelable>(TransferTransactionResponse::class.java.classLoader)!!)
                    }
                }
            },
            if (parcel.readInt() != 0) parcelableCreator<ThankYouPageButton>().createFromParcel(parcel) else null,
            parcel.readString(),
            run {
                // Before this map, a non-zero flag marks a ThankYouPageButton read through its
                // parcelize creator, followed by one string.
                val size = parcel.readInt()
                LinkedHashMap<String, String>(size).also { map ->
                    repeat(size) {
                        map[parcel.readString()!!] = parcel.readString()!!
                    }
                }
            }
        )
    }

    /**
     * The kind table mirrors createFromParcel, so typed-array reads get arrays of the same class;
     * for example, kind 23 with size 3 gives an Array<ReceiptDetail?> holding three nulls until
     * filled.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<DomesticCard2>(size)
        1 -> arrayOfNulls<InternationalByCard>(size)
        2 -> arrayOfNulls<InternationalByPhone>(size)
        3 -> arrayOfNulls<GoldByCard>(size)
        4 -> arrayOfNulls<GoldByPhone>(size)
        5 -> arrayOfNulls<GoldByQr>(size)
        6 -> arrayOfNulls<OwnInternationalProduct>(size)
        7 -> arrayOfNulls<OwnProduct2>(size)
        8 -> arrayOfNulls<SmpByCard>(size)
        9 -> arrayOfNulls<SmpByPhoneRequisite>(size)
        10 -> arrayOfNulls<ThankYouPageButton>(size)
        11 -> arrayOfNulls<TransactionActionData>(size)
        12 -> arrayOfNulls<TransactionData>(size)
        13 -> arrayOfNulls<TransferButtonExt>(size)
        14 -> arrayOfNulls<TransferData>(size)
        15 -> arrayOfNulls<TransferHistoryDetailsBackdrop>(size)
        16 -> arrayOfNulls<TransferHistoryDetailsReceipt>(size)
        17 -> arrayOfNulls<TransferInfo>(size)
        18 -> arrayOfNulls<TransferInfoExt>(size)
        19 -> arrayOfNulls<DataPayload>(size)
        20 -> arrayOfNulls<TransferPurposeData>(size)
        21 -> arrayOfNulls<TransferReceipt>(size)
        22 -> arrayOfNulls<TransferReceiptData>(size)
        23 -> arrayOfNulls<ReceiptDetail>(size)
        24 -> arrayOfNulls<TransferReceiptExt>(size)
        25 -> arrayOfNulls<TransferStatusInfo>(size)
        26 -> arrayOfNulls<TransferStatusInfoExt>(size)
        27 -> arrayOfNulls<TransferSubscription>(size)
        28 -> arrayOfNulls<TransferSubscriptionExt>(size)
        else -> arrayOfNulls<TransferTransactionResponse>(size)
    }
}
