package app.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType as BlockView

data class Block(
    val view: BlockView,
    val iconUrl: String?,
    val style: BlockStyle,
    val parts: ArrayList<Part>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The view is written by name so the reader's valueOf can rebuild it.
        parcel.writeString(view.name)
        parcel.writeString(iconUrl)
        // The style has no presence flag because the property is non-null.
        style.writeToParcel(parcel, flags)

        for (part in Utils.writeListSizeAndIterator(parts, parcel)) {
            (part as Part)
                .writeToParcel(parcel, flags)
        }
    }

    /** This block with its parts replaced. */
    fun withParts(parts: List<Part>): Block = withParts(this, ArrayList(parts))

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Block> = ModelCreator<Block>(0) as Parcelable.Creator<Block>

        @JvmStatic
        fun withParts(block: Block, parts: ArrayList<Part>): Block {
            return Block(block.view,
                    block.iconUrl,
                    block.style,
                    parts)
        }
    }
}
