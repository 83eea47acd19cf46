/*
 * Carries a rating prompt's text, title, three emoji states, star count, bottom-sheet flag and
 * tags, and flattens them into a Parcel in one fixed order that any reader must mirror.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model.PartModelCreator as ParcelCreator

data class RatingEmoji(val text: String,
                                val ratingTitle: String?,
                                val inactiveEmoji: EmojiData,
                                val activeEmoji: EmojiData,
                                val defaultEmoji: EmojiData,
                                val filledStars: Int,
                                val isBottomSheetActive: Boolean,
                                val tags: List<RatingTag>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingEmoji> = ParcelCreator(7)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(ratingTitle)
        // The three emoji objects are written inline with no presence flag, so each must be
        // non-null and adds its fields straight into this parcel.
        inactiveEmoji.writeToParcel(dest,flags)
        activeEmoji.writeToParcel(dest,flags)
        defaultEmoji.writeToParcel(dest,flags)
        dest.writeInt(filledStars)
        // The boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (isBottomSheetActive) 1 else 0)
        // list size first, then each tag
        dest.writeInt(tags.size)
        for (item in tags) {
            item.writeToParcel(dest, flags)
        }
    }
}
