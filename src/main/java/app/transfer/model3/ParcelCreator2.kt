/*
 * Acts as one Parcelable.Creator for many model types and picks the type by the kind fixed at
 * construction. createFromParcel reads that type's fields in a set order, and newArray returns a
 * typed array of nulls for the same kind. Each branch must read exactly the sequence the matching
 * class writes, because a Parcel holds no field names. Several branches call another creator's
 * createFromParcel on the same parcel, so those nested objects are read inline with no class-name
 * header.
 */
package app.transfer.model3

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.messages.DisabledMessage
import app.model16.BankAccount
import app.model16.MileVelModel
import java.math.BigDecimal
import app.transfer.model.ConfirmationType
import receipt.model.CollectionKind as StatusStyle

/**
 * AppReview's CREATOR builds this with kind 0; the numbering must match across both when blocks,
 * or arrays and objects get different types.
 */
class ParcelCreator2(
    @JvmField val kind: Int,
) : Parcelable.Creator<Any> {

    /**
     * Returns Any so that one instance can serve every type; each owner's CREATOR casts the
     * instance to its own Creator type.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Only 0 through 28 have their own branch; any other value, negative ones included, builds
        // a SubscriptionTransfer.
        when(kind) {
            0 -> {
                val timestamp = parcel.readLong()
                // The count follows the timestamp. LinkedHashMap keeps pairs in parcel order, a
                // count of 0 skips the loop, and a negative count makes the LinkedHashMap
                // constructor throw IllegalArgumentException.
                val size = parcel.readInt()
                val analyticsData = LinkedHashMap<String, String>(size)
                // reads the stored key/value pairs until the stored count is reached
                var index = 0
                while (index != size) {
                    // Each key is followed by its value; the index advances by one pair.
                    index = run { analyticsData.put(parcel.readString(), parcel.readString()); index + 1 }
                }
                return AppReview(timestamp, analyticsData)
            }
            1 -> {
                // Here two strings come before the map count, where kind 0 puts a long first.
                val first = parcel.readString()
                val second = parcel.readString()
                val size = parcel.readInt()
                val map = LinkedHashMap<String, String>(size)
                var index = 0
                while (index != size) {
                    index = run { map.put(parcel.readString(), parcel.readString()); index + 1 }
                }
                return Banner(first, second, map)
            }
            2 -> return CancelInfo(
                parcel.readString(),
                parcel.readString()
            )
            // CancelInfo's two strings are read straight from this parcel, so the writer must have
            // flattened it with no class header.
            3 -> return CancelTransfer(
                parcelableCreator<CancelInfo>().createFromParcel(parcel)
            )
            // The first two strings are required, and a null there throws IllegalStateException;
            // the third may be null.
            4 -> return CardPattern(
                parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString()
            )
            5 -> return FormSection(
                parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createTypedArrayList(CategoryTabsItem.CREATOR)
                    ?: ArrayList<CategoryTabsItem>()
            )
            6 -> return CardTab(
                parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null"),
                parcel.createTypedArrayList(parcelableCreator<CardPattern>())
                    ?: ArrayList<CardPattern>(),
                parcel.readParcelable<DisabledMessage>(DisabledMessage::class.java.classLoader),
                parcel.readInt()
            )
            7 -> return PhoneTab(
                parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null"),
                parcel.createTypedArrayList(PhonePattern.CREATOR)
                    ?: ArrayList<PhonePattern>(),
                parcel.readParcelable<DisabledMessage>(DisabledMessage::class.java.classLoader)
            )
            8 -> return QrTab(
                parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null")
            )
            9 -> return CategoryTabsItem(
                parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString(),
                parcel.readParcelable<ExtBase>(ExtBase::class.java.classLoader),
                parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString(),
                parcel.readString()
            )
            10 -> {
                // The enum is stored as its ordinal, with -1 meaning null; e.g. 1 maps to the
                // second ConfirmationType constant, and an ordinal past the end throws
                // ArrayIndexOutOfBoundsException.
                val ordinal = parcel.readInt()
                if (ordinal == -1) {
                    throw IllegalStateException("Expected ${ConfirmationType::class.java.simpleName}, got null")
                }
                return ConfirmActionData(
                    ConfirmationType.values()[ordinal],
                    parcel.readString(),
                    parcel.readString()
                )
            }
            11 -> {
                val first = parcel.readString()
                val map: LinkedHashMap<String, String>?
                if (parcel.readInt() == 0) {
                    map = null
                } else {
                    val size = parcel.readInt()
                    map = LinkedHashMap<String, String>(size)
                    var index = 0
                    while (index != size) {
                        index = run { map.put(parcel.readString(), parcel.readString()); index + 1 }
                    }
                }
                return EcomInfo(first, map)
            }
            // Seven amounts are stored as decimal strings and parsed back with exact scale; a null
            // throws IllegalStateException, and a non-numeric string makes BigDecimal throw
            // NumberFormatException.
            12 -> return FeeCalculation(
                parcel.readString(),
                BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")),
                BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")),
                BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")),
                BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")),
                BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")),
                BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")),
                BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null"))
            )
            13 -> return HistoryAction(
                parcel.readString(),
                parcel.readString()
            )
            14 -> return HistoryRecipient(
                parcel.readString(),
                parcel.readString()
            )
            15 -> return PhonePattern(
                parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null"),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { flag ->
                    if (flag == -1) {
                        throw IllegalStateException("Expected Int, not null")
                    }
                    flag == 1
                },
                parcel.readString(),
                parcel.readParcelable<MileVelModel>(MileVelModel::class.java.classLoader)
            )
            16 -> return Purpose(
                parcel.readInt(),
                parcel.readString()
            )
            17 -> return RecipientInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            18 -> return RepeatInfo(
                parcel.readString(),
                parcel.readString()
            )
            19 -> return RepeatTransfer(
                RepeatInfo.CREATOR.createFromParcel(parcel)
            )
            20 -> return ShareInfo(
                parcel.readString()
            )
            21 -> return ShareTransfer(
                ShareInfo.CREATOR.createFromParcel(parcel)
            )
            22 -> {
                // This throws a plain Exception, not IllegalStateException, when the account is
                // missing.
                val account = (parcel.readParcelable<BankAccount>(BankAccount::class.java.classLoader)
                    ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"))
                val first = parcel.readString()
                val second = parcel.readString()
                val third = parcel.readString()
                val fourth = parcel.readString()
                // The parcel order differs from the constructor order: strings read as A, B, C, D
                // are passed as (account, D, A, B, C).
                return DomesticCard(account, fourth, first, second, third)
            }
            23 -> return OwnProduct(
                (parcel.readParcelable<BankAccount>(BankAccount::class.java.classLoader)
                    ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null")),
                parcel.readString()
            )
            24 -> return SavedCard(
                (parcel.readParcelable<BankAccount>(BankAccount::class.java.classLoader)
                    ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null")),
                parcel.readString(),
                parcel.readString()
            )
            25 -> return StatusLabel(
                parcel.readSerializable() as BigDecimal,
                parcel.readParcelable(StatusLabel::class.java.classLoader),
                parcel.readSerializable() as BigDecimal,
                parcel.readParcelable(StatusLabel::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            26 -> return StatusRedesignLabel(
                parcel.readSerializable() as BigDecimal,
                parcel.readParcelable(StatusRedesignLabel::class.java.classLoader),
                parcel.readSerializable() as BigDecimal,
                parcel.readParcelable(StatusRedesignLabel::class.java.classLoader),
                StatusStyle.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
            // The enum is restored by name; an unknown name makes valueOf throw
            // IllegalArgumentException, and a null name throws NullPointerException at the !!.
            27 -> return StatusStyle.valueOf(
                parcel.readString()!!
            )
            28 -> return SubscriptionInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            else -> return SubscriptionTransfer(
                SubscriptionInfo.CREATOR.createFromParcel(parcel)
            )
        }
    }

    /**
     * Mirrors the createFromParcel branches so that arrays match the element class of each kind,
     * with the same fallback for unlisted kinds.
     */
    override fun newArray(size: Int): Array<out Any?> {
        when(kind) {
            0 -> return arrayOfNulls<AppReview>(size)
            1 -> return arrayOfNulls<Banner>(size)
            2 -> return arrayOfNulls<CancelInfo>(size)
            3 -> return arrayOfNulls<CancelTransfer>(size)
            4 -> return arrayOfNulls<CardPattern>(size)
            5 -> return arrayOfNulls<FormSection>(size)
            6 -> return arrayOfNulls<CardTab>(size)
            7 -> return arrayOfNulls<PhoneTab>(size)
            8 -> return arrayOfNulls<QrTab>(size)
            9 -> return arrayOfNulls<CategoryTabsItem>(size)
            10 -> return arrayOfNulls<ConfirmActionData>(size)
            11 -> return arrayOfNulls<EcomInfo>(size)
            12 -> return arrayOfNulls<FeeCalculation>(size)
            13 -> return arrayOfNulls<HistoryAction>(size)
            14 -> return arrayOfNulls<HistoryRecipient>(size)
            15 -> return arrayOfNulls<PhonePattern>(size)
            16 -> return arrayOfNulls<Purpose>(size)
            17 -> return arrayOfNulls<RecipientInfo>(size)
            18 -> return arrayOfNulls<RepeatInfo>(size)
            19 -> return arrayOfNulls<RepeatTransfer>(size)
            20 -> return arrayOfNulls<ShareInfo>(size)
            21 -> return arrayOfNulls<ShareTransfer>(size)
            22 -> return arrayOfNulls<DomesticCard>(size)
            23 -> return arrayOfNulls<OwnProduct>(size)
            24 -> return arrayOfNulls<SavedCard>(size)
            25 -> return arrayOfNulls<StatusLabel>(size)
            26 -> return arrayOfNulls<StatusRedesignLabel>(size)
            27 -> return arrayOfNulls<StatusStyle>(size)
            28 -> return arrayOfNulls<SubscriptionInfo>(size)
            else -> return arrayOfNulls<SubscriptionTransfer>(size)
        }
    }
}
