/*
 * One Parcelable.Creator implementation shared by many classes, where the constructor's type
 * number picks the class to rebuild. createFromParcel and newArray both dispatch on that number
 * through readAny and newArrayOfAny, which must keep the same number-to-class mapping. Each
 * readAny branch reads fields in the exact order the matching writer wrote them, and nested values
 * are read through other creators, including fresh ParcelCreator instances. Any type not listed
 * from 0 to 28 falls through to the AmountUiModel branch in both methods.
 */
package app.ecomm.parcel

import android.net.Uri
import android.os.Parcelable
import app.account.model.Account2
import app.categories.SubscriptionData
import app.choose.crop.CropRequest
import app.choose.state.SubscriptionParcel
import app.choose.state.ValueParcel
import app.model12.AmountCurrency
import app.parcel17.FullScreenModeConfig
import app.payment.util.AccountUiModel
import app.payment.util.AmountUiModel
import app.picker.PhotoPickSettings
import app.platform2.Region
import app.transfer.model3.TransferTransactionResponse
import app.ui.style.PartOriginMessageUiModel as PartOriginMessage
import app.ui.style.Style
import chat.db.ChatSyncDataDb
import chat.db.MessageDb
import com.google.android.gms.common.server.response.zal as ItemEntry
import com.google.android.gms.common.server.response.zam as ItemGroup
import com.google.android.gms.common.server.response.zan as ItemSet
import com.google.android.gms.common.server.response.SafeParcelResponse as ParcelBlock
import java.math.BigDecimal
import refund.RefundAlert
import refund.RefundButton
import savedstate.FlagParcel
import savedstate.IntValueParcel
import table.ButtonConfig
import model.table.TableCell
import table.TableCellCreator
import model.table.CellHeader
import model.table.TableHeader
import model.table.TableRow2
import table.TableRowCreator
import table.TransferMode

