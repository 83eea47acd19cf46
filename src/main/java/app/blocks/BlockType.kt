package app.blocks

import android.os.Parcel
import android.os.Parcelable

/**
 * The type of a skeleton block: the "type" key of a skeleton block in the page JSON
 * (JsObjectMapper kind 1 matches it against [key]; a missing or unknown type is ISLAND), matched
 * again by [value] when the skeleton page builds its containers (SkeletonPage). It goes into a
 * SkeletonBlock's parcel by name.
 *
 * Only ISLAND is named by the code (the fallback of both readers); EnumMapping's switch table counts
 * thirteen constants, but the other twelve and their keys are named nowhere, so they are not written.
 */
enum class BlockType(val key: String) : Parcelable {
    ISLAND("ISLAND");

    /** The type under the name SkeletonPage matches by: the same wire key. */
    val value: String get() = key

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        /** Every type, as SkeletonPage looks a block's type up. */
        @JvmStatic
        val all: List<BlockType> get() = entries

        /** The type whose wire key is [tag], or null (UiHelpers.parseWidget and JsObjectMapper kind 2 pick a widget reader by it). */
        @JvmStatic
        fun findByTag(tag: String?): BlockType? = entries.firstOrNull { it.key == tag }

        @JvmField
        val CREATOR: Parcelable.Creator<BlockType> = object : Parcelable.Creator<BlockType> {
            override fun createFromParcel(source: Parcel): BlockType = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<BlockType?> = arrayOfNulls(size)
        }
    }
}

/** SkeletonBlock's and ParcelCreatorFactory's name of [BlockType] (JsObjectMapper builds a SkeletonBlock with a BlockType). */
typealias ChatMuteContinuation = BlockType
