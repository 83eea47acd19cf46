/*
 * Models a rating part with a name, a count, visibility and enabled switches, an optional leading
 * banner, an optional trailing rating style, a subtitle, a tag, an EmojiKind and a list of
 * RatingEmoji. writeToParcel emits these in a fixed order: booleans as 1/0 ints, nullable nested
 * objects behind a 0/1 flag, the enum by name and the emoji list behind a count. createFromParcel
 * reads them into locals in that same order, and enabled is read last, inside the constructor
 * call. The kind getter simply exposes type.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.emoji.EmojiKind

class PartLabel(
    val name: String?,
    val count: Int,
    val visible: Boolean,
    val leading: ActionBanner?,
    val subtitle: String?,
    val trailing: RatingViewStyle?,
    val tag: String?,
    val type: EmojiKind,
    val emojis: List<RatingEmoji>,
    val enabled: Boolean
) : ParcelableRecord() {
    /**
     * Built once at construction from the name and the count: name "Food" with count 3 gives "Food
     * 3", and a null name gives " 3".
     */
    override val label: String = (this.name ?: "") + " " + this.count

    /** The rating's kind (stars or emojis): [type], under the name the rating dialogs read. */
    val kind: EmojiKind get() = type

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.name)
        parcel.writeInt(this.count)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (this.visible) 1 else 0)
        if (this.leading == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.leading.writeToParcel(parcel, i)
        }
        parcel.writeString(this.subtitle)
        if (this.trailing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.trailing.writeToParcel(parcel, i)
        }
        parcel.writeString(this.tag)
        // The enum is stored by its constant name, so renaming an EmojiKind constant breaks
        // reading parcels written before the rename.
        parcel.writeString(this.type.name)
        parcel.writeInt(this.emojis.size)
        for (ratingEmoji in this.emojis) {
            ratingEmoji.writeToParcel(parcel, i)
        }
        parcel.writeInt(if (this.enabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PartLabel> {
        override fun createFromParcel(parcel: Parcel): PartLabel {
            // The locals are read one by one because the nested banner and style must be consumed
            // in their written positions before the later strings.
            val actionBanner: ActionBanner?
            val readString = parcel.readString()
            val readInt = parcel.readInt()
            val z = parcel.readInt() != 0
            if (parcel.readInt() == 0) {
                actionBanner = null
            } else {
                actionBanner = ActionBanner.CREATOR.createFromParcel(parcel)
            }
            val readString2 = parcel.readString()
            val ratingViewStyle: RatingViewStyle? = if (parcel.readInt() == 0) null else RatingViewStyle.CREATOR.createFromParcel(parcel)
            val readString3 = parcel.readString()
            // valueOf throws IllegalArgumentException when the name matches no constant, including
            // the "" substituted for a null string.
            val emojiKind = EmojiKind.valueOf(parcel.readString() ?: "")
            val arrayList = mutableListOf<RatingEmoji>()
            // Reads as many RatingEmoji records as the count written before them.
            repeat(parcel.readInt()) {
                arrayList.add(RatingEmoji.CREATOR.createFromParcel(parcel))
            }
            return PartLabel(
                name = readString,
                count = readInt,
                visible = z,
                leading = actionBanner,
                subtitle = readString2,
                trailing = ratingViewStyle,
                tag = readString3,
                type = emojiKind,
                emojis = arrayList,
                enabled = parcel.readInt() != 0
            )
        }

        override fun newArray(i: Int): Array<PartLabel?> {
            return arrayOfNulls(i)
        }
    }
}