/**
 * Shared Parcelable.Creator; [type] selects which class is read and which array is created.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(val type: Int): Parcelable.Creator<T> {

    // Typed for each class's CREATOR; readAny builds the class the type selects.
    override fun createFromParcel(parcel: android.os.Parcel): T = readAny(parcel) as T

    /**
     * Delegates to newArrayOfAny, which returns an array of nulls typed for the class that type
     * selects.
     */
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    /**
     * Reads one object of the selected class, consuming exactly the values its writer produced;
     * reading in a different order or count shifts every later read in the parcel.
     */
    fun readAny(parcel: android.os.Parcel): Any {
        when (type) {
            0 -> {
                // A presence int comes before the optional response: 0 gives a PayloadResult with
                // a null payload, and any other value means the response fields follow.
                val z = parcel.readInt() != 0
                return PayloadResult(if (z) TransferTransactionResponse.CREATOR.createFromParcel(parcel) else null)
            }

            1 -> {
                // Singleton results still write one int, which is read only to advance the parcel
                // position before the shared object is returned.
                parcel.readInt()
                return ProcessingResult
            }

            2 -> {
                parcel.readInt()
                return FailedResult
            }

            3 -> {
                parcel.readInt()
                return DefaultCommand
            }

            4 -> {
                // Enums are stored by name; a null string throws NullPointerException at !!, and
                // an unknown name makes valueOf throw IllegalArgumentException.
                return TableRowCreator.valueOf(parcel.readString()!!)
            }

            5 -> {
                // Each of the three strings may be null and is read in argument order.
                return TableCell(parcel.readString(), parcel.readString(), parcel.readString())
            }

            6 -> {
                return CellHeader(parcel.readString())
            }

            7 -> {
                return TableCellCreator.valueOf(parcel.readString()!!)
            }

            8 -> {
                // Lists are stored as a count followed by that many records: a count of 2 reads
                // two CellHeader records, 0 yields an empty TableHeader, and a negative count
                // makes the ArrayList constructor throw.
                val number = parcel.readInt()
                var a = ArrayList<CellHeader>(number)
                var i = 0
                while (i != number) {
                    a.add(CellHeader.CREATOR.createFromParcel(parcel)); i++
                }
                return TableHeader(a)
            }

            9 -> {
                val number = parcel.readInt()
                val a = ArrayList<TableCell>(number)
                var i = 0
                while (i != number) {
                    a.add(TableCell.CREATOR.createFromParcel(parcel)); i++
                }
                return TableRow2(a)
            }

            10 -> {
                return TransferMode.valueOf(parcel.readString()!!)
            }

            11 -> {
                var z = parcel.readInt() != 0
                val a: TableHeader?
                if (z) {
                    a = TableHeader.CREATOR.createFromParcel(parcel)
                } else {
                    a = null
                }
                var number = parcel.readInt()
                val a2 = ArrayList<TableRow2>(number)
                var i = 0
                while (i != number) {
                    a2.add(TableRow2.CREATOR.createFromParcel(parcel)); i++
                }
                // Constructor arguments are evaluated left to right, so the three creator calls
                // read in the order they are written here.
                return ButtonConfig(
                    a,
                    a2,
                    TableCellCreator.CREATOR.createFromParcel(parcel),
                    TableRowCreator.CREATOR.createFromParcel(parcel),
                    TransferMode.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            12 -> {
                return PartOriginMessage(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        // Read only when the presence int just before it was nonzero; the Style
                        // branch then reads its three strings.
                        Style.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                )
            }

            13 -> {
                return Style(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            14 -> {
                // The first two strings are required and throw IllegalStateException when null;
                // the third may be null.
                return Region(
                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readString()
                        ?: throw IllegalStateException("Expected String, got null"),
                    parcel.readString()
                )
            }

            15 -> {
                return SubscriptionParcel(SubscriptionData.CREATOR.createFromParcel(parcel))
            }

            16 -> {
                return ValueParcel(parcel.readInt())
            }

            17 -> {
                return CropRequest(
                    PhotoPickSettings.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<Uri?>(CropRequest::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readParcelable<FullScreenModeConfig?>(CropRequest::class.java.classLoader)
                )
            }

            18 -> {
                val title = parcel.readString()
                val message = parcel.readString()
                val number = parcel.readInt()
                // A zero marker means there is no button list. Otherwise a second int gives the
                // list size, so a non-null list is stored as marker, size, then that many
                // RefundButton records.
                var a = if (number == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    var result = ArrayList<RefundButton>(size)
                    var i2 = 0
                    while (i2 != size) {
                        // Each button is read by a fresh type 19 creator, which reads two strings.
                        result.add(ParcelCreator<RefundButton>(19).createFromParcel(parcel)); i2++
                    }
                    result
                }
                val number2 = parcel.readInt()
                // The map is always created, even when its count is 0, and keeps entries in parcel
                // order. Each entry is a key string followed by a value string, and a repeated key
                // keeps the later value.
                val a2: MutableMap<String, String> = LinkedHashMap<String, String>(number2)
                var i = 0
                while (i != number2) {
                    a2.put(parcel.readString(), parcel.readString()); i++
                }
                return RefundAlert(title, message, a, a2)
            }

            19 -> {
                return RefundButton(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            20 -> {
                val id = parcel.readString()
                // The id is read before the timestamp, in the constructor order (groupId, syncTimestamp).
                val timestamp = parcel.readLong()
                return ChatSyncDataDb(id, timestamp)
            }

            21 -> {
                // Arguments are read left to right: three strings, two longs, then a nullable
                // Boolean stored as a presence int plus a value int, so true reads as 1, 1 and
                // null reads as a single 0.
                return MessageDb(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        // Reached only when the presence int is nonzero; a count follows, then a
                        // key string and a value string for each entry.
                        val number = parcel.readInt()
                        val b = LinkedHashMap<String?, String?>(number)
                        var i = 0
                        while (i != number) {
                            b.put(parcel.readString(), parcel.readString()); i++
                        }
                        b
                    } else {
                        null
                    },
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            22 -> {
                val value = IntValueParcel()
                // IntValueParcel is built with no arguments, and then its value is filled from the
                // single int written for it.
                value.value = parcel.readInt()
                return value
            }

            23 -> {
                // The parcel is handed to the constructor, and then one more byte is read for the
                // flag, where any nonzero byte means true; anything the constructor reads comes
                // before that byte.
                val value = FlagParcel(parcel)
                value.flag = parcel.readByte() != 0.toByte()
                return value
            }

            // 24-27 are play-services-base's field-mapping SafeParcelables (zam, zan, zal,
            // SafeParcelResponse); their constructors are package-private, so the library's own
            // creators read them.
            24 -> {
                return ItemGroup.CREATOR.createFromParcel(parcel)
            }

            25 -> {
                return ItemSet.CREATOR.createFromParcel(parcel)
            }

            26 -> {
                return ItemEntry.CREATOR.createFromParcel(parcel)
            }

            27 -> {
                return ParcelBlock.CREATOR.createFromParcel(parcel)
            }

            28 -> {
                // Account2 reads its own fields first, and then a boolean int and a plain int
                // follow.
                return AccountUiModel(
                    Account2.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }

            else -> {
                // Reached for every type not listed above, including negative numbers. The amount
                // is Java-serialized, and the cast throws if the stored object is null or not a
                // BigDecimal.
                return AmountUiModel(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    AmountCurrency.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) {
                        AmountCurrency.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readSerializable() as BigDecimal,
                    parcel.readString()
                )
            }
        }
    }

    /**
     * Must list the same type numbers as readAny, so an array built by a creator holds the class
     * that creator reads; unlisted types get an AmountUiModel array, like the else branch there.
     */
    fun newArrayOfAny(size: Int): Array<out Any?> {
        when (type) {
            0 -> {
                return arrayOfNulls<PayloadResult>(size)
            }

            1 -> {
                return arrayOfNulls<ProcessingResult>(size)
            }

            2 -> {
                return arrayOfNulls<FailedResult>(size)
            }

            3 -> {
                return arrayOfNulls<DefaultCommand>(size)
            }

            4 -> {
                return arrayOfNulls<TableRowCreator>(size)
            }

            5 -> {
                return arrayOfNulls<TableCell>(size)
            }

            6 -> {
                return arrayOfNulls<CellHeader>(size)
            }

            7 -> {
                return arrayOfNulls<TableCellCreator>(size)
            }

            8 -> {
                return arrayOfNulls<TableHeader>(size)
            }

            9 -> {
                return arrayOfNulls<TableRow2>(size)
            }

            10 -> {
                return arrayOfNulls<TransferMode>(size)
            }

            11 -> {
                return arrayOfNulls<ButtonConfig>(size)
            }

            12 -> {
                return arrayOfNulls<PartOriginMessage>(size)
            }

            13 -> {
                return arrayOfNulls<Style>(size)
            }

            14 -> {
                return arrayOfNulls<Region>(size)
            }

            15 -> {
                return arrayOfNulls<SubscriptionParcel>(size)
            }

            16 -> {
                return arrayOfNulls<ValueParcel>(size)
            }

            17 -> {
                return arrayOfNulls<CropRequest>(size)
            }

            18 -> {
                return arrayOfNulls<RefundAlert>(size)
            }

            19 -> {
                return arrayOfNulls<RefundButton>(size)
            }

            20 -> {
                return arrayOfNulls<ChatSyncDataDb>(size)
            }

            21 -> {
                return arrayOfNulls<MessageDb>(size)
            }

            22 -> {
                return arrayOfNulls<IntValueParcel>(size)
            }

            23 -> {
                return arrayOfNulls<FlagParcel>(size)
            }

            24 -> {
                return arrayOfNulls<ItemGroup>(size)
            }

            25 -> {
                return arrayOfNulls<ItemSet>(size)
            }

            26 -> {
                return arrayOfNulls<ItemEntry>(size)
            }

            27 -> {
                return arrayOfNulls<ParcelBlock>(size)
            }

            28 -> {
                return arrayOfNulls<AccountUiModel>(size)
            }

            else -> {
                return arrayOfNulls<AmountUiModel>(size)
            }
        }
    }
}
