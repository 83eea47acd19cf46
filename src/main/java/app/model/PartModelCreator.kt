/*
 * A single Parcelable.Creator serves many model classes, chosen by the kind number.
 * createFromParcel hands the parcel to readAny, which reads fields strictly in sequence and builds
 * one model. newArray hands the size to newArrayOfAny. Nested models are read in place by their
 * own CREATOR, continuing from the same parcel position, so every read must match the writer's
 * order exactly.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The parcel creator of this package's part styles and product/rating/scroller models (their part
 * of the merged app.model.ParcelCreator, with the same numbers 0..11, and 16: partstatus.PartStatusHeaderUiModel). Each reads the fields in the
 * order the class's writeToParcel writes them.
 */
class PartModelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    /**
     * The cast is unchecked: a kind that does not match T only fails where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    /**
     * A nullable field is a presence int followed by the value only when that int is nonzero. For
     * kind 0, a parcel holding a string, 1, 5, 0 gives PartSeparatorStyle(string, 5, null).
     */
    fun readAny(parcel: Parcel): Any? = when (kind) {
        0 -> PartSeparatorStyle(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )
        // Any nonzero int reads as true for the boolean. Each of the four doubles has its own
        // presence int.
        1 -> PartTextStyle(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString()
        )
        2 -> {
            // A null serializable fails this non-null cast, so the amount must always be written.
            val amount = parcel.readSerializable() as BigDecimal
            PricePerUnitData(
                amount,
                parcel.readString()
            )
        }
        3 -> ProductQuantity(
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )
        // Each optional nested object is read by its creator right after its presence int. The
        // string list comes last.
        4 -> ProductOffer(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as BigDecimal,
            if (parcel.readInt() == 0) null else InstallmentData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PricePerUnitData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else DiscountData.CREATOR.createFromParcel(parcel),
            parcel.createStringArrayList()
        )
        5 -> {
            val amount = parcel.readSerializable() as BigDecimal
            InstallmentData(
                amount,
                parcel.readString()
            )
        }
        6 -> ActionBanner(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        // The three EmojiData are read in order, then an int and a boolean. The tags are a count
        // followed by that many tags; a count of zero or less gives an empty list.
        7 -> RatingEmoji(
            parcel.readString(),
            parcel.readString(),
            EmojiData.CREATOR.createFromParcel(parcel),
            EmojiData.CREATOR.createFromParcel(parcel),
            EmojiData.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readInt() != 0,
            ArrayList<RatingTag>().apply {
                repeat(parcel.readInt()) {
                    add(RatingTag.CREATOR.createFromParcel(parcel))
                }
            }
        )
        8 -> RatingTag(
            parcel.readLong(),
            parcel.readString()
        )
        9 -> RatingViewStyle(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        10 -> ScrollerData(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
        )
        // The texts go into locals first because the parcel holds both strings before the list,
        // while the constructor takes the list between them.
        11 -> {
            val firstText = parcel.readString()
            val secondText = parcel.readString()
            ScrollerItem(
                firstText,
                ArrayList<ScrollerData>().apply {
                    repeat(parcel.readInt()) {
                        add(ScrollerData.CREATOR.createFromParcel(parcel))
                    }
                },
                secondText
            )
        }
        // A null string fails the !! check. A name not in StatusType makes valueOf throw
        // IllegalArgumentException.
        16 -> app.model.partstatus.PartStatusHeaderUiModel(
            parcel.readString()!!,
            StatusType.valueOf(parcel.readString()!!)
        )
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    /**
     * Kind 11 and any unlisted kind fall through to ScrollerItem arrays, though readAny throws for
     * unknown kinds.
     */
    fun newArrayOfAny(size: Int): Array<out Any?> = when (kind) {
        16 -> arrayOfNulls<app.model.partstatus.PartStatusHeaderUiModel>(size)
        0 -> arrayOfNulls<PartSeparatorStyle>(size)
        1 -> arrayOfNulls<PartTextStyle>(size)
        2 -> arrayOfNulls<PricePerUnitData>(size)
        3 -> arrayOfNulls<ProductQuantity>(size)
        4 -> arrayOfNulls<ProductOffer>(size)
        5 -> arrayOfNulls<InstallmentData>(size)
        6 -> arrayOfNulls<ActionBanner>(size)
        7 -> arrayOfNulls<RatingEmoji>(size)
        8 -> arrayOfNulls<RatingTag>(size)
        9 -> arrayOfNulls<RatingViewStyle>(size)
        10 -> arrayOfNulls<ScrollerData>(size)
        else -> arrayOfNulls<ScrollerItem>(size)
    }
}
